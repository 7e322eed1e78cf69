/*
 * Robolectric tests that take check-in through its screens against one sync server shared by the
 * class, then compare the local database with the server's rows after a sync. Robolectric does not
 * run a screen that another screen starts for a result. Each test therefore builds that screen
 * from the recorded intent and hands its result back with receiveResult, innermost screen first.
 * The second test skips the menus and builds the RFID screen straight from its two handler extras.
 * It then checks that a refused product leaves nothing waiting to sync.
 */
package com.quaranix.activesafety.view.activity.check_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.DepotDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchCheckInOut;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Check-in from the side menu: the worker and the depot are chosen, the worker's product tag is
 * read and written, and the CHECKIN record goes up with the next sync.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityCheckInTest {

    private static final String LANYARD_GUID = "9e2f6a41-0c7d-4d58-b3a6-2f8e1d7c0512";
    private static final String SERVICE_VAN_GUID = "62aac3b2-b713-4623-9c57-4f7326a673df";
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    private static final String CARLOS_GUID = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class and stopped in stopServer, so both tests talk to this
        // one server instance.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void checkInReadsTheWorkersProductTagAndTheSyncMovesItToTheDepot() throws Exception {
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(RuntimeEnvironment.getApplication(), server, LANYARD_GUID);
        ActivityCheckIn checkIn = SyncTestServer.openFromSideMenu(R.string.label_check_in);

        // The worker and the depot.
        ShadowActivity.IntentForResult searchRequest = shadowOf(checkIn).getNextStartedActivityForResult();
        // The check-in screen only recorded this request, so the search screen is built from its
        // intent and taken through create, start and resume with setup().
        ActivitySearchCheckInOut search = Robolectric.buildActivity(ActivitySearchCheckInOut.class, searchRequest.intent).setup().get();
        search.findViewById(R.id.et_depot).performClick();
        ShadowActivity.IntentForResult depotRequest = shadowOf(search).getNextStartedActivityForResult();
        ActivitySearchDepot depots = Robolectric.buildActivity(ActivitySearchDepot.class, depotRequest.intent).setup().get();
        RecyclerView depotList = depots.findViewById(R.id.rv_list);
        depotList.measure(0, 0);
        // A RecyclerView binds no rows until it has been measured and laid out. Without these two
        // calls findViewHolderForAdapterPosition(0) returns null and the click below fails.
        depotList.layout(0, 0, 1000, 2000);
        // The depots come by name: Service Van 7 first.
        depotList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the depot screen's result code and intent back to the search screen, as the
        // framework would when the depot screen closes.
        shadowOf(search).receiveResult(depotRequest.intent, shadowOf(depots).getResultCode(), shadowOf(depots).getResultIntent());
        AutoCompleteTextView worker = search.findViewById(R.id.actv_search_person);
        worker.setText("Carlos");
        // The worker lookup fills the drop-down after typing, so the test waits until its adapter
        // holds at least one entry before pressing Done.
        SyncTestServer.waitUntil(() -> worker.getAdapter().getCount() > 0);
        worker.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A finishing search screen shows that Done accepted a worker and left a result for the
        // check-in screen.
        assertTrue(search.isFinishing());
        shadowOf(checkIn).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // The worker's product, read from its tag.
        checkIn.findViewById(R.id.btn_scan_ppe).performClick();
        // presentTag returns the tag screen, which must end with RESULT_OK before Complete is
        // pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(SyncTestServer.presentTag(checkIn, tag)).getResultCode());
        checkIn.findViewById(R.id.btn_complete).performClick();
        // Runs the work posted to the main looper so the success dialog exists before its title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checkIn.getString(R.string.checkin_dialog_success_title), SyncTestServer.dialogTitle());

        Product lanyard = new ProductDAO().getByGuid(LANYARD_GUID);
        // The local product changes before any sync: it is marked checked in and its custody GUID
        // is the chosen depot.
        assertTrue(lanyard.isCheckin());
        assertEquals(SERVICE_VAN_GUID, lanyard.getCustodyGuid());
        new SyncManager().doPendingTask(false);
        // After the sync, the server's product row carries the depot GUID as CustodyLocationGuid.
        assertEquals(SERVICE_VAN_GUID, server.row("Products", "ProductGuid", LANYARD_GUID).path("CustodyLocationGuid").asText());
        // The uploaded record is found by the GUID of the activity's own eventRecord field; its
        // type code and worker GUID are then checked.
        ObjectNode record = server.row("EventRecords", "EventRecordGUID", checkIn.eventRecord.getGuid());
        assertEquals("CHECKIN", record.path("EventTypeCode").asText());
        assertEquals(CARLOS_GUID, record.path("WorkerGuid").asText());
    }

    @Test
    public void aProductNotCheckedOutIsRefusedAndNothingIsWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The harness is checked in at the tool crib.
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(app, server, HARNESS_GUID);

        // The RFID screen as the check-in screen opens it.
        Intent intent = new Intent(app, ActivityReadWriteRFID.class)
                .putExtra("OPERATION_HANDLER", new CommonOperationHandler(8, 0))
                .putExtra("PRODUCT_HANDLER", new CheckinProductHandler(new DepotDAO().getActive(SERVICE_VAN_GUID)));
        // The product handler is given the active depot from the local database. Both extras use
        // the same string keys that the RFID screen reads.
        ActivityReadWriteRFID rfid = Robolectric.buildActivity(ActivityReadWriteRFID.class, intent).setup().get();
        assertTrue(tag.present(rfid));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // The tag read ends in the error dialog for a product that cannot be checked in, not in
        // the success dialog.
        assertEquals(rfid.getString(R.string.checkin_dialog_error_borrow_title), SyncTestServer.dialogTitle());
        assertFalse(rfid.isFinishing());
        // The RFID screen stays open, and no data is pending for sync, so the refused read wrote
        // nothing to the local database.
        assertFalse(new AdapterSync().hasPendingData());
    }
}
