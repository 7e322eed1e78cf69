package com.quaranix.activesafety.view.activity.ppe_summary;

import static com.quaranix.activesafety.service.SyncTestServer.readTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Unassigning PPE from its worker on the PPE summary: the equipment's tag, read at the main
 * menu, opens its summary; "Unassign from current worker" and Done rewrite the tag, and the
 * unassignment reaches the server with the next sync; another product's tag is not rewritten.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnassignWorkerProductHandlerTest {

    /**
     * LY-35 lanyard assigned to Carlos Ruiz, kept in Tool Crib A; and a harness of the crib.
     */
    private static final String LANYARD_GUID = "c47e1b93-2a5f-4d68-b0e7-9f3a6d2c5060";
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";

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
    public void unassignRewritesOnlyTheProductsOwnTagAndSyncsTheProductUnassigned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcTagStandIn.enablePhoneNfc();
        MenuMainActivity menu = SyncTestServer.openMainMenu(app, server);
        NfcTagStandIn tag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(LANYARD_GUID));
        NfcTagStandIn otherTag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(HARNESS_GUID));

        // The tag held to the phone at the main menu: Android hands it to the app's tag reader,
        // which opens the equipment's summary.
        assertFalse(tag.present(menu));
        ActivityRfidScanRedirector redirector = SyncTestServer.openNext(menu);
        ActivityReadWriteRFID reader = SyncTestServer.openNext(redirector);
        SyncTestServer.waitUntil(reader::isFinishing);
        SyncTestServer.returnFrom(reader);
        ActivityPPESummary summary = SyncTestServer.openNext(redirector);
        assertEquals("Carlos Ruiz", ((TextView) summary.findViewById(R.id.tv_worker_name)).getText().toString());

        ((CheckBox) summary.findViewById(R.id.unassign_worker)).setChecked(true);
        summary.findViewById(R.id.btn_cancel).performClick();
        ActivityReadWriteRFID writer = SyncTestServer.openNext(summary);

        // Another product's tag is refused and left as it was.
        assertTrue(otherTag.present(writer));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_rfid_error_title_write), SyncTestServer.dialogTitle());
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        assertTrue(readTag(otherTag).isAssignedToDepot());
        assertTrue(new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());

        // The lanyard's own tag is rewritten unassigned, and so is the product.
        assertTrue(tag.present(writer));
        SyncTestServer.waitUntil(writer::isFinishing);
        SyncTestServer.returnFrom(writer);
        assertTrue(summary.isFinishing());
        Product unassigned = new ProductDAO().getByGuid(LANYARD_GUID);
        assertNull(unassigned.getOwnerGuid());
        assertTrue(unassigned.isNotAssigned());
        assertTrue(readTag(tag).isNotAssigned());
        List<EventRecord> records = new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG");
        assertEquals(1, records.size());
        assertNull(records.get(0).getPersonGuid());

        new SyncManager().doPendingTask(false);
        assertFalse(server.row("Products", "ProductGuid", LANYARD_GUID).has("OwnerWorkerGuid"));
        assertTrue(new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());
    }
}
