package com.quaranix.activesafety.service;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;

import com.quaranix.activesafety.constants.LoginError;
import com.quaranix.activesafety.service.sync_tasks.PairSerializable;
import com.quaranix.activesafety.service.sync_tasks.SyncError;
import com.quaranix.activesafety.service.sync_tasks.login.Task_Download_Login;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionHTTP;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the REST server stand-in over HTTPS, trusted by the JVM's SSL stack, and the app
 * pointed at it and logged in the way the settings and login screens do it.
 */
public final class SyncTestServer {

    public static final String USER = "admin";
    public static final String PASSWORD = "Harness#Check42";

    private SyncTestServer() {
    }

    /**
     * Starts the stand-in; its trust store becomes the JVM's before the app builds its HTTP client.
     */
    public static ServerStandIn start() throws IOException {
        ServerStandIn server = ServerStandIn.start(0);
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ServerStandIn.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /**
     * Stores the server's URLs as the settings screen does, then logs in through the app's login
     * task with a fresh session and HTTP client, as ActivityLogin does, on a device with free
     * storage (the sync needs 200 MB).
     */
    public static void logIn(Context context, ServerStandIn server) {
        // A device with 400 MB free; Robolectric reports no space at all otherwise.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "sync-test-device");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("server_mobile_url", server.getBaseUrl())
                .putString("server_web_url", server.getBaseUrl())
                .commit();
        SessionHTTP.setOkHttpClient(null);
        SessionPipe.getComunicadorSession(context).setSession(new Session(context));
        Task_Download_Login login = new Task_Download_Login("0", context, server.getBaseUrl(), USER, PASSWORD);
        login.setCalledFromSyncService(false);
        PairSerializable<Boolean, SyncError<LoginError.TaskResult>> result = login.executeTask(context);
        if (!result.first) {
            throw new AssertionError("Login refused: " + result.second);
        }
    }

    /**
     * Robolectric leaves the app's ApplicationInfo.processName empty, so WorkManager's scheduler
     * takes the app for a secondary process and runs no work; it is told it runs in the app's own
     * process, as it does on a device.
     */
    public static void runWorkInThisProcess(Context context) throws ReflectiveOperationException {
        Field inDefaultProcess = GreedyScheduler.class.getDeclaredField("mInDefaultProcess");
        inDefaultProcess.setAccessible(true);
        for (Scheduler scheduler : WorkManagerImpl.getInstance(context).getSchedulers()) {
            if (scheduler instanceof GreedyScheduler) {
                inDefaultProcess.set(scheduler, Boolean.TRUE);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Logs in, runs the first (full) sync and opens the main menu: where the app stands after its
     * start, before the user picks a job.
     */
    public static MenuMainActivity openMainMenu(Context context, ServerStandIn server) {
        logIn(context, server);
        new SyncManager().doPendingTask(true);
        return Robolectric.buildActivity(MenuMainActivity.class).setup().get();
    }
}
