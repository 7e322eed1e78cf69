/*
 * Registers a device with the server in the background and turns the reply into one of three
 * results for the delegate. doInBackground copies fields from the given Device into a DeviceModel
 * and calls registerDevice with the API version stored in app preferences, defaulting to "v80". It
 * returns the response body, or the error body when the status is not a success. onPostExecute
 * compares that text, ignoring case, with two known replies and reports anything else as ERROR.
 */
package com.quaranix.activesafety.sync.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.quaranix.activesafety.model.data.Device;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/*
 *  Description: Mamanges the registration process of the device
 */
public class RegisterTask extends AsyncTask<Device, Void, String> {

    public interface RegisterTaskDelegate {
        void onRegisterTaskEndWithResult(Result result);
    }

    public enum Result {
        SUCCESSFULL_NEW,
        SUCCESSFULL_OLD,
        ERROR
    }

    private RegisterTaskDelegate delegate;
    private static final int SUCCESSFULL_RESULT_CODE = 201;
    /**
     * Exact reply texts matched in onPostExecute: "0" means a new registration, and the message
     * means this user already asked for this device.
     */
    private static final String SUCCESSFULL_NEW_RESPONSE = "0";
    private static final String SUCCESSFULL_OLD_RESPONSE = "This username has already requested access for this device!";

    private static final String TAG = RegisterTask.class.getSimpleName();
    private Context context;

    public RegisterTask(Context context, RegisterTaskDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(Device... params) {
        SharedPreferences prefs = SessionPipe.getAppPreferences(context);
        // Only the first Device is read, so execute must be given at least one.
        Device device = params[0];
        String apiVersion = prefs.getString("server_version", "v80");
        ApiClient client = Task.getApiClient();
        // Stays empty when the call throws, and onPostExecute then maps it to ERROR.
        String response = "";
        try {
            DeviceModel newDevice = new DeviceModel();
            newDevice.deviceTypeId = device.getTypeId();
            newDevice.companyGuid = device.getCompanyGuid();
            newDevice.userGuid = device.getPersonGuid();
            newDevice.UUID = device.getUUID();
            newDevice.name = device.getName();
            newDevice.manufacturer = device.getManufacturer();
            newDevice.model = device.getModel();
            newDevice.osVersion = device.getOSVersion();
            newDevice.softwareVersionName = device.getSoftwareVersionName();
            newDevice.activeInd = device.getActiveInd();
            // The synchronous execute blocks, which is fine here because this already runs on the
            // background thread.
            Response<String> deviceResponse = client.registerDevice(apiVersion, newDevice).execute();
            if (deviceResponse.isSuccessful()) {
                response = deviceResponse.body();
                Log.i(TAG, "response successful:" + deviceResponse.body());
            } else {
                // The error body is returned so that a known reply sent with a non-success status
                // can still be matched in onPostExecute.
                response = deviceResponse.errorBody().string();
                Log.i(TAG, "response error:" + response + " message:" + deviceResponse.message());
            }
        } catch (SocketTimeoutException ex) {
            // Timeouts and other I/O failures both return the still-empty response; the null check
            // keeps a null message away from Log.e.
            if (ex.getMessage() != null)
                Log.e(TAG, ex.getMessage());
            return response;
        } catch (IOException ex) {
            if (ex.getMessage() != null)
                Log.e(TAG, ex.getMessage());
            return response;
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        Log.i(TAG, "onPost:" + response);
        // compareToIgnoreCase returning 0 means equal text apart from case; for example a body "0"
        // gives SUCCESSFULL_NEW.
        if (response.compareToIgnoreCase(SUCCESSFULL_NEW_RESPONSE) == 0) {
            delegate.onRegisterTaskEndWithResult(Result.SUCCESSFULL_NEW);
        } else if (response.compareToIgnoreCase(SUCCESSFULL_OLD_RESPONSE) == 0) {
            delegate.onRegisterTaskEndWithResult(Result.SUCCESSFULL_OLD);
        } else {
            delegate.onRegisterTaskEndWithResult(Result.ERROR);
        }
    }
}
