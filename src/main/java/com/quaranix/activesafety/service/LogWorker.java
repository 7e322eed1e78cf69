/*
 * Uploads event session logs and then event logs on a periodic WorkManager schedule. schedule()
 * cancels the unique work named WORKER_TAG and enqueues a new periodic request under that name.
 * The period is read in minutes from the log_delta_upload preference each time schedule() runs.
 */
package com.quaranix.activesafety.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload_Event_Log;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload_Event_Session_Log;
import com.quaranix.activesafety.session.SessionHTTP;

import java.util.concurrent.TimeUnit;

/**
 * Define Log Upload Worker
 */

public class LogWorker extends Worker {
        /**
         * TAG is only for logcat; WORKER_TAG is the unique work name that schedule and cancel
         * share.
         */
        public static final String TAG = LogWorker.class.getSimpleName();
        public static final String WORKER_TAG = "LogSyncWorker";

        /**
         * Constructor
         */
        public LogWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        /**
         * Work being performed
         */
        @Override
        public Result doWork() {
            Log.i(TAG, "doWork");
            // Session logs go first, then event logs, each task built with "0" and the mobile URL.
            // The worker inspects no outcome and always returns success.
            Task_Upload_Event_Session_Log sessionAction = new Task_Upload_Event_Session_Log(String.valueOf(0), MainApp.getAppContext(), SessionHTTP.getMobileUrl(MainApp.getAppContext()));
            sessionAction.executeTask(MainApp.getAppContext());
            Task_Upload_Event_Log logAction = new Task_Upload_Event_Log(String.valueOf(0), MainApp.getAppContext(), SessionHTTP.getMobileUrl(MainApp.getAppContext()));
            logAction.executeTask(MainApp.getAppContext());

            return Result.success();
        }

    public static void schedule(){
        // Cancelling first means the KEEP policy finds no live work, so each call replaces the
        // schedule and restarts the period with the current interval.
        LogWorker.cancel();

        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(LogWorker.class, getInterval(), TimeUnit.MINUTES).build();
        WorkManager.getInstance().enqueueUniquePeriodicWork(WORKER_TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    public static void cancel(){
        WorkManager.getInstance().cancelUniqueWork(WORKER_TAG);
    }

    private static long getInterval(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
        // A non-numeric stored value throws NumberFormatException out of schedule().
        int logUploadInterval = Integer.parseInt(preferences.getString("log_delta_upload", "60")); // in minutes
        Log.i(TAG, "interval minutes:"+logUploadInterval);
        return logUploadInterval;
    }
}
