/*
 * Signs an inspector in through the login screen against a test server shared by the class, runs
 * the first sync's pending tasks, then builds the main menu and checks its password-expiry notice.
 * The order is needed: the server is chosen before the login screen is built, the login must
 * finish before the sync runs, and the menu is built only after the sync so it reflects what the
 * login brought. The expected text comes from the same format resource as the screen's, so only
 * the day count is really under test.
 */
package com.quaranix.activesafety.view.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.sync.ActivityFirstSync;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The main menu tells a user whose password expires within 15 days how many days are left; the
 * expiry date comes with the login.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordExpiryNoticeTest {

    /**
     * Set once in startServer and stopped in stopServer, so the single test here and any added
     * later share one instance.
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

    @Test
    public void theMainMenuShowsThatTheInspectorsPasswordExpiresInTenDays() throws Exception {
        // Comes before the login screen is built, so that screen works against this server under
        // this device id.
        SyncTestServer.useServer(RuntimeEnvironment.getApplication(), server, "expiry-test-device");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Polls until the sign-in button is visible and clicks only then.
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        // The data set's inspector has a password that expires ten days from now.
        ((EditText) login.findViewById(R.id.user_login)).setText("inspector");
        ((EditText) login.findViewById(R.id.user_password)).setText("Lanyard#Check42");
        login.findViewById(R.id.btnSignIn).performClick();
        // The login screen finishing is the sign that the server accepted the credentials.
        SyncTestServer.waitUntil(login::isFinishing);
        // A successful first login leads to the first-sync screen rather than straight to the
        // menu.
        assertEquals(ActivityFirstSync.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Runs the pending sync tasks directly instead of driving the first-sync screen.
        new SyncManager().doPendingTask(true);

        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        // The notice row must be visible because ten days falls inside the window.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_pass_time).getVisibility());
        // The day count is passed as the string "10", matching how the screen fills the format.
        assertEquals(menu.getString(R.string.password_expiry_date, "10"),
                ((TextView) menu.findViewById(R.id.tv_pass_date)).getText().toString());
    }
}
