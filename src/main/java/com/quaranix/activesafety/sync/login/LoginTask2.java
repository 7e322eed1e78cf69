/*
 * Runs a username and password login off the main thread by handing the credentials and the mobile
 * URL to Task_Download_Login, then reports the outcome to a Listener on the main thread.
 * doInBackground returns a pair whose first value is the success flag and whose second is the
 * SyncError on failure. onPostExecute turns that pair into onLoginTaskResult, while a cancelled
 * task reaches onLoginTaskCanceled instead.
 */
package com.quaranix.activesafety.sync.login;

import android.content.Context;
import android.os.AsyncTask;

import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.login.Task_Download_Login;
import com.quaranix.activesafety.session.SessionHTTP;

public class LoginTask2 extends AsyncTask<Void, Void, PairSerializable<Boolean, SyncError<LoginError.TaskResult>>>{

    // Constants and enums
    public interface Listener {
        /**
         * Called on the main thread once the task finishes; reason is OK on success, otherwise the
         * content of the returned SyncError.
         */
        void onLoginTaskResult(boolean success, LoginError.TaskResult reason);
        /**
         * Called instead of onLoginTaskResult when the task is cancelled, because AsyncTask then
         * skips onPostExecute.
         */
        void onLoginTaskCanceled();
    }
    // Attributes
    private Context context;
    private String username;
    private String password;
    private Listener listener;

    // Constructors
    public LoginTask2(Context context, String name, String password, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.username = name;
        this.password = password;
    }

    @Override
    protected PairSerializable<Boolean, SyncError<LoginError.TaskResult>> doInBackground(Void... x) {

        String urlBase = SessionHTTP.getMobileUrl(context);
        Task_Download_Login loginTask = new Task_Download_Login("0", context, urlBase, username, password);
        loginTask.setCalledFromSyncService(false);
        // executeTask runs the request synchronously on this worker thread, and its pair is passed
        // unchanged to onPostExecute.
        return loginTask.executeTask(context);
    }

    @Override
    protected void onPostExecute(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        super.onPostExecute(bundle);
        // On success bundle.second is ignored and the reason is always OK.
        if (bundle.first) {       // Login succeeded
              listener.onLoginTaskResult(true, LoginError.TaskResult.OK);
        } else {                    // Login failed. Need to recover from error
            // A failed result has to carry a SyncError, because its content becomes the reason
            // given to the listener.
            if (bundle.second != null) {
                listener.onLoginTaskResult(false, bundle.second.getContent());
            } else {
                throw new NullPointerException("SyncError couldn't be null");
            }
        }
    }

    @Override
    protected void onCancelled(PairSerializable<Boolean, SyncError<LoginError.TaskResult>> bundle) {
        listener.onLoginTaskCanceled();
        super.onCancelled(bundle);
    }

}
