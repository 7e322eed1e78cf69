package com.quaranix.activesafety.service.sync_tasks.sync_success;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tells the server that the device stored the last download (Device/SyncSuccess), so the next
 * download only carries what changed after it. SyncManager runs it once all tasks succeeded.
 */
public class Task_Upload_Sync_Success extends Task {

    private static final String TAG = Task_Upload_Sync_Success.class.getSimpleName();

    public Task_Upload_Sync_Success(String tId, Context context, String urlBase) {
        super(tId, context, urlBase);
    }

    @Override
    public String getUrlQuery(Context context) {
        return "/mobile/api/" + getApiVersion() + "Device/SyncSuccess";
    }

    @Override
    public String getName(@NonNull Context context) {
        return context.getString(R.string.label_sync_success);
    }

    /**
     * (false, SyncError) on an HTTP failure, with the server's "Message" when it sent one, so
     * SyncManager can report a lost session; (false, null) on network errors.
     */
    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context context) {
        ApiClient api = getAuthApiClient();
        if (api == null) {
            writeLog(TAG, "Empty Auth Cookie");
            return new PairSerializable<>(false, new SyncError<>(403, "Empty Auth Cookie"));
        }
        Call<ResponseBody> call = api.syncSuccess(getApiVersion());
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                response.body().close();
                return truePair;
            }
            String errorMessage = "";
            try {
                errorMessage = response.errorBody().string();
                errorMessage = new JSONObject(errorMessage).getString("Message");
            } catch (Exception e) {
                writeLog(TAG, "Error body without a Message");
            }
            return new PairSerializable<>(false, new SyncError<>(response.code(), errorMessage));
        } catch (SocketTimeoutException e) {
            writeLog(TAG, "Query Timeout", e);
        } catch (IOException e) {
            writeLog(TAG, "Unhandled Exception!", e);
        }
        return falsePair;
    }
}
