/*
 * Sends the server logout request in the background and reports success or UNCAUGHT_ERROR to a
 * Listener. doInBackground fails early when the context has been collected or no session exists.
 * It then passes the stored server_version to the logout call, and any non-2xx response or IO
 * error becomes a failure pair. onPostExecute maps the pair to onLogoutTaskResult, while
 * cancellation reaches onLogoutTaskCanceled.
 */
package com.quaranix.activesafety.sync.logout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.service.ApiClient;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

public class LogoutTask extends AsyncTask<Void, Void, PairSerializable<Boolean, SyncError<LoginError.TaskResult>>> {

    private static final String TAG = LogoutTask.class.getCanonicalName();

    public interface Listener {
        void onLogoutTaskResult(boolean success, LoginError.TaskResult reason);
        void onLogoutTaskCanceled();
    }

    /**
     * Held weakly so the task does not keep the context alive; if the context is collected before
     * doInBackground runs, the task reports failure.
     */
    private WeakReference<Context> contextWeakReference;
    private Listener listener;

    public LogoutTask(Context context, Listener listener) {
        this.contextWeakReference = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected PairSerializable<Boolean, SyncError<LoginError.TaskResult>> doInBackground(Void... x) {

        Context context = this.contextWeakReference.get();
        PairSerializable<Boolean, SyncError<LoginError.TaskResult>> result;
        if (context == null) {
            return new PairSerializable<>(false, new SyncError<LoginError.TaskResult>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
        }

        // First check for valid Sync User data
        Session session = SessionPipe.getComunicadorSession(context).getSession();
        // Without a session there is no logged-in user, so nothing is sent to the server.
        if (session == null) {

            return new PairSerializable<>(false, new SyncError<LoginError.TaskResult>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
        }

        SharedPreferences appPreferences = SessionPipe.getAppPreferences(context);
        // Falls back to "v80" when no server_version has been stored.
        String serverVersion = appPreferences.getString("server_version", "v80");

        ApiClient service = Task.getApiClient();

        try {

            // The call runs synchronously on the worker thread, and only a 2xx status counts as a
            // successful logout.
            if (service.logout(serverVersion).execute().isSuccessful()) {
                result = new PairSerializable<>(true, null);
            } else {
                result = new PairSerializable<>(false, new SyncError<>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
            }

        } catch (SocketTimeoutException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }

            return new PairSerializable<>(false, new SyncError<>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
        } catch (IOException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }

            return new PairSerializable<>(false, new SyncError<>(4, LoginError.TaskResult.UNCAUGHT_ERROR));
        }

        return result;
    }

    @Override
    protected void onPostExecute(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        super.onPostExecute(bundle);
        // On success bundle.second is ignored and the reason is always OK.
        if (bundle.first) {
            listener.onLogoutTaskResult(true, LoginError.TaskResult.OK);
        } else {
            if (bundle.second != null) {
                listener.onLogoutTaskResult(false, bundle.second.getContent());
            } else {
                throw new NullPointerException("SyncError couldn't be null");
            }
        }
    }

    @Override
    protected void onCancelled(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        // AsyncTask skips onPostExecute after a cancel, so this is the only callback the listener
        // receives in that case.
        listener.onLogoutTaskCanceled();
        super.onCancelled(bundle);
    }
}
