/*
 * Drives the login screen against one test server shared by the whole class: a password login, a
 * refused password, where a restart lands, and a stored session without a token. Two tests go
 * through AppStart and the whole app. The others build ActivityLogin with Robolectric, fill the
 * form in directly and poll with SyncTestServer.waitUntil until the screen shows its form or
 * finishes. Results are read from the stored Session, the default shared preferences, the product
 * table and the next activity the screen started.
 */
package com.quaranix.activesafety.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranix.activesafety.AppStart;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.sync.ActivityFirstSync;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Login from the app's start, through the login form, against the REST server stand-in: the
 * data set's user goes through LoginTask2 and the first sync to the main menu; a wrong password
 * shows the server's refusal. And where the app goes when it starts again with a stored session
 * (ActivityLogin.checkLogin): to the first sync while the device has never synced, then to the
 * main menu.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = AppStart.PHONE)
public class ActivityLoginTest {

    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * talks to the same server.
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
    public void theDataSetsUserLogsInAndTheFirstSyncOpensTheMainMenu() throws Exception {
        AppStart.launch();
        AppStart.pointAt(server);

        // Returns whichever activity is in front once the login and everything it starts have run.
        Activity screen = AppStart.logIn(SyncTestServer.USER, SyncTestServer.PASSWORD);

        assertTrue(AppStart.texts(screen), screen instanceof MenuMainActivity);
        Session session = new SessionDAO().getActiveSession();
        assertEquals("a4d4f63b-bacd-4c51-907d-59e333fad7e9", session.getPersonGuid());
        assertEquals("ClientSystemAdmin", session.getListRoles().get(0).getRoleName());
        assertTrue(session.loadAuthToken().startsWith("ASMobile"));
        // The last_sync key is only checked for presence, which shows that a sync ran before the
        // menu opened.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).contains("last_sync"));
        assertTrue(new ProductDAO().getAll().size() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndKeepsNoSession() throws Exception {
        Activity login = AppStart.launch();
        AppStart.pointAt(server);

        Activity screen = AppStart.logIn(SyncTestServer.USER, "Harness#Check41");

        // Same instance, not just the same class: the refused login leaves the original screen in
        // front and starts nothing new.
        assertTrue(screen == login);
        assertEquals(login.getString(R.string.login_error_user_password_invalid),
                ((TextView) login.findViewById(R.id.tv_login_status)).getText().toString());
        assertNull(new SessionDAO().getActiveSession());
    }

    @Before
    public void useServer() {
        // JUnit runs this before every test, including those that also call AppStart.pointAt, so
        // each test starts with the app set to this server and this device id.
        SyncTestServer.useServer(RuntimeEnvironment.getApplication(), server, "resume-test-device");
    }

    @Test
    public void aRestartResumesAtTheFirstSyncUntilTheDeviceSyncedThenAtTheMainMenu() throws Exception {
        ActivityLogin login = openLogin();
        ((EditText) login.findViewById(R.id.user_login)).setText(SyncTestServer.USER);
        ((EditText) login.findViewById(R.id.user_password)).setText(SyncTestServer.PASSWORD);
        login.findViewById(R.id.btnSignIn).performClick();
        // The activity finishes only after it has started its next screen, so waiting for
        // isFinishing makes that intent available to startedBy.
        SyncTestServer.waitUntil(login::isFinishing);
        assertEquals(ActivityFirstSync.class.getName(), startedBy(login));

        // The app is closed before its first sync and started again.
        ActivityLogin restart = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        SyncTestServer.waitUntil(restart::isFinishing);
        assertEquals(ActivityFirstSync.class.getName(), startedBy(restart));

        // Runs the pending sync directly on the test thread. The third launch then takes the
        // synced branch and goes to the main menu.
        new SyncManager().doPendingTask(true);
        ActivityLogin afterSync = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        SyncTestServer.waitUntil(afterSync::isFinishing);
        assertEquals(MenuMainActivity.class.getName(), startedBy(afterSync));
    }

    @Test
    public void aStoredSessionWithoutTokenIsDroppedAndTheFormShown() throws Exception {
        // The session gets a person guid and a user name but no auth token; the check at start-up
        // is expected to delete it.
        Session session = new Session();
        session.setPersonGuid("a4d4f63b-bacd-4c51-907d-59e333fad7e9");
        session.setUsername(SyncTestServer.USER);
        new SessionDAO().updateOrInsert(session);

        ActivityLogin login = openLogin();

        assertNull(new SessionDAO().getActiveSession());
        assertEquals(View.VISIBLE, login.findViewById(R.id.user_login).getVisibility());
    }

    /**
     * The login screen once its start-up checks have shown the form.
     */
    private static ActivityLogin openLogin() throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Polls until the sign-in button is visible, so no test types into the form before the
        // start-up checks have shown it.
        SyncTestServer.waitUntil(() -> login.findViewById(R.id.btnSignIn).getVisibility() == View.VISIBLE);
        return login;
    }

    private static String startedBy(ActivityLogin login) {
        // Reads the next started intent from Robolectric's queue. If the screen started nothing,
        // the intent is null and getComponent throws a NullPointerException.
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }
}
