package com.quaranix.activesafety.service.sync_tasks.file_sync;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads the pending photos and signatures (PendingImage rows waiting for create or update), one
 * FileUpload call each, under the image's guid as artifact guid. An uploaded image is marked
 * synced with the server's file name as its url. An image that fails stays pending for the next
 * sync (its first failure time is kept) and the other images still go; only a refused session
 * (400, 401, 403) stops the task with the SyncError SyncManager reports.
 */
public class Task_Upload_File extends Task {

    private static final String TAG = Task_Upload_File.class.getSimpleName();
    private static final MediaType TEXT = MediaType.parse("text/plain");

    public Task_Upload_File(String tId, Context context, String urlBase) {
        super(tId, context, urlBase);
    }

    @Override
    public String getUrlQuery(Context context) {
        return "/mobile/api/" + getApiVersion() + "FileUpload/";
    }

    @Override
    public String getName(@NonNull Context context) {
        return context.getString(R.string.label_sync_upload_files);
    }

    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        ApiClient api = getAuthApiClient();
        if (api == null) {
            EventCatcher.createEventLog("Task Upload File", "Error", "Empty Auth Cookie", getUrlQuery(context));
            writeLog(TAG, "Empty Auth Cookie");
            return new PairSerializable<>(false, new SyncError<>(403, "Empty Auth Cookie"));
        }
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        for (PendingImage image : pendingImageDAO.getPendingCreateUpdate()) {
            File file = localFile(image.getPath());
            if (!file.exists()) {
                writeLog(TAG, "Pending image " + image.getGuid() + " has no file at " + image.getPath());
                markFailed(pendingImageDAO, image);
                continue;
            }
            Call<ResponseBody> call = api.uploadFile(getApiVersion(),
                    RequestBody.create(TEXT, image.getGuid()),
                    RequestBody.create(TEXT, nonNull(image.getCompanyGuid())),
                    RequestBody.create(TEXT, String.valueOf(image.getEntityTableId())),
                    RequestBody.create(TEXT, nonNull(image.getEntityPkKey())),
                    RequestBody.create(TEXT, nonNull(image.getNotes())),
                    MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse(contentType(file.getName())), file)));
            try {
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful()) {
                    JSONObject answer = new JSONObject(response.body().string());
                    image.setUrl(answer.optString("FileName", image.getGuid()));
                    image.setInternalSync(0);
                    pendingImageDAO.update(image);
                    EventCatcher.createEventLog(Events.UPLOAD_TASK_URL_INFO, call.request().url().toString());
                } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
                    String message = response.errorBody() == null ? "" : response.errorBody().string();
                    try {
                        message = new JSONObject(message).getString("Message");
                    } catch (Exception e) {
                        writeLog(TAG, "Error body without a Message");
                    }
                    EventCatcher.createEventLog(Events.UPLOAD_TASK_URL_ERROR, call.request().url().toString());
                    return new PairSerializable<>(false, new SyncError<>(response.code(), message));
                } else {
                    EventCatcher.createEventLog(Events.UPLOAD_TASK_URL_ERROR, call.request().url().toString());
                    markFailed(pendingImageDAO, image);
                }
            } catch (SocketTimeoutException e) {
                EventCatcher.createEventLog(Events.UPLOAD_TASK_URL_ERROR_TIMEOUT, call.request().url().toString());
                writeLog(TAG, "Query Timeout", e);
                markFailed(pendingImageDAO, image);
            } catch (Exception e) {
                EventCatcher.createEventLog(Events.UPLOAD_TASK_URL_ERROR_UNHADLED, call.request().url().toString());
                writeLog(TAG, "Unhandled Exception!", e);
                markFailed(pendingImageDAO, image);
            }
        }
        return truePair;
    }

    /**
     * Keeps the time of the first failed attempt.
     */
    private void markFailed(PendingImageDAO pendingImageDAO, PendingImage image) {
        if (image.getFirstTimeFailed() == 0) {
            image.setFirstTimeFailed(System.currentTimeMillis());
            pendingImageDAO.update(image);
        }
    }

    /**
     * Image paths are stored as plain paths or as file URIs.
     */
    private static File localFile(String path) {
        Uri uri = Uri.parse(path == null ? "" : path);
        return new File("file".equals(uri.getScheme()) ? uri.getPath() : String.valueOf(path));
    }

    private static String contentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
