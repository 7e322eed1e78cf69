/*
 * Robolectric tests for check-out against one sync server shared by the class. The first runs the
 * whole path from the side menu: depot and worker search, tag read and Complete, checked locally
 * and on the server after a sync. The second builds the RFID screen directly for an untrained
 * worker and expects a refusal with nothing queued. The third saves a session that requires a
 * signature, which puts worker verification and a signature pad before the success dialog. Screens
 * started for a result are built from the recorded intents, and their results are passed back up
 * the chain with receiveResult.
 */
package com.quaranix.activesafety.view.activity.check_out;

import static com.quaranix.activesafety.service.SyncTestServer.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.SessionDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.CommonOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchCheckInOut;
import com.quaranix.activesafety.view.activity.worker_verification.ActivitySignature;
import com.quaranix.activesafety.view.activity.worker_verification.ActivityWorkerVerification;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Check-out from the side menu: the worker and the depot are chosen, the product's tag is read
 * and written, and the CHECKOUT record goes up with the next sync; a worker without the training
 * the product needs is refused it; where a signature is required the worker signs first.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityCheckOutTest {

    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    private static final String SERVICE_VAN_GUID = "62aac3b2-b713-4623-9c57-4f7326a673df";
    private static final String CARLOS_GUID = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer; all three tests use this instance.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void checkOutWritesTheTagAndTheSyncGivesTheWorkerCustody() throws Exception {
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(RuntimeEnvironment.getApplication(), server, HARNESS_GUID);
        ActivityCheckOut checkOut = SyncTestServer.openFromSideMenu(R.string.label_check_out);

        // The depot, then the worker.
        ShadowActivity.IntentForResult searchRequest = shadowOf(checkOut).getNextStartedActivityForResult();
        // Built through startedForResultBy so the search screen sees the check-out screen as its
        // caller, just as when the check-out screen starts it.
        ActivitySearchCheckInOut search = startedForResultBy(searchRequest.intent);
        search.findViewById(R.id.et_depot).performClick();
        ShadowActivity.IntentForResult depotRequest = shadowOf(search).getNextStartedActivityForResult();
        ActivitySearchDepot depots = Robolectric.buildActivity(ActivitySearchDepot.class, depotRequest.intent).setup().get();
        RecyclerView depotList = depots.findViewById(R.id.rv_list);
        depotList.measure(0, 0);
        // Measuring and laying out the list makes it bind its rows; before this,
        // findViewHolderForAdapterPosition(0) returns null.
        depotList.layout(0, 0, 1000, 2000);
        // The depots come by name: Service Van 7 first.
        depotList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Delivers the depot choice back to the search screen, which then still needs a worker.
        shadowOf(search).receiveResult(depotRequest.intent, shadowOf(depots).getResultCode(), shadowOf(depots).getResultIntent());
        chooseWorker(search, "Carlos");
        // Passes the search screen's depot-and-worker result to the check-out screen, which
        // enables the tag scan.
        shadowOf(checkOut).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // The product, read from its tag.
        checkOut.findViewById(R.id.btn_scan_ppe).performClick();
        // The tag screen must finish with RESULT_OK before Complete is pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(SyncTestServer.presentTag(checkOut, tag)).getResultCode());
        // No signature is required by this company: Complete shows the result.
        checkOut.findViewById(R.id.btn_complete).performClick();
        // Runs the posted work so the result dialog exists before its title is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checkOut.getString(R.string.checkout_dialog_success_title), dialogTitle());

        Product harness = new ProductDAO().getByGuid(HARNESS_GUID);
        // In the local database the product is marked checked out, and custody now holds the
        // worker's GUID, not a depot's.
        assertTrue(harness.isCheckout());
        assertEquals(CARLOS_GUID, harness.getCustodyGuid());
        new SyncManager().doPendingTask(false);
        // After the sync, the server row names the worker in CustodyWorkerGuid.
        assertEquals(CARLOS_GUID, server.row("Products", "ProductGuid", HARNESS_GUID).path("CustodyWorkerGuid").asText());
        // The record is found by the activity's own eventRecord GUID; its type must be CHECKOUT
        // and its worker the chosen one.
        ObjectNode record = server.row("EventRecords", "EventRecordGUID", checkOut.eventRecord.getGuid());
        assertEquals("CHECKOUT", record.path("EventTypeCode").asText());
        assertEquals(CARLOS_GUID, record.path("WorkerGuid").asText());
    }

    @Test
    public void aWorkerNeverTrainedForTheProductIsRefusedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(app, server, HARNESS_GUID);
        // The depot chosen last time is taken again.
        Session session = SessionPipe.getComunicadorSession(app).getSession();
        session.setDepotGuid(SERVICE_VAN_GUID);
        new SessionDAO().updateWithoutToken(session);

        // Mia Schulz, never inspected nor trained, chosen for a check-out.
        ActivitySearchCheckInOut search = startedForResultBy(new Intent(app, ActivitySearchCheckInOut.class));
        chooseWorker(search, "Mia");
        // The chosen worker comes back in the search result under the key "WORKER" as a
        // serializable Person and is handed straight to the product handler.
        Person mia = (Person) shadowOf(search).getResultIntent().getSerializableExtra("WORKER");

        // The RFID screen as the check-out screen opens it for her.
        Intent intent = new Intent(app, ActivityReadWriteRFID.class)
                .putExtra("OPERATION_HANDLER", new CommonOperationHandler(8, 1))
                .putExtra("PRODUCT_HANDLER", new CheckoutProductHandler(mia, null));
        // The RFID screen is built with the check-out handlers, as the check-out screen would open
        // it for this worker.
        ActivityReadWriteRFID rfid = Robolectric.buildActivity(ActivityReadWriteRFID.class, intent).setup().get();
        assertTrue(tag.present(rfid));
        // Waits for whichever dialog the tag read brings up; the title is checked next.
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // The dialog reports a missing completed training instead of success, so the product is
        // refused.
        assertEquals(rfid.getString(R.string.dialog_error_title_no_previously_completed_training), dialogTitle());
        // No data is pending for sync, so the refusal wrote nothing locally.
        assertFalse(new AdapterSync().hasPendingData());
    }

    @Test
    public void whereASignatureIsRequiredTheWorkerSignsAndTheSignatureGoesUpWithTheRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(app, server, HARNESS_GUID);
        // A company that asks for the worker's signature on check-out; the depot chosen last time.
        Session session = SessionPipe.getComunicadorSession(app).getSession();
        // Both session fields are set before the single save below, so the check-out screen reads
        // them together when it is created.
        session.setSignatureRequired(true);
        session.setDepotGuid(SERVICE_VAN_GUID);
        new SessionDAO().updateWithoutToken(session);

        // Built directly rather than from the side menu, so it is created from the session saved
        // above.
        ActivityCheckOut checkOut = Robolectric.buildActivity(ActivityCheckOut.class).setup().get();
        ShadowActivity.IntentForResult searchRequest = shadowOf(checkOut).getNextStartedActivityForResult();
        // Unlike the first test, no depot is picked here; only the worker is chosen.
        ActivitySearchCheckInOut search = startedForResultBy(searchRequest.intent);
        chooseWorker(search, "Carlos");
        shadowOf(checkOut).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        checkOut.findViewById(R.id.btn_scan_ppe).performClick();
        // The tag screen's result is not checked here; the first test already covers it.
        SyncTestServer.presentTag(checkOut, tag);

        // Complete asks the worker to verify and sign first.
        checkOut.findViewById(R.id.btn_complete).performClick();
        // With a signature required, Complete starts the verification screen for a result instead
        // of showing the success dialog.
        ShadowActivity.IntentForResult verifyRequest = shadowOf(checkOut).getNextStartedActivityForResult();
        ActivityWorkerVerification verification = Robolectric.buildActivity(ActivityWorkerVerification.class, verifyRequest.intent).setup().get();
        // Each of the two check groups is walked down to the second child of its first child,
        // which is clicked. This depends on that exact view nesting.
        for (int box : new int[]{R.id.cb_verify_worker, R.id.cb_verify_equipments}) {
            ((ViewGroup) ((ViewGroup) verification.findViewById(box)).getChildAt(0)).getChildAt(1).performClick();
        }
        verification.findViewById(R.id.btn_sign).performClick();
        // The sign button starts the signature screen for a result, recorded on the verification
        // screen's shadow.
        ShadowActivity.IntentForResult signRequest = shadowOf(verification).getNextStartedActivityForResult();
        ActivitySignature signature = Robolectric.buildActivity(ActivitySignature.class, signRequest.intent).setup().get();
        View pad = signature.findViewById(R.id.signature_pad);
        // The pad is measured and laid out at exactly 600 by 300. This gives it a real size, so
        // every touch point below lies inside it.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        // All three events share one down time, and their event times fall 0, 50 and 100 ms after
        // it. They draw one stroke down at (100,150), through (300,100) and up at (500,200).
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 200, 0));
        // Accept ends the signature screen with a result that carries the drawn stroke back to its
        // caller.
        signature.findViewById(R.id.btn_accept).performClick();
        // Results travel back innermost first: first the signature result to verification, then
        // verification's result to check-out. Verification's result is taken only after it has
        // received the signature.
        shadowOf(verification).receiveResult(signRequest.intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        shadowOf(checkOut).receiveResult(verifyRequest.intent, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        // Lets the completion posted after the verification result run, so the success dialog is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checkOut.getString(R.string.checkout_dialog_success_title), dialogTitle());

        // The signature image GUID is read from the local event record before syncing, to compare
        // with what the server receives.
        String signatureGuid = new EventRecordDAO().get(checkOut.eventRecord.getGuid()).getSignatureImageGuid();
        new SyncManager().doPendingTask(false);
        // The uploaded record's EquipmentSignature column holds the same image GUID as the local
        // record.
        assertEquals(signatureGuid, server.row("EventRecords", "EventRecordGUID", checkOut.eventRecord.getGuid()).path("EquipmentSignature").asText());
        // A row keyed by that GUID exists in Artifacts, so the image itself was uploaded along
        // with the record.
        assertEquals(signatureGuid, server.row("Artifacts", "ArtifactGUID", signatureGuid).path("ArtifactGUID").asText());
    }

    /**
     * The worker search as the check-out screen starts it for a result: it knows its caller.
     */
    private static ActivitySearchCheckInOut startedForResultBy(Intent intent) {
        ActivityController<ActivitySearchCheckInOut> search = Robolectric.buildActivity(ActivitySearchCheckInOut.class, intent);
        // The calling activity is set on the shadow before setup(), so it is already in place when
        // the search screen's onCreate runs.
        shadowOf(search.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), ActivityCheckOut.class));
        return search.setup().get();
    }

    /**
     * Types the name and takes the first worker found, as the keyboard's Done does.
     */
    private static void chooseWorker(ActivitySearchCheckInOut search, String name) throws InterruptedException {
        AutoCompleteTextView worker = search.findViewById(R.id.actv_search_person);
        worker.setText(name);
        // The drop-down fills after typing, so the helper waits until its adapter holds an entry
        // before pressing Done.
        SyncTestServer.waitUntil(() -> worker.getAdapter().getCount() > 0);
        // Done with a filled drop-down takes its first worker and finishes the search screen, as
        // the assertion below requires.
        worker.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(search.isFinishing());
    }
}
