/*
 * Runs one data-sync pass through SyncManager as a WorkManager worker, then chains the next pass
 * as a one-time request. A class-locked static flag keeps a second worker in the same process from
 * starting a pass while one is active. The finally block clears the flag and always cancels and
 * re-enqueues, so the chain continues even when a pass throws. The delay is the delta_download__
 * interval in minutes minus the time since last_sync, with a one-minute floor. Setting
 * automatic_sync_ to anything other than true ends the chain.
 */
package com.quaranix.activesafety.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Define Data Sync Worker
 */
public class DataSyncWork extends Worker {
    /**
     * Used both as the log tag and as the WorkManager tag that cancelNextCall and assignNextCall
     * match on. Changing it would leave requests queued under the old value outside their reach.
     */
    public static final String TAG = "DataSyncWork";
    /**
     * Worker Tag
     */
    public static final String WORKER_TAG = "DataSyncWork";
    /**
     * 60,000 ms, or one minute: the delay used when the regular interval has already passed.
     */
    private static final int RETRY_ON_SYNC_TIMEOUT = 1000 * 60;
    /**
     * When true, doWork skips the delayed cancel of the sync notification.
     */
    public static boolean is_interrump = false;
    /**
     * work is running
     */
    private static Boolean isRunning = false;

    /**
     * Constructor
     */
    public DataSyncWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }


    /**
     * returns if the work is currently running
     */
    public synchronized static Boolean getIsRunning() {
        return isRunning;
    }

    /**
     * set work state
     */
    public synchronized static void setIsRunning(Boolean isRunning) {
        DataSyncWork.isRunning = isRunning;
    }

    /**
     * Checks and sets the flag under the same class lock as the getter and setter, so only one
     * caller can see false and then claim the flag.
     */
    private synchronized static boolean tryStartRunning() {
        if (isRunning) {
            return false;
        }
        isRunning = true;
        return true;
    }

    /**
     * Work being performed
     */
    @Override
    public Result doWork() {
        // Records whether this run owns the flag, so the finally block never clears a flag that
        // another run set.
        boolean started = false;
        try {
            // A run that finds the flag already set does no sync and leaves the flag set, but
            // its finally block still reschedules.
            if (tryStartRunning()) {
                started = true;

                // Only records a Crashlytics breadcrumb; it does not stop or redirect the sync.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    FirebaseCrashlytics.getInstance().log("D/" + TAG + ": Main thread detected");
                }
                SyncManager.checkPlayServicesUpdates();
                // The pass is bracketed by broadcasts of 8 and 0. If doPendingTask throws, the 0
                // broadcast is skipped.
                SyncManager.sendBroadcastNotification(getApplicationContext(), 8);

                SyncManager sync = new SyncManager();
                // Passes false, whereas FullSyncService passes true for its full sync.
                sync.doPendingTask(false);

                ServiceLog.writeLogSeparator();

                SyncManager.sendBroadcastNotification(getApplicationContext(), 0);
            }
        } finally {
            // Runs even if the sync throws, so a run that set the flag always clears it and
            // another run is always queued. Cancelling first leaves one pending request with this tag.
            if (started) {
                setIsRunning(false);
            }
            cancelNextCall();
            // If automatic sync is disabled, nothing is enqueued here, so after the cancel no
            // further run is pending.
            assignNextCall(getApplicationContext());
            // Cancels, 7.5 seconds later on the main looper, the notification whose id is the
            // string resource id.
            if (!is_interrump) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                        notificationManager.cancel(R.string.notification_sync_data_title);
                    }
                }, 7500);
            }
        }
        // Reached only when no exception escapes. A throwing sync propagates out after the finally
        // block has already rescheduled.
        return Result.success();
    }

    /**
     * Get the time of next sync
     */
    private static long getNextSyncTime(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        // Boolean.valueOf yields true only for "true" (ignoring case), so any other stored text
        // disables sync and returns the -1 sentinel.
        Boolean isSyncEnabled = Boolean.valueOf(preferences.getString("automatic_sync_", "true"));
        if (!isSyncEnabled) {
            return -1;
        }
        // Get last sync
        String lastSync = preferences.getString("last_sync", dateAdapter.format(new Date()));
        // Minutes stored as text; a non-numeric value throws NumberFormatException out of
        // assignNextCall.
        int deltaDownload = Integer.parseInt(preferences.getString("delta_download__", "120"));

        Calendar lastSyncTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        try {
            // On a parse failure lastSyncTime keeps the current time, so the result matches the
            // missing-value case.
            lastSyncTime.setTime(dateAdapter.parse(lastSync));

        } catch (ParseException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        }
        Log.d(TAG, "Last sync time" + dateAdapter.format(lastSyncTime.getTime()) + " current time" + dateAdapter.format(currentTime.getTime()));

        // With 120 minutes: 7,200,000 ms. If the last sync was 90 minutes ago, 7,200,000 −
        // 5,400,000 gives 1,800,000 (30 minutes). If it was 150 minutes ago the result is
        // negative, so 60,000 is used. Exactly 0 is kept and the run starts at once.
        Long nextSync = TimeUnit.MINUTES.toMillis(deltaDownload);
        Long timeSinceDownload = currentTime.getTimeInMillis() - lastSyncTime.getTimeInMillis();
        nextSync = nextSync - timeSinceDownload;
        if (nextSync < 0) {
            nextSync = (long) RETRY_ON_SYNC_TIMEOUT;
        }
        return nextSync;
    }

    /**
     * Cancels every request carrying TAG, including one already pending, so it must run before
     * assignNextCall to leave a single request queued.
     */
    public static void cancelNextCall() {
        // Take the tag and cancel all other requests with the same tag.
        WorkManager.getInstance().cancelAllWorkByTag(TAG);
    }

    /**
     * Enqueues one tagged, delayed one-time run, or nothing when the delay is -1.
     */
    public static void assignNextCall(Context context) {
        long nextSync = getNextSyncTime(context);
        if (nextSync != -1) {

            WorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(DataSyncWork.class)
                            .setInitialDelay(nextSync, TimeUnit.MILLISECONDS)
                            .addTag(TAG)
                            .build();
            WorkManager.getInstance().enqueue(workRequest);
        }
    }
}
