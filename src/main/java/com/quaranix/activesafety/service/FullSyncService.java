package com.quaranix.activesafety.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.R;

/**
 * Class to define Full Sync Service
 */
public class FullSyncService extends Service {

    private static final String TAG = "FullSyncService";
    /**
     * The service is currently running
     */
    private static Boolean isRunning = false;
    public static boolean is_interrump = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs as a foreground service for the whole sync. ID 8800 must match the one cancelled in
        // onDestroy.
        Notification notification = SyncManager.sendAndroidNotification(R.string.dialog_sync_data_title, null);
        int FULLSYNC_SERVICE_NOTIFICATION_ID = 8800;
        startForeground(FULLSYNC_SERVICE_NOTIFICATION_ID, notification);
    }

    /**
     * Returns if the service is running.
     */
    public synchronized static Boolean getIsRunning() {
        return isRunning;
    }

    /**
     * Sets the service running status
     */
    public synchronized static void setIsRunning(Boolean isRunning) {
        FullSyncService.isRunning = isRunning;
    }

    /**
     * Marks the service as running if it is not already; returns whether it did
     */
    private synchronized static boolean tryStartRunning() {
        if (isRunning) {
            return false;
        }
        isRunning = true;
        return true;
    }

    /**
     * Runs the full sync on a background thread and stops the service when done
     * @return start options
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The sync runs off the main thread. stopSelf runs only after doFullSync returns, which
        // leads to onDestroy.
        Thread thread = new Thread(() -> {
            doFullSync();
            if (!getIsRunning()) {
                stopSelf();
            }
        });
        thread.start();
        // The system does not restart the service if it is killed mid-sync.
        return START_NOT_STICKY;
    }

    /**
     * Upon service destruction the foreground notification is canceled
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int FULLSYNC_SERVICE_NOTIFICATION_ID = 8800;
        // Same ID passed to startForeground in onCreate.
        notificationManager.cancel(FULLSYNC_SERVICE_NOTIFICATION_ID);
    }

    /**
     * Method to perform full sync
     */
    private void doFullSync() {
        boolean started = false;
        try {
            // If a full sync is already running, this start does nothing and the running sync
            // stops the service.
            if (tryStartRunning()) {
                started = true;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    FirebaseCrashlytics.getInstance().log("D/" + TAG + ": Main thread detected");
                }
                SyncManager.checkPlayServicesUpdates();


                SyncManager.sendBroadcastNotification(getApplicationContext(), 8);

                SyncManager sync = new SyncManager();
                // true requests a full sync, as opposed to the regular one in DataSyncWork.
                sync.doPendingTask(true);

                ServiceLog.writeLogSeparator();
                SyncManager.sendBroadcastNotification(getApplicationContext(), 0);
            }
        } finally {
            // Unlike DataSyncWork, nothing is rescheduled here.
            if (started) {
                setIsRunning(false);
            }
            // This cancels the separate notification keyed by the string resource id, 7.5 s later,
            // unless is_interrump is set.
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
    }

    /**
     * IBinder
     *
     * @param intent intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
