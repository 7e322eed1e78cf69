/*
 * Runs and reports the app's data synchronization. startSyncImmediately and startPlannedSync are
 * the entry points. callSyncTask checks app state, the Wi-Fi preference and whether a session
 * exists, then startSyncWork either starts FullSyncService in the foreground or enqueues a
 * DataSyncWork job. doPendingTask does the actual work: it runs the list from getTasks in order
 * with per-task retries, then a success upload, event-log uploads and a file download. Progress
 * and outcome reach the UI through local broadcasts, static state read via the getters, and one
 * replaceable system notification, and results are saved to default SharedPreferences.
 */
package com.quaranix.activesafety.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterImage;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.Retriable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.Task;
import com.quaranix.activesafety.service.sync_tasks.download.Task_Download;
import com.quaranix.activesafety.service.sync_tasks.download.Task_Download_URL_File;
import com.quaranix.activesafety.service.sync_tasks.file_sync.Task_Download_File;
import com.quaranix.activesafety.service.sync_tasks.file_sync.Task_Upload_File;
import com.quaranix.activesafety.service.sync_tasks.sync_success.Task_Upload_Sync_Success;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload_Event_Log;
import com.quaranix.activesafety.service.sync_tasks.upload.Task_Upload_Event_Session_Log;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.StorageUtils;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Sync status lives in static fields, so every instance and caller shares one state; an instance
 * is needed only for doPendingTask, isOnline and the stage broadcast, which use the preferences
 * read in the constructor.
 */
public class  SyncManager   {
    public final static String TAG = "SyncManager";

    public final static String EMPTY_AUTH_COOKIE = "Empty Auth Cookie";
    public final static String BROADCAST_BUNDLE_KEY_STATE = "STATE";
    public final static String BROADCAST_BUNDLE_REASON_ERROR_400 = "REASON_ERROR_400";
    /**
     * State codes travel under BROADCAST_BUNDLE_KEY_STATE in BROADCAST_ACTION_SYNC intents and are
     * mirrored by getState; the 400-series and 500 values reuse HTTP status numbers.
     */
    public final static int BROADCAST_STATE_STOPPED = 0;
    @Deprecated
    public final static int BROADCAST_STATE_PAUSED = 2;
    public final static int BROADCAST_STATE_ABORTED = 3;
    @Deprecated
    public final static int BROADCAST_STATE_RESUMED = 4;
    public final static int BROADCAST_STATE_SUCCESS = 5;
    public final static int BROADCAST_STATE_UPLOAD_DOWNLOAD = 6;
    public final static int BROADCAST_STATE_FAILURE = 7;
    public final static int BROADCAST_STATE_ABORTED_400 = 400;
    public final static int BROADCAST_STATE_ABORTED_403 = 403;
    public final static int BROADCAST_STATE_NO_REGISTER = 408;
    public final static int BROADCAST_STATE_500 = 500;
    public final static String BROADCAST_BUNDLE_KEY_SYNC_ERROR = "SYNC_ERROR";
    public final static int BROADCAST_STATE_STARTED = 8;


    public final static String BROADCAST_BUNDLE_KEY_STAGE = "STAGE";
    public final static String BROADCAST_BUNDLE_KEY_STAGE_PROGRESS = "STAGE_PROGRESS";

    public final static int SYNC_NOTIFICATION_ID = 8800;

    public static String currentSyncUuid = null;
    public static String BROADCAST_ACTION_SYNC = "SyncManager.SYNC";
    public static String BROADCAST_ACTION_STAGE = "SyncManager.STAGE";

    private static final int MAX_RETRY = 4;

    /**
     * Set by the two sync broadcast methods before each intent is sent, so getState returns the
     * same value as the last broadcast.
     */
    private static int currentState = BROADCAST_STATE_STOPPED;
    /**
     * Name and percentage of the last stage broadcast, set together; empty and 0 before any sync,
     * and empty with 100 after doPendingTask finishes.
     */
    private static String currentStage = "";
    private static int currentProgress = 0;
    /**
     * Non-null only while doPendingTask runs the file download that follows a successful sync;
     * isFileSyncing and stopFileSync read it.
     */
    private static Task_Download_File taskDownloadFiles;

    public static int getState() {
        return currentState;
    }

    public static String getCurrentStage(){
        return currentStage;
    }

    public static int getCurrentProgress(){
        return currentProgress;
    }


    private SharedPreferences sysPref;


    /**
     * Uses the same default preference store that the static methods open through a Context, so
     * the Wi-Fi flag and sync keys are shared.
     */
    public SyncManager() {
        super();
        sysPref = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext());
    }

    public static void shutdownSync(Context context) {
        // The HTTP client is closed and the session removed only if a session exists; the next
        // scheduled call is cancelled either way.
        if (SessionPipe.getComunicadorSession(context).getSession() != null) {
            SessionHTTP.closeHttpCLient();
            SessionPipe.removeComunicadorSession();
        }
        DataSyncWork.cancelNextCall();
    }

    public static List<Task> getTasks(Context context) {
        // Builds the run order: Task_Download_URL_File first and Task_Download last, with
        // Task_Upload and Task_Upload_File in between only when AdapterSync or AdapterImage report
        // pending items. Ids are consecutive strings; with both uploads the ids are "1" to "4" and
        // Task_Download also receives 5, while with neither it gets id "2" and 3.
        List<Task> tasks = new ArrayList<>();
        boolean dataPending = new AdapterSync().hasPendingData();
        boolean imagesPending = new AdapterImage().hasPendingImages();

        String url = SessionHTTP.getMobileUrl(context);
        int current_sync_num = 1;
        tasks.add(new Task_Download_URL_File(String.valueOf(current_sync_num++), context, url));
        if(dataPending) {
            tasks.add(new Task_Upload(String.valueOf(current_sync_num++), context, url).setIsUpload(true));
        }
        if(imagesPending) {
            tasks.add(new Task_Upload_File(String.valueOf(current_sync_num++), context, url).setIsUpload(true).setUseTransaction(false));
        }
        tasks.add(new Task_Download(String.valueOf(current_sync_num++), context, url, current_sync_num));
        return tasks;
    }

    public static void startPlannedSync(Context context) {
        DataSyncWork.cancelNextCall();
        DataSyncWork.assignNextCall(context);
    }

    public static void startSyncImmediately(Context context, boolean isFullSync) {
        // A running DataSyncWork with state SUCCESS means doPendingTask has passed its SUCCESS
        // broadcast and is in the file download; the interrupt flag is raised, the download
        // aborted, and this method re-posts itself every 500 ms until that condition clears.
        if (DataSyncWork.getIsRunning() && getState() == BROADCAST_STATE_SUCCESS) {
            if(isFullSync) {
                FullSyncService.is_interrump = true;
            } else {
                DataSyncWork.is_interrump = true;
            }
            SyncManager.stopFileSync();
            Log.d(TAG, "startSyncImmediately: DataSyncWork is still running. Try to stop it");
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> startSyncImmediately(context, isFullSync), 500);
        }else{
            // Clearing the flag here keeps an interrupt raised by the retry branch above from
            // carrying into the new run.
            if(isFullSync) {
                FullSyncService.is_interrump = false;
            } else {
                DataSyncWork.is_interrump = false;
            }
            callSyncTask(context, isFullSync);
        }

    }

    /**
     * start the work manager if is not already running
     */
    private static void callSyncTask(Context context, boolean isFullSync) {
        Log.d(TAG, "Calling cancel next call");

        // Prevent multiple running instances.
        Log.d(TAG, "Checking pending_task instance");
        MainApp app = (MainApp) context.getApplicationContext();
        // A sync goes ahead only when forced or while the app reports the main menu is shown; the
        // force flag is consumed so it applies once, and any other case just schedules the next
        // planned call.
        if(app.isForceSync() || app.isInMainMenu()){
            app.setForceSync(false);

        }else{
            DataSyncWork.assignNextCall(context);
            return;
        }

        // The preference is stored as a string; Boolean.valueOf gives true only for "true"
        // ignoring case, so a missing or other value means sync on any network.
        boolean wifiPref = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("sync_on_wifi_", "false"));
        if (wifiPref && !isConnectedToWifi(context)) {
            DataSyncWork.assignNextCall(context);
            return;
        }

        // Each mode checks only its own running flag before starting.
        if (((!isFullSync && !DataSyncWork.getIsRunning()) || (isFullSync && !FullSyncService.getIsRunning()))
                // Only sync if comunicador Session is available.
                && SessionPipe.getComunicadorSession(context).getSession() != null) {
            startSyncWork(isFullSync);
        } else {
            ServiceLog.writeLog(TAG, "Called Download task while sync is in progress");
        }
    }

    /**
     * Start Sync Work once only
     */
    private static void startSyncWork(boolean isFullSync) {
        // A full sync runs as a foreground service; a regular one is enqueued with plain enqueue,
        // not unique work, so repeat starts are held back only by the running checks in
        // callSyncTask.
        if(isFullSync) {
            Intent serviceIntent = new Intent(MainApp.getAppContext(), FullSyncService.class);
            ContextCompat.startForegroundService(MainApp.getAppContext(), serviceIntent);
        }else{
            WorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DataSyncWork.class)
                    .addTag("DataSyncWork")
                    .build();
            WorkManager.getInstance().enqueue(downloadWorkRequest);
        }
    }

    /**
     * If this is called in the UI Thread it will block until the call is performed.
     */
    public void doPendingTask(boolean isFulSync) {

        Context context = MainApp.getAppContext();
        // On the main thread this only logs to Crashlytics; the work still proceeds there.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            FirebaseCrashlytics.getInstance().log("D/SyncManager: Main thread detected");
        }

        Boolean successful = true;
        PairSerializable result = null;

        DateAdapter dateAdapter = new Iso8601TimepointAdapter();

        SharedPreferences.Editor editor = sysPref.edit();
        // The start time is stored so that, after a successful full sync, it can be compared with
        // last_sync.
        if (isFulSync){
            // record when this full sync started
            editor.putString("started_sync_time", dateAdapter.format(new Date()));
            editor.apply();
        }

        // Free space is checked once, before any task runs, and the result holds for the whole
        // run.
        boolean hasSpace = StorageUtils.hasSpace();
        List<Task> tasks = getTasks(context);

        FirebaseCrashlytics.getInstance().log("D/SyncManager: Initiate login task");

        String tId = "Init Sync";

        sendBroadcastNotificationStage(tId,0);

        sendBroadcastNotification(context, BROADCAST_STATE_UPLOAD_DOWNLOAD);
        int i = 0;
        int threadSleepTime = 0;
        Task nextTask;
        while (i < tasks.size()) {
            // threadSleepTime counts consecutive failures of the current task; after a connection
            // failure the loop waits in proportion to it. With MAX_RETRY 4, a Task_Upload or
            // Task_Download gets five attempts: the fifth failure sets it to 5, and the next pass
            // aborts before running anything.
            if (threadSleepTime > MAX_RETRY) {
                ServiceLog.writeLog(TAG, "Max retries reached. Sending aborted status");
                successful = false;
                sendBroadcastNotification(context, BROADCAST_STATE_ABORTED);
                break;
            }

            nextTask = tasks.get(i);
            // The id of the task being tried is saved on every attempt and removed when the run
            // ends, so after an interruption the preference names the task that was in progress.
            editor.putString("pref_key_last_upload_task_id", nextTask.gettId());
            editor.apply();
            // A new mobile request id is set only on the first attempt of a Retriable task;
            // retries reuse it because threadSleepTime is non-zero then.
            if (threadSleepTime == 0 && nextTask instanceof Retriable) {
                ((Retriable) nextTask).setMobileRequestId(UUID.randomUUID().toString());
            }

            ServiceLog.writeLog(TAG, "Starting task " + nextTask.getName() + ": '" + nextTask + "'");

            sendAndroidNotification(R.string.notification_sync_task_desc, nextTask.getName());

            // Progress counts the task being started; with four tasks the stages report 25, 50, 75
            // and 100.
            sendBroadcastNotificationStage(nextTask.getName(),((i+1)*100/tasks.size()));

            // Re-read on each pass, so a change to the Wi-Fi preference applies from the next task
            // or retry.
            boolean wifiPref = Boolean.valueOf(sysPref.getString("sync_on_wifi_", "false"));
            // Internet connection validation.
            if ((wifiPref && !isConnectedToWifi(context)) || (!wifiPref && !isOnline())) {
                Log.d(TAG, "Connection error on task " + nextTask.getName() + ". Fail number=" + threadSleepTime);
                // Connection failures share the counter with task failures; with MAX_RETRY 4 the
                // waits are 1, 2, 3 and 4 seconds, and the fifth failure skips the sleep. Any
                // other task kind is set straight to 5, so the next pass aborts with no retry.
                if (nextTask instanceof Task_Upload || nextTask instanceof Task_Download) {
                    threadSleepTime++;
                    if (threadSleepTime <= MAX_RETRY) {
                        try {
                            Thread.sleep(threadSleepTime * 1000L);
                        } catch (InterruptedException e) {
                            // Restoring the interrupt flag keeps the interruption visible to the
                            // caller after the loop.
                            Thread.currentThread().interrupt();
                        }
                    }
                    continue;
                } else {
                    threadSleepTime = 5;
                    continue;
                }
            }

            // File handling validations.
            if (!hasSpace && !nextTask.isUpload()) {
                result = new PairSerializable<>(true, null);
            } else {
                nextTask.setFullSync(isFulSync);
                result = nextTask.executeTask(context);
            }

            // A success resets the failure counter and advances; user_pending_data stays true
            // during the run and is replaced by the final outcome at the end.
            if ((Boolean) result.first) {
                editor.putBoolean("user_pending_data", true);
                editor.apply();
                threadSleepTime = 0;
                i++;
            } else {
                Log.d(TAG, "Error on task " + nextTask.getName() + ". Fail number=" + threadSleepTime);

                // Task failures retry at once, with no sleep, unlike connection failures.
                if (nextTask instanceof Task_Upload || nextTask instanceof Task_Download) {
                    threadSleepTime++;
                } else {
                    threadSleepTime = 5;
                }
            }
        }

        // When storage was short this block is skipped, so successful keeps the loop's value and
        // neither the success task nor the event-log uploads run.
        if (successful && hasSpace) {
            Task_Upload_Sync_Success successTask = new Task_Upload_Sync_Success("0", MainApp.getAppContext(), SessionHTTP.getMobileUrl(MainApp.getAppContext()));
            // Its result replaces the loop's, so the branches below classify this task's error
            // when it fails; after an abort, result is the failed task's, or null if the abort
            // came from a connection check before any task ran.
            result = successTask.executeTask(MainApp.getAppContext());
            successful = (Boolean) result.first;

            if (successful) {
                // force a regular sync if the last recorded sync is older than the start of this full sync
                if (isFulSync){
                    Date last_sync_date = null;
                    Date started_sync_date = null;
                    try {
                        // Missing keys default to now. last_sync is rewritten at the end of every
                        // run, so here it holds the end of the previous run; if that is earlier
                        // than this full sync's start, no run finished meanwhile and a regular
                        // sync is forced.
                        last_sync_date = dateAdapter.parse(sysPref.getString("last_sync", dateAdapter.format(new Date())));
                        started_sync_date = dateAdapter.parse(sysPref.getString("started_sync_time", dateAdapter.format(new Date())));
                        if (last_sync_date.getTime() < started_sync_date.getTime()) {
                            ((MainApp) context.getApplicationContext()).setForceSync(true);
                            startSyncImmediately(context, false);

                        }
                    } catch (ParseException e) {
                        // A parse failure only prints the trace and skips the forced sync.
                        e.printStackTrace();
                    }
                }
                (new Task_Upload_Event_Session_Log("0", MainApp.getAppContext(), SessionHTTP.getMobileUrl(MainApp.getAppContext()))).executeTask(MainApp.getAppContext());
                (new Task_Upload_Event_Log("0", MainApp.getAppContext(), SessionHTTP.getMobileUrl(MainApp.getAppContext()))).executeTask(MainApp.getAppContext());
                // The event-log uploads above run only after a successful sync and their results
                // are ignored; these flags are saved by the apply below.
                editor.putBoolean("ignore_reset_database", false);
                editor.putBoolean("display_update_dialog", false);
            }
        }
        // Posted under SYNC_NOTIFICATION_ID, so it replaces the last task notification.
        sendAndroidNotification(R.string.notification_sync_desc_finish, null);
        editor.remove("unauthorize_session");
        editor.putString("last_sync", dateAdapter.format(new Date()));
        editor.remove("pref_key_last_upload_task_id");
        // Pending data stays flagged only when the run failed; unauthorize_session is cleared here
        // and set again below only for 400, 401 and 403.
        editor.putBoolean("user_pending_data", !successful);
        editor.apply();

        // SUCCESS is broadcast before the file download starts, and startSyncImmediately uses that
        // state to detect and abort this phase.
        if (successful) {
            sendBroadcastNotification(context, BROADCAST_STATE_SUCCESS);

            //Download all files
            taskDownloadFiles = new Task_Download_File("File Download", context,SessionHTTP.getMobileUrl(context));
            // Runs synchronously on this thread; while it does, taskDownloadFiles is set, so
            // isFileSyncing returns true and stopFileSync can abort it.
            taskDownloadFiles.executeTask(context);

            taskDownloadFiles = null;

        } else if (result != null && result.second != null &&
                ((((SyncError)result.second).getErrorCode() == 401) ||
                        (((SyncError)result.second).getErrorCode() == 400) ||
                        (((SyncError)result.second).getErrorCode() == 403))) {

            // 400, 401 and 403 all become stored code 400 and the ABORTED_400 broadcast, carrying
            // the error content as text.
            String reason = ((SyncError)result.second).getContent().toString();
            editor.putInt("unauthorize_session", 400);
            editor.putString("unauthorize_reason", reason);
            editor.apply();
            sendBroadcastNotification400(context, reason);
        } else if (result != null && result.second != null &&
                (((SyncError)result.second).getErrorCode() == 500)) {
            // A 500 gets its own state; every other failure, including an abort with no SyncError,
            // falls through to FAILURE.
            sendBroadcastNotification(context, BROADCAST_STATE_500);
        } else {
            //TODO: find a way to set error code
            sendBroadcastNotification(context, BROADCAST_STATE_FAILURE);
        }
        // An empty stage name with 100 marks the end of the run for stage listeners.
        sendBroadcastNotificationStage("",100);
        ServiceLog.writeLog(TAG, "All download finished");
    }

    // region <BROADCAST NOTIFICATION>
    public static void sendBroadcastNotification(Context context, int success) {
        // The parameter carries any state code, not only success.
        currentState = success;
        Intent noResult = new Intent();
        noResult.setAction(BROADCAST_ACTION_SYNC);
        noResult.putExtra(BROADCAST_BUNDLE_KEY_STATE, success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(noResult);
    }

    /**
     * Stores name and percent in the static fields before broadcasting, so getCurrentStage and
     * getCurrentProgress match the last stage intent.
     */
    private void sendBroadcastNotificationStage(String nextTaskName, int progress) {
        currentStage = nextTaskName;
        currentProgress = progress;
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_STAGE);
        intent.putExtra(BROADCAST_BUNDLE_KEY_STAGE, nextTaskName);
        intent.putExtra(BROADCAST_BUNDLE_KEY_STAGE_PROGRESS, progress);
        LocalBroadcastManager.getInstance(MainApp.getAppContext()).sendBroadcast(intent);
    }

    public static synchronized Boolean isFileSyncing(){
        // True only during the file download that follows a successful sync.
        return (taskDownloadFiles != null);
    }

    /**
     * @param reason Can be null
     */
    public static void sendBroadcastNotification400(Context context, String reason) {
        // Used for 400, 401 and 403 failures alike; the reason extra is added even when it is
        // null.
        currentState = BROADCAST_STATE_ABORTED_400;
        Intent noResult = new Intent();
        noResult.setAction(BROADCAST_ACTION_SYNC);
        noResult.putExtra(BROADCAST_BUNDLE_KEY_STATE, BROADCAST_STATE_ABORTED_400);
        noResult.putExtra(BROADCAST_BUNDLE_REASON_ERROR_400, reason);
        LocalBroadcastManager.getInstance(context).sendBroadcast(noResult);
    }
    //endregion

    //region <ANDROID NOTIFICATION>
    public static Notification sendAndroidNotification(Integer descriptionResId, String taskName) {
        Context context = MainApp.getAppContext();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Dont need to remove the first Channel because when re-using the same channel ID, it will re-use the old notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "sync_channel", "sync_channel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Channel about sync");
            mChannel.enableLights(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        String title = context.getString(R.string.notification_sync_data_title);
        String description = context.getString(descriptionResId);
        // The description resource is formatted with the task name only when one is given; with
        // null, as for the finish message, the string is used as is.
        if (taskName != null) {
            description = String.format(description, taskName);
        }

        Notification notification = new NotificationCompat.Builder(context, "sync_channel")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(getNotificationIcon())
                .setContentText(description)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .build();
        // Every call posts under the same id, so each task update replaces the previous
        // notification, and setOnlyAlertOnce keeps updates from alerting again.
        notificationManager.notify(SYNC_NOTIFICATION_ID, notification);
        return notification;
    }
    //endregion

    private static int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    //region <FILE HANDLING>
    public static void stopFileSync(){
        // Reading the field once into a local keeps the null check and the abort on the same
        // object even if doPendingTask clears the field in between.
        Task_Download_File downloadTask = taskDownloadFiles;
        if(downloadTask != null)
            downloadTask.AbortSync();
    }
    //endregion

    //region <INTERNET CONNECTION METHODS>
    public static boolean isConnectedToWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // True only for a connected network of Wi-Fi type; a connecting or mobile network returns
        // false.
        return isConnected && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public boolean isOnline() {
        Context context = MainApp.getAppContext();
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        // Unlike isConnectedToWifi, a network that is still connecting counts as online.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    //endregion

    public static void checkPlayServicesUpdates() {
        try {
            // Updates the security provider through Google Play services; a repairable failure
            // shows the system error notification, while unavailable Play services is only logged
            // and the method returns normally.
            ProviderInstaller.installIfNeeded(MainApp.getAppContext());
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil.showErrorNotification(e.getConnectionStatusCode(), MainApp.getAppContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.d(TAG, "checkPlayServicesUpdates: GooglePlayServicesNotAvailableException");
        }
    }

}
