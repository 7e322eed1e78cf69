package com.quaranix.activesafety.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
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

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A device the server does not know: the login answers device status N, the login screen asks
 * the server to register the device and tells the user to wait for the authorization.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceRegistrationTest {

    private static ServerStandIn server;

    /**
     * The stand-in's data set with its AutoRegisterDevices switch off: an unknown device must ask
     * for access.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(ServerStandIn.DEFAULT_DATA_FILE.toFile());
        data.put("AutoRegisterDevices", false);
        Path dataFile = Files.createTempFile("server-data", ".json");
        dataFile.toFile().deleteOnExit();
        mapper.writeValue(dataFile.toFile(), data);
        server = ServerStandIn.start(0, true, dataFile);
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ServerStandIn.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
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

        ((EditText) login.findViewById(R.id.user_login)).setText("inspector");
        ((EditText) login.findViewById(R.id.user_password)).setText("Lanyard#Check42");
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
