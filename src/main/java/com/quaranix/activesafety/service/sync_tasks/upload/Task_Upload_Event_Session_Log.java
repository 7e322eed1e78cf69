/*
 * Sends the event session log to the server in one blocking call and reports the result as a
 * success flag plus an optional SyncError. doTask takes its JSON array from
 * EventSessionLogJsonProvider, whose data is read when it is constructed. It posts that array
 * under the id given to setMobileRequestId. A successful reply only leaves success true; no local
 * rows are touched afterwards.
 */
package com.quaranix.activesafety.service.sync_tasks.upload;

import android.content.Context;
import android.util.Log;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.EventSessionLogJsonProvider;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Task_Upload_Event_Session_Log extends Task implements Retriable {

    private static final String TAG = Task_Upload_Event_Session_Log.class.getSimpleName();

    /**
     * Id sent with the upload call. It is null until setMobileRequestId runs, and doTask uses the
     * value it holds at that moment.
     */
    private String taskTransactionId;

    public Task_Upload_Event_Session_Log(String name, Context context, String urlQuery) {
        super(name, context, urlQuery);
    }

    private UploadJsonProvider generateJsonProvider() throws UploadJsonProvider.UploadJsonException {
        return new EventSessionLogJsonProvider();
    }

    @Override
    public void setMobileRequestId(String id) {
        taskTransactionId = id;
    }

    @Override
    public String getMobileRequestId() {
        return taskTransactionId;
    }

    @Override
    public String getUrlQuery(Context appContext) {
        // The path is built from getApiVersion() and a fixed suffix; appContext is not consulted.
        return "/mobile/api/" + this.getApiVersion() + "EventSessionLog";
    }

    @Override
    public String getName(Context appContext) {
        return appContext.getString(R.string.label_sync_update_all);
    }

    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        Boolean success = true;
        SyncError syncError = null;
        Log.d(TAG, "Start events session log upload");
        try {
            // Building the provider reads the data. If that fails, the provider throws
            // UploadJsonException and the catch below skips the request entirely.
            UploadJsonProvider jsonProvider = generateJsonProvider();

            Call<ResponseBody> request = getApiClient().uploadEventSessionLog(
                    getMobileRequestId(),
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonProvider.getData().toString())
            );
            // Blocks the calling thread until the server replies or the call throws.
            Response<ResponseBody> response = request.execute();
            if (!response.isSuccessful()) {
                String errorBody = response.errorBody().string();

                // Only 400, 401 and 403 give the caller a SyncError carrying the server's Message.
                // Any other failing code is written to the log and leaves syncError null.
                if (response.code() == 401 || response.code() == 400 || response.code() == 403) {
                    String errorMessage = "";
                    // If the error body is not JSON or has no Message field, the message stays
                    // empty rather than the task failing.
                    try{
                        JSONObject error = new JSONObject(errorBody);
                        errorMessage = error.getString("Message");
                    }catch (Exception ignored){}

                    syncError = new SyncError<>(response.code(), errorMessage);
                } else {
                    writeLog(TAG, "Problem on the event session log upload validation.!");
                    writeLog(TAG, "Code" + response.code());
                    writeLog(TAG, "Reason: " + errorBody);
                }
                success = false;
            }

        } catch (UploadJsonProvider.UploadJsonException e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
            success = false;
        } catch (SocketTimeoutException e) {
            // This catch must precede the IOException one, since SocketTimeoutException is a
            // subclass of it.
            writeLog(TAG, "Query Timeout", e);
            success = false;
        } catch (IOException e) {
            writeLog(TAG, "Unhandled Exception!", e);
            success = false;
        }

        // The pair is (true, null) on success, (false, SyncError) for the three handled codes, and
        // (false, null) otherwise.
        return new PairSerializable<>(success, syncError);
    }
}
