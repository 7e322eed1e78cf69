/*
 * Base for the upload payload builders. Its constructor asks the subclass for a label and a JSON
 * array and keeps both. If the array can't be built, construction fails with UploadJsonException,
 * so any provider instance holds a non-null array. The array is built only once, and getData
 * returns that same object on every call.
 */
package com.quaranix.activesafety.service.sync_tasks.upload;

import android.util.Log;

import org.json.JSONArray;

public abstract class UploadJsonProvider {

    private static final String TAG = UploadJsonProvider.class.getName();

    private String label = "";
    private JSONArray data = null;

    /**
     * setLabel and setData run inside this constructor, before any subclass field initializers or
     * constructor body, so overrides must not depend on subclass instance state.
     */
    public UploadJsonProvider() throws UploadJsonException {
        label = setLabel();
        try {
            data = setData();
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
            data = null;
        }
        if (data == null) {
            throw new UploadJsonException("UploadJSONProvider data couldn't be null");
        }
    }

    public String getLabel() {
        return label;
    }

    public JSONArray getData() {
        return data;
    }

    protected abstract String setLabel();

    protected abstract JSONArray setData() throws Exception;

    public static class UploadJsonException extends Exception {

        public UploadJsonException() {
        }

        public UploadJsonException(String message) {
            super(message);
        }

        public UploadJsonException(String message, Throwable cause) {
            super(message, cause);
        }

        public UploadJsonException(Throwable cause) {
            super(cause);
        }
    }
}
