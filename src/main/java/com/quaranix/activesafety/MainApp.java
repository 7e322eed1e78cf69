/*
 * Sets up process-wide services when the app starts and keeps state that activities share.
 * onCreate stores the static context, sets Remote Config defaults and deletes an older database
 * file if one exists. It then initialises DBFlow on an SQLCipher-backed database and inserts the
 * default server URL. If that insert throws SQLiteException, it deletes the database file, clears
 * preferences, schedules a relaunch of the login screen and exits the process; otherwise it goes
 * on to set up fonts, icons, the wifi device-name receiver and log scheduling. Activities report
 * themselves through setCurrentActivity, and isInMainMenu and isInactive read that state.
 */
package com.quaranix.activesafety;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.manateeworks.BarcodeScanner;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterURLs;
import com.quaranix.activesafety.database.helper.SQLCipherHelperImpl;
import com.quaranix.activesafety.service.LogWorker;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.sync.WifiDeviceNameReceiver;
import com.quaranix.activesafety.util.DBUtils;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class MainApp extends MultiDexApplication {

    private static final String TAG = MainApp.class.getCanonicalName();

    /**
     * Set in onCreate, so getAppContext returns null before onCreate has run.
     */
    private static Context context;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static SessionPipe session;
    /**
     * Time in milliseconds of the last setCurrentActivity call, which isInactive uses for its
     * one-second grace period.
     */
    private long currentActivityChangeTime;
    private Activity currentActivity;
    private boolean forceSync = false;
    private WifiDeviceNameReceiver nameReceiver;

    /**
     * Implemented in the native library loaded by the static block below.
     */
    public native static String get3MManateeToken(); //ManateeWorks token - 3M product

    public native static String getGHManateeToken(); //ManateeWorks token - GH product

    public native static String getEnvTokens(); //ManateeWorks tokens

    static {
        // Runs when the class is initialised, before any of the three native methods can be
        // called.
        System.loadLibrary("native-lib");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Kept statically so code without a Context can reach it through getAppContext.
        context = getApplicationContext();

        //Initialise Firebase Remote Config
        initRemoteConfig();
        // Runs before FlowManager.init, so the old file is already gone when the encrypted
        // database is configured.
        removeV421DB();

        //Initialise DBFlow Encryption Database (SQLCipher)
        DatabaseConfig config = new DatabaseConfig.Builder(AppDatabase.class)
                .databaseName("active_safety_encryption")
                .openHelper((databaseDefinition, helperListener) -> new SQLCipherHelperImpl(context, databaseDefinition, helperListener))
                .build();
        // DBFlow must be initialised before the first database access in the try block below.
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseConfig(config).build());

        try {
            //Inserts default URL
            AdapterURLs.insertDefaultServer();
        } catch (SQLiteException er) {
            // Recovery path: wipes the database and session state, then restarts the app at the
            // login screen.
            Log.d(TAG, "onCreate: Database was corrupted", null);
            FirebaseCrashlytics.getInstance().recordException(new SQLiteException("Database was corrupted. Bug 730748"));

            //If an error occurs, delete last encryption bbdd
            File file = new File(context.getDatabasePath("active_safety_encryption.db").getPath());
            // With the file gone, the next launch starts from a new database file.
            file.delete();

            // Clear shared preferences
            SessionPipe.getUserPreferences(getApplicationContext()).edit()
                    .clear()
                    .apply();
            // Only the two sync keys are removed from app preferences, while user preferences are
            // cleared entirely.
            SessionPipe.getAppPreferences(getApplicationContext()).edit()
                    .remove("last_sync")
                    .remove("reset_sync")
                    .apply();

            //Restart activity
            Intent i = new Intent(this, ActivityLogin.class);
            // These flags start the login screen in a new task and discard the existing back
            // stack.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms later, after the process has exited, and relaunches the app
            // at login.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            if (getCurrentActivity() != null) {
                getCurrentActivity().finish();
            }
            // Ends the process here, so the rest of onCreate does not run after the recovery
            // steps.
            System.exit(2);
            Log.e(TAG, er.getMessage());
        }
        //Initialise calligraphy also for views in activities dynamically
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build()))
                .build());

        //Initialise iconify with font
        Iconify.with(new FontAwesomeModule());

        //Receiver with device name from wifi
        if (nameReceiver == null) {
            // Kept in a field so the receiver is registered only while none is held.
            nameReceiver = WifiDeviceNameReceiver.registerReceiver(this);
        }

        //Initialise Work Manager to save logs
        LogWorker.schedule();

        //Log version code lib
        int verCode = BarcodeScanner.MWBgetLibVersion();
        // The version is packed as major in bits 16 and up, minor in bits 8 to 15 and patch in
        // bits 0 to 7; for example 0x030201 gives "3.2.1".
        String ver  = String.valueOf(verCode >> 16) + "." + String.valueOf((verCode >> 8) & 0xff) + "." + String.valueOf(verCode & 0xff);
        Log.d("ManateeWorks", "Lib version: " + ver);

    }

    //Firebase Remote Config: set defaults
    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Values read before any fetch come from this XML resource.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    //Firebase Remote Config instance
    public static FirebaseRemoteConfig getFirebaseRemoteConfig(){
        // Null until onCreate has called initRemoteConfig.
        return mFirebaseRemoteConfig;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by the rest of startup.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Log low memory
        FirebaseCrashlytics.getInstance().log("D/MainApp: The system is running low on memory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Log memory trimming
        FirebaseCrashlytics.getInstance().log("D/MainApp: The system is trimming memory from the process");
    }

    //Getter and Setter for Active Session
    public static SessionPipe getSession() {
        return session;
    }

    public static void setSession(SessionPipe session) {
        // Static, so one session is shared by every caller in the process.
        MainApp.session = session;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    //Getter and Setter for Current Active Activity
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
        // The time is stamped even when the activity is set to null, which starts the grace period
        // checked by isInactive.
        currentActivityChangeTime = Calendar.getInstance().getTimeInMillis();
    }

    //If user is in MenuMainActivity
    public boolean isInMainMenu() {
        boolean isInMainMenu = true;

        // False unless the current activity is a MenuMainActivity.
        if (currentActivity == null || (currentActivity != null && !(currentActivity instanceof MenuMainActivity))) {
            isInMainMenu = false;
        }

        Log.d(TAG, "Is in main menu?" + Boolean.toString(isInMainMenu));
        // Even in the main menu, the answer becomes false while that activity reports sync as
        // paused.
        if (isInMainMenu) isInMainMenu = !((MenuMainActivity) currentActivity).isPauseSync();

        return isInMainMenu;
    }

    //Getter and Setter for forceSync
    public boolean isForceSync() {
        return forceSync;
    }

    public void setForceSync(boolean forceSync) {
        this.forceSync = forceSync;
    }

    //If user is inactive
    public boolean isInactive() {
        boolean isInactive = true;
        long activityChangeElapsedtime = Calendar.getInstance().getTimeInMillis() - this.currentActivityChangeTime;
        // Inactive only when no activity is set and more than 1000 ms have passed; for example, an
        // activity cleared 1500 ms ago gives true, and one cleared 800 ms ago gives false.
        if (currentActivity != null || activityChangeElapsedtime <= 1000) {
            isInactive = false;
        }
        Log.d(TAG, "Is inactive?" + Boolean.toString(isInactive));

        return isInactive;
    }

    private Map<String, List> removeV421DB() {
        // Returns null when no old database exists and an empty map after deletion; onCreate
        // ignores the result.
        if (!DBUtils.isExistV42DB()) {
            return null;
        }

        //Delete v4.2.1 DB
        SQLiteDatabase.loadLibs(this);
        File v42db = DBUtils.getV42DB();

        if (v42db.exists()) {
            v42db.delete();
        }
        return Collections.emptyMap();
    }
}
