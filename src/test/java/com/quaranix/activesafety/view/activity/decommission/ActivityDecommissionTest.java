/*
 * Covers the decommission screen along two paths. Opened from the side menu, it reads a tag, takes
 * a reason and notes, and writes the tag; a sync then turns the server's product row inactive.
 * Opened directly for a product that is already decommissioned, it refuses with a dialog and
 * queues nothing for sync. Both tests share one server started for the class.
 */
package com.quaranix.activesafety.view.activity.decommission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Decommission from the side menu: the tag is read, a reason and notes are given, the tag is
 * written and the EQUIPDEC record retires the product on the server; a product already retired
 * is refused.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityDecommissionTest {

    /**
     * Product on the tag that signedInWithTag returns; the first test retires it.
     */
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    /**
     * Product whose data already marks it decommissioned. The second test reads it from the local
     * database after its first sync.
     */
    private static final String RETIRED_HARNESS_GUID = "b5d8f2ac-6e3a-4f94-8c72-1a4e9f3b0514";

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
    public void decommissionWritesTheTagAndTheSyncRetiresTheProduct() throws Exception {
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(RuntimeEnvironment.getApplication(), server, HARNESS_GUID);
        ActivityDecommission decommission = SyncTestServer.openFromSideMenu(R.string.label_decommission);
        // This first presentation is the read; right after it the scan button is still disabled.
        SyncTestServer.presentTag(decommission, tag);
        assertFalse(decommission.findViewById(R.id.btn_scan_ppe).isEnabled());

        // The first reason (by name: Damaged), notes, then the tag is written.
        Spinner reasons = decommission.findViewById(R.id.spinner_reasons);
        reasons.setSelection(1);
        // The listener is called by hand with position 1, so the reason takes effect at once
        // instead of waiting for the posted selection callback.
        reasons.getOnItemSelectedListener().onItemSelected(reasons, null, 1, 1);
        ((EditText) decommission.findViewById(R.id.et_decommission_notes)).setText("Webbing cut");
        decommission.findViewById(R.id.btn_scan_ppe).performClick();
        // The second presentation of the same tag is the write that the scan button started.
        SyncTestServer.presentTag(decommission, tag);
        assertEquals(decommission.getString(R.string.decommission_dialog_success_title), SyncTestServer.dialogTitle());

        assertTrue(new ProductDAO().getByGuid(HARNESS_GUID).isDecommissioned());
        EventRecord record = new EventRecordDAO().getDecommissionedByProductGiud(HARNESS_GUID);
        // The local record carries PASSED; after the sync the server row must keep it, with reason
        // code DAMAGED and the typed notes.
        assertEquals("PASSED", record.getStatusCode());
        new SyncManager().doPendingTask(false);
        // ActiveInd N on the server's product row is the sign of retirement after the sync.
        assertEquals("N", server.row("Products", "ProductGuid", HARNESS_GUID).path("ActiveInd").asText());
        ObjectNode uploaded = server.row("EventRecords", "EventRecordGUID", record.getGuid());
        assertEquals("PASSED", uploaded.path("EventStatusCode").asText());
        assertEquals("DAMAGED", uploaded.path("EventReasonCode").asText());
        assertEquals("Webbing cut", uploaded.path("Notes").asText());
    }

    @Test
    public void aProductAlreadyRetiredIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // This sync runs before the product is read through ProductDAO, so it fills the local
        // database the lookup depends on.
        new SyncManager().doPendingTask(true);

        // As the checklist and the quick scan open it for a product.
        Intent intent = new Intent(app, ActivityDecommission.class)
                .putExtra(ActivityDecommission.BUNDLE_PRODUCT, new ProductDAO().getByGuid(RETIRED_HARNESS_GUID));
        // setup runs the activity through create, start and resume, so its start-up handling of
        // the passed product happens here; idling the looper lets the dialog show.
        ActivityDecommission decommission = Robolectric.buildActivity(ActivityDecommission.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(decommission.getString(R.string.decommission_dialog_title_already_dec), SyncTestServer.dialogTitle());
        assertFalse(decommission.findViewById(R.id.btn_scan_ppe).isEnabled());
        // The refusal must queue nothing for upload.
        assertFalse(new AdapterSync().hasPendingData());
    }
}
