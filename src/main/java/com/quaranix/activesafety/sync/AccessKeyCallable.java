/*
 * Fetches an access key from the server by running one blocking HTTP request on whichever thread
 * invokes call(), which fits an executor or FutureTask. It reads the server version from app
 * preferences, gets an authenticated API client from Task, sends the accessKey request and returns
 * the response body as text. Each failure reaches the caller as an exception.
 */
package com.quaranix.activesafety.sync;

import android.content.SharedPreferences;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.ServiceLog;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AccessKeyCallable implements Callable<String> {
    public static final String ERROR = "Error";
    private static final String TAG = AccessKeyCallable.class.getSimpleName();

    @Override
    public String call() throws Exception {
        //Get auth key
        SharedPreferences preferences = SessionPipe.getAppPreferences(MainApp.getAppContext());
        // The stored server version, or "v80" when none is saved, is passed as the request
        // argument and included in the failure event log.
        String serverVersion = preferences.getString("server_version", "v80");
        ApiClient client = Task.getAuthApiClient();

        // A null client means no auth cookie is available, so the failure is logged to both
        // EventCatcher and ServiceLog before throwing.
        if (client == null) {
            EventCatcher.createEventLog("Access Key Task", AccessKeyCallable.ERROR, "Empty Auth Cookie", String.format("%s: %s", "access-code", serverVersion));
            ServiceLog.writeLog(TAG, "Empty Auth Cookie");
            throw new Exception("Empty Auth Cookie");
        }

        Call<ResponseBody> accessKeyCall = client.accessKey(serverVersion);
        // execute() blocks until the call completes, and network errors propagate out of call() as
        // IOException.
        Response<ResponseBody> response = accessKeyCall.execute();

        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            // A non-2xx reply becomes a plain Exception whose message is the error body text.
            throw new Exception(response.errorBody().string());
        }
    }
}
