package com.quaranix.activesafety.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quaranix.activesafety.AppStart;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Login from the app's start, through the login form, against the REST server stand-in: the
 * data set's user goes through LoginTask2 and the first sync to the main menu; a wrong password
 * shows the server's refusal.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = AppStart.PHONE)
public class ActivityLoginTest {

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

        Activity screen = AppStart.logIn(SyncTestServer.USER, SyncTestServer.PASSWORD);

        assertTrue(AppStart.texts(screen), screen instanceof MenuMainActivity);
        Session session = new SessionDAO().getActiveSession();
        assertEquals("a4d4f63b-bacd-4c51-907d-59e333fad7e9", session.getPersonGuid());
        assertEquals("ClientSystemAdmin", session.getListRoles().get(0).getRoleName());
        assertTrue(session.loadAuthToken().startsWith("ASMobile"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).contains("last_sync"));
        assertTrue(new ProductDAO().getAll().size() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndKeepsNoSession() throws Exception {
        Activity login = AppStart.launch();
        AppStart.pointAt(server);

        Activity screen = AppStart.logIn(SyncTestServer.USER, "Harness#Check41");

        assertTrue(screen == login);
        assertEquals(login.getString(R.string.login_error_user_password_invalid),
                ((TextView) login.findViewById(R.id.tv_login_status)).getText().toString());
        assertNull(new SessionDAO().getActiveSession());
    }
}
