package com.quaranix.activesafety.util.version_update;

import static com.quaranix.activesafety.service.SyncTestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The server sunsets this app version; the main menu's next sync brings the action code: 2 reminds
 * the user, with the days left, once a day; 3 logs the user out.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpgradeHandlerTest {

    /**
     * Static so it is started once for all tests and stopped after the last.
     */
    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void noSunset() {
        // Code 0 turns the sunset off again, pass or fail, so a failing test cannot leave the next
        // test's sync with a sunset.
        server.setSunsetVersion(0, Instant.now());
    }

    @Test
    public void aSunsetWithCode2RemindsOnceADayWithTheDaysLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);
        SyncTestServer.runWorkInThisProcess(app);
        // Ten days ahead; the reminder text expected below shows "10" as the days left.
        server.setSunsetVersion(2, Instant.now().plus(Duration.ofDays(10)));

        Dialog reminder = syncFromTheMenu(menu);

        assertEquals(menu.getString(R.string.versionUpdate_dialog_title_code2), text(reminder, R.id.tv_dialog_title));
        // The content string takes the days left and the app name as its two format arguments.
        assertEquals(menu.getString(R.string.versionUpdate_dialog_content_code2, "10", menu.getString(R.string.app_name)),
                text(reminder, R.id.tv_dialog_content));
        // OK dismisses the reminder. The next sync is then expected to show nothing new, which
        // syncFromTheMenu reveals by returning this same dialog.
        reminder.findViewById(R.id.btn_dialog_ok).performClick();
        // The same day's next sync does not remind again.
        assertSame(reminder, syncFromTheMenu(menu));
    }

    @Test
    public void aSunsetWithCode3LogsOutToTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);
        SyncTestServer.runWorkInThisProcess(app);
        // Five days ahead, matching the "5" expected in the logout text.
        server.setSunsetVersion(3, Instant.now().plus(Duration.ofDays(5)));

        Dialog logout = syncFromTheMenu(menu);
        assertEquals(menu.getString(R.string.versionUpdate_dialog_content_code3, "5", menu.getString(R.string.app_name)),
                text(logout, R.id.tv_dialog_content));
        // Confirming the code 3 dialog ends the session and starts the login screen.
        logout.findViewById(R.id.btn_dialog_ok).performClick();

        // No active session is left once the user is logged out.
        assertNull(new SessionDAO().getActiveSession());
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), started.getComponent().getClassName());
        // Remote Config's default forces no store update, so the login form shows.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, started).setup().get();
        // Polled rather than checked once, since the sign-in button's visibility can still change
        // after setup returns.
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
    }

    /**
     * Taps the menu's sync icon, waits for the sync to end and returns the latest dialog.
     */
    private static Dialog syncFromTheMenu(MenuMainActivity menu) throws InterruptedException {
        // Atomic because the receiver sets it and the waitUntil condition reads it; a final holder
        // also lets both lambdas capture it.
        AtomicBoolean ended = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a state gives -1, which counts as ended because it is
                // neither in-progress state.
                int state = intent.getIntExtra(SyncManager.BROADCAST_BUNDLE_KEY_STATE, -1);
                // compareAndSet from false means that once an end state is seen, later broadcasts
                // cannot set it back to false.
                ended.compareAndSet(false, state != SyncManager.BROADCAST_STATE_STARTED
                        && state != SyncManager.BROADCAST_STATE_UPLOAD_DOWNLOAD);
            }
        };
        // Registered before the tap so the end broadcast cannot be sent before anyone listens.
        LocalBroadcastManager.getInstance(menu).registerReceiver(receiver, new IntentFilter(SyncManager.BROADCAST_ACTION_SYNC));
        menu.findViewById(R.id.rl_sync_icon).performClick();
        SyncTestServer.waitUntil(ended::get);
        // Unregistered so receivers from earlier calls do not pile up across syncs.
        LocalBroadcastManager.getInstance(menu).unregisterReceiver(receiver);
        // If the sync shows no dialog this is still the latest earlier one, which is what the
        // same-day reminder check relies on.
        return ShadowDialog.getLatestDialog();
    }
}
