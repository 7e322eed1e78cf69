/*
 * Asks the server for the file-server blob URIs and stores them in the HTTP session settings so
 * later file transfers can use them. doTask needs an authenticated ApiClient. It runs the
 * downloadNewBlobUrl call synchronously with the API version and getMobileRequestId. On success it
 * reads two URI strings from the JSON body and saves them through SessionHTTP. Each failure path
 * logs an event and returns a failed pair, and only a non-success HTTP response carries a
 * SyncError with its status code.
 */
package com.quaranix.activesafety.service.sync_tasks.download;

import android.content.Context;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Task_Download_URL_File extends Task implements Retriable {

    private static final String TAG = Task_Download_URL_File.class.getSimpleName();
    /**
     * Keys read from the success body. getString throws JSONException when a key is absent, and
     * because the IAMS value is stored first, a missing PortalBlobURI fails the task after the
     * IAMS URL is already saved.
     */
    private static final String IAMS_URI_PARAM = "IamsBlobURI";
    private static final String PORTAL_URI_PARAM = "PortalBlobURI";

    /**
     * Set only through setMobileRequestId; the constructor hands its mobileRequestId to the
     * superclass and leaves this field untouched.
     */
    private String mobileRequestId;

    public Task_Download_URL_File(String apiVersion, Context c, String mobileRequestId) {
        super(apiVersion, c, mobileRequestId);
    }

    @Override
    public String getUrlQuery(Context c) {
        // Used here only to tag the event log when no authenticated client is available.
        return "/Mobile/api/" + getApiVersion() + "BlobURI";
    }

    @Override
    public String getName(Context c) {
        return c.getString(R.string.label_sync_download_url);
    }

    @Override
    public PairSerializable<Boolean, SyncError> doTask(Context c) {
        ApiClient apiClient = getAuthApiClient();

        if (apiClient == null) {
            EventCatcher.createEventLog("Task Download URL File", "Error", "Empty Auth Cookie", getUrlQuery(c));
            writeLog(TAG, "Empty Auth Cookie");
            return falsePair;
        }

        Call<ResponseBody> call = apiClient.downloadNewBlobUrl(getApiVersion(), getMobileRequestId());
        try {
            // execute() blocks the calling thread until the response arrives or an IOException is
            // thrown.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {

                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_URL_INFO, call.request().url().toString());

                JSONObject res = new JSONObject(response.body().string());
                SessionHTTP.setURLIamsDownloadFileServer(c, res.getString(IAMS_URI_PARAM));
                SessionHTTP.setURLPortalFileServer(c, res.getString(PORTAL_URI_PARAM));

                writeLog(TAG, "Current url download file " + response.body());
            } else {

                // Falls back to the raw error body when it is not JSON or has no "Message". A
                // non-success response is logged and fails the task with its status code.
                String messageError = "";
                try {
                    // An IOException while reading the error body is not caught here and falls to
                    // the outer IOException handler, so the task fails without the status code.
                    messageError = response.errorBody().string();
                    messageError = new JSONObject(messageError).getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventCatcher.createEventLog(Events.DOWNLOAD_TASK_URL_ERROR, messageError, call.request().url().toString());
                return new PairSerializable<>(false, new SyncError(response.code(), messageError));
            }
        } catch (SocketTimeoutException e) {
            EventCatcher.createEventLog(Events.DOWNLOAD_TASK_URL_ERROR_TIMEOUT, call.request().url().toString());
            writeLog(TAG, "Query Timeout", e);
            return falsePair;
        } catch (JSONException e) {
            e.printStackTrace();
            EventCatcher.createEventLog(Events.DOWNLOAD_TASK_URL_ERROR_JSON, e.getMessage(), call.request().url().toString());
            writeLog(TAG, "JSONException!", e);
            return falsePair;
        } catch (IOException e) {
            e.printStackTrace();
            EventCatcher.createEventLog(Events.DOWNLOAD_TASK_URL_ERROR_IO, e.getMessage(), call.request().url().toString());
            writeLog(TAG, "IO Exception!", e);
            return falsePair;
        }
        return truePair;
    }

    @Override
    public void setMobileRequestId(String mobileRequestId) {
        this.mobileRequestId = mobileRequestId;
    }

    @Override
    public String getMobileRequestId() {
        return this.mobileRequestId;
    }
}
