package com.quaranix.activesafety.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.sync.ActivityFirstSync;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A device the server does not know, signed in to by a user of a company whose new devices are
 * registered through the app (the data set's fieldtech): the login answers device status N, the
 * login screen asks the server to register the device and tells the user to wait for the
 * authorization.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceRegistrationTest {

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
    public void anUnknownDeviceIsRegisteredAndWaitsForAuthorizationThenLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.useServer(app, server, "handheld-new-0042");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        View signIn = login.findViewById(R.id.btnSignIn);
        SyncTestServer.waitUntil(() -> signIn.getVisibility() == View.VISIBLE);

        ((EditText) login.findViewById(R.id.user_login)).setText("fieldtech");
        ((EditText) login.findViewById(R.id.user_password)).setText("Mooring#Line2024");
        signIn.performClick();
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog waiting = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.error_device_not_unauthorization),
                ((TextView) login.findViewById(R.id.tv_login_status)).getText().toString());
        assertEquals(login.getString(R.string.login_dialog_content_request_device),
                ((TextView) waiting.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Nobody is logged in until the device is authorized.
        assertNull(new SessionDAO().getActiveSession());

        // The stand-in authorizes a requested device at once: the next attempt goes through.
        waiting.findViewById(R.id.btn_dialog_ok).performClick();
        signIn.performClick();
        SyncTestServer.waitUntil(() -> login.isFinishing());
        assertEquals(ActivityFirstSync.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
