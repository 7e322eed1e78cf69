package com.quaranix.activesafety.view.root_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging out from the side menu with data not yet uploaded: the app offers a sync first, uploads,
 * then ends the session on the server and opens the login screen.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutTest {

    /**
     * Looked up both through ProductDAO and in the server's Products table, so this product must
     * exist locally and on the server.
     */
    private static final String HARNESS_GUID = "7ba813ea-1adc-4a36-8a18-8213c80077e9";

    private static ServerStandIn server;

    /**
     * One server serves every test of the class; it is started before the first and stopped after
     * the last.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void logoutWithPendingDataSyncsFirstThenEndsTheSessionOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // The sync runs before the lookup below, which dereferences getByGuid's result, so the
        // product must be in the local database by then.
        new SyncManager().doPendingTask(true);
        SyncTestServer.runWorkInThisProcess(app);
        // The pending change the logout offer is about; the same value is expected in the server's
        // row at the end.
        new ProductDAO().getByGuid(HARNESS_GUID).changeSubStatus("OUTOFSERVICE", false);
        MenuMainActivity menu = Robolectric.buildActivity(MenuMainActivity.class).setup().get();

        SyncTestServer.sideMenuButton(menu, R.string.drawer_logout).performClick();
        // Runs the work the click posted on the main looper, so the offer dialog is showing before
        // getLatestDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.dialog_logout_content),
                ((TextView) offer.findViewById(R.id.tv_dialog_content)).getText().toString());
        offer.findViewById(R.id.btn_dialog_ok).performClick();
        // The asserts below expect the upload and logout to be done by the time the menu is
        // finishing.
        SyncTestServer.waitUntil(menu::isFinishing);

        assertEquals(ActivityLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The upload carried the sub-status set before logout into the server's
        // EquipmentStatusCode column.
        assertEquals("OUTOFSERVICE", server.row("Products", "ProductGuid", HARNESS_GUID).path("EquipmentStatusCode").asText());
        assertNull(new SessionDAO().getActiveSession());
        // The server's Logout ends the session the app held.
        SyncTestServer.waitUntil(() -> !server.isSignedIn(SyncTestServer.USER));
    }
}
