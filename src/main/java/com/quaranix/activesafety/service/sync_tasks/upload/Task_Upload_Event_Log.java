/*
 * Sends the event log to the server in one blocking call and reports the result to the sync runner
 * as a success flag plus an optional SyncError. doTask builds an EventLogJsonProvider, which reads
 * the rows from the database once, when it is constructed. It posts that array as the JSON body
 * under the id given to setMobileRequestId. The reply picks one of three paths: a success trims
 * the local log, a 400, 401 or 403 becomes a SyncError, and any other failure is only written to
 * the log.
 */
package com.quaranix.activesafety.service.sync_tasks.upload;

import android.content.Context;
import android.util.Log;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventLogDAO;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.upload.json_provider.EventLogJsonProvider;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads the whole local event log in one request. After a successful response the entries sent
 * are deleted, so each entry is sent once.
 */
public class Task_Upload_Event_Log extends Task implements Retriable {

    private static final String TAG = Task_Upload_Event_Log.class.getSimpleName();

    /**
     * Id sent with the upload call. It stays null until setMobileRequestId runs, and doTask passes
     * whatever value it holds at that moment.
     */
    private String taskTransactionId;

    public Task_Upload_Event_Log(String name, Context context, String urlQuery) {
        super(name, context, urlQuery);
    }

    private UploadJsonProvider generateJsonProvider() throws UploadJsonProvider.UploadJsonException {
        return new EventLogJsonProvider();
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
        // The path depends only on getApiVersion() plus the fixed suffix; appContext plays no part
        // in it.
        return "/mobile/api/" + this.getApiVersion() + "EventLog";
    }

    @Override
    public String getName(Context appContext) {
        return appContext.getString(R.string.label_sync_update_all);
    }

    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        Boolean success = true;
        SyncError syncError = null;
        Log.d(TAG, "Start events log upload");
        try {
            UploadJsonProvider jsonProvider = generateJsonProvider();

            // The array is serialized once here. Later getData() calls return the same array
            // object, so the deletion step below sees exactly the rows that went into this body.
            Call<ResponseBody> request = getApiClient().uploadEventLog(
                    getMobileRequestId(),
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonProvider.getData().toString())
            );
            // execute() runs the call synchronously, blocking the calling thread until a reply
            // arrives or an exception is thrown.
            Response<ResponseBody> response = request.execute();
            if (!response.isSuccessful()) {
                String errorBody = response.errorBody().string();

                // Only these three codes give the caller a SyncError. For example, a 403 whose
                // body is {"Message":"Denied"} yields SyncError(403, "Denied"), while a 500 is
                // only logged and syncError stays null.
                if (response.code() == 401 || response.code() == 400 || response.code() == 403) {
                    String errorMessage = "";
                    // A body that is not JSON, or that has no Message string, leaves errorMessage
                    // empty instead of failing the task.
                    try{
                        JSONObject error = new JSONObject(errorBody);
                        errorMessage = error.getString("Message");
                    }catch (Exception ignored){}

                    syncError = new SyncError<>(response.code(), errorMessage);
                } else {
                    writeLog(TAG, "Problem on the events log upload validation.!");
                    writeLog(TAG, "Code" + response.code());
                    writeLog(TAG, "Reason: " + errorBody);
                }
                success = false;
            } else {
                // Logs are deleted only on success, and only those sent: an entry logged while the
                // request was in flight has a higher id and stays for the next run. Any failure
                // path keeps them all.
                JSONArray sent = jsonProvider.getData();
                // Worked example: if EventIds 5, 9 and 7 were sent, lastSentId ends at 9. An empty
                // log leaves it at 0. optInt gives 0 for an object without an EventId, so such an
                // object never raises the bound.
                int lastSentId = 0;
                for (int i = 0; i < sent.length(); i++) {
                    lastSentId = Math.max(lastSentId, sent.optJSONObject(i).optInt("EventId"));
                }
                new EventLogDAO().deleteUpTo(lastSentId);
            }

        } catch (UploadJsonProvider.UploadJsonException e) {
            // No request was sent on this path, because the provider could not build its array.
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
            success = false;
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so its catch must stay above
            // the general one or it would never be reached.
            writeLog(TAG, "Query Timeout", e);
            success = false;
        } catch (IOException e) {
            writeLog(TAG, "Unhandled Exception!", e);
            success = false;
        }

        // syncError is non-null only after a 400, 401 or 403 reply; every other failure returns
        // false with null.
        return new PairSerializable<>(success, syncError);
    }
}
