package com.quaranix.activesafety.view.activity.assign;

import static com.quaranix.activesafety.service.SyncTestServer.dialogTitle;
import static com.quaranix.activesafety.service.SyncTestServer.readTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.claim.ActivityClaimProduct;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Assigning PPE to a worker from the main menu: the worker is searched, the equipment's tag is
 * read and rewritten, and the assignment reaches the server when the sync icon is tapped; the
 * validators that refuse an assignment. And claiming manufacturer-tagged equipment: a blank tag
 * read while assigning is looked up on the server (ClaimEquipment), the claim screen commissions
 * it with the manufacturer's model and writes its tag, then it is assigned and synced; the
 * server's other claim answers.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityAssignTest {

    /**
     * FP-200 harness in Tool Crib A, and a retired one; Carlos Ruiz has the fall protection
     * training harnesses require (it expires in 20 days), Mia Schulz has not.
     */
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    private static final String RETIRED_HARNESS_GUID = "b5d8f2ac-6e3a-4f94-8c72-1a4e9f3b0514";
    private static final String CARLOS_GUID = "fb6593bb-d278-4e63-8ec5-d57484bc46bb";
    /**
     * Claimable tags of the data set: an FP-200 harness (a model the company has), an FP-300
     * (a model new to it), and one another company claimed.
     */
    private static final String FP200_TAG = "E004010000000FFF";
    private static final String FP300_TAG = "E004010000000EEE";
    private static final String OTHER_COMPANYS_TAG = "E004010000000DDD";
    private static final String FP300_MODEL_GUID = "b126386a-5460-4feb-aaf3-e48f7cbe7f38";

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
    public void assignToWorkerWritesTheTagAndTheSyncIconUploadsTheAssignment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAssign assign = openAssign();
        NfcTagStandIn tag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(HARNESS_GUID));
        pickWorker(assign, "Carlos");
        ActivityReadWriteRFID reader = scan(assign, tag);
        SyncTestServer.waitUntil(reader::isFinishing);
        SyncTestServer.returnFrom(reader);

        // The product is saved as soon as its tag is written; its tag now names the worker.
        Product assigned = new ProductDAO().getByGuid(HARNESS_GUID);
        assertEquals(CARLOS_GUID, assigned.getOwnerGuid());
        assertTrue(assigned.isAssignedToPerson());
        assertEquals(CARLOS_GUID, readTag(tag).getOwnerGuid());
        EventRecord record = new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").get(0);
        assertEquals(CARLOS_GUID, record.getPersonGuid());

        assign.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.assign_dialog_success_title), dialogTitle());
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        SyncTestServer.returnFrom(assign);

        // Back at the menu the sync icon is red: the assignment waits for upload until it is tapped.
        MenuMainActivity menu = (MenuMainActivity) ((MainApp) app).getCurrentActivity();
        TextView syncIcon = menu.findViewById(R.id.itv_sync_icon);
        assertEquals(app.getColor(R.color.mmm_red), syncIcon.getCurrentTextColor());
        SyncTestServer.runWorkInThisProcess(app);
        menu.findViewById(R.id.rl_sync_icon).performClick();
        SyncTestServer.waitUntil(() -> syncIcon.getCurrentTextColor() == app.getColor(R.color.mmm_green)
                && new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());
        assertEquals(CARLOS_GUID, server.row("Products", "ProductGuid", HARNESS_GUID).path("OwnerWorkerGuid").asText());
        assertEquals(CARLOS_GUID, server.row("EventRecords", "EventRecordGUID", record.getGuid()).path("WorkerGuid").asText());
    }

    @Test
    public void assignRefusesRetiredEquipmentAndAWorkerWithoutTheRequiredTraining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAssign assign = openAssign();
        pickWorker(assign, "Mia");

        // A decommissioned harness: the tag screen says so and closes, nothing is assigned.
        ActivityReadWriteRFID reader = scan(assign, SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(RETIRED_HARNESS_GUID)));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_error_title_decommissioned), dialogTitle());
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        SyncTestServer.returnFrom(reader);

        // A harness to a worker who never completed the fall protection training: refused, and the
        // assignment goes back to the worker search.
        Product harness = new ProductDAO().getByGuid(HARNESS_GUID);
        ActivityReadWriteRFID second = scan(assign, SyncTestServer.writtenTag(app, harness));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_error_title_no_previously_completed_training), dialogTitle());
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        SyncTestServer.returnFrom(second);
        assertTrue(SyncTestServer.openNext(assign) instanceof ActivitySearchDual);
        assertTrue(new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());
        assertEquals(harness.getOwnerGuid(), new ProductDAO().getByGuid(HARNESS_GUID).getOwnerGuid());
    }

    @Test
    public void blankTagReadWhileAssigningIsClaimedCommissionedAssignedAndSynced() throws Exception {
        ActivityAssign assign = openAssign();
        pickWorker(assign, "Carlos");
        NfcTagStandIn tag = NfcTagStandIn.blank(FP200_TAG);
        ActivityReadWriteRFID reader = scan(assign, tag);
        ActivityClaimProduct claim = searchOnServer(reader);

        // The manufacturer's type and model are fixed; the user picks the location and the serial.
        assertEquals("FP-200 Full Body Harness", ((TextView) claim.findViewById(R.id.tv_product_model)).getText().toString());
        claim.findViewById(R.id.et_depot).performClick();
        ActivitySearchDepot search = SyncTestServer.openNext(claim);
        RecyclerView depots = search.findViewById(R.id.rv_list);
        SyncTestServer.waitUntil(() -> depots.getAdapter() != null);
        SyncTestServer.tapRow(depots, "Tool Crib A");
        SyncTestServer.returnFrom(search);
        ((EditText) claim.findViewById(R.id.et_serial_number)).setText("FP200-007788");
        claim.findViewById(R.id.btn_scan_ppe).performClick();
        ActivityReadWriteRFID writer = SyncTestServer.openNext(claim);
        assertTrue(tag.present(writer));
        SyncTestServer.waitUntil(writer::isFinishing);
        SyncTestServer.returnFrom(writer);
        SyncTestServer.returnFrom(claim);
        // The claim screen started a tag screen of its own, which the result of the assign
        // screen's tag screen would be taken for: that one is named by its request code.
        SyncTestServer.returnFrom(reader);
        shadowOf(assign).callOnActivityResult(ActivityAssign.REQUEST_WRITE_TAG, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());

        // Commissioned with the claimed identifier and the manufacturer's model, and assigned.
        Product claimed = new ProductDAO().getByRfid(FP200_TAG);
        assertEquals("RFID", claimed.getTagType());
        assertEquals("FP200-007788", claimed.getSerialNumber());
        assertEquals("FP-200 Full Body Harness", claimed.getProductModelName());
        assertEquals(CARLOS_GUID, claimed.getOwnerGuid());
        assertEquals("FP200-007788", readTag(tag).getSerialNumber());
        assertEquals(1, new EventRecordDAO().getAllNotSyncedByType("EQUIPCOM").size());
        assertEquals(1, new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").size());

        new SyncManager().doPendingTask(false);
        assertEquals(claimed.getGuid(), server.row("Tags", "Identifier", FP200_TAG).path("EntityPkGuid").asText());
        assertEquals(CARLOS_GUID, server.row("Products", "ProductGuid", claimed.getGuid()).path("OwnerWorkerGuid").asText());
    }

    @Test
    public void claimAnswersOfTheServer() throws Exception {
        ActivityAssign assign = openAssign();
        pickWorker(assign, "Carlos");
        ActivityReadWriteRFID reader = scan(assign, NfcTagStandIn.blank(OTHER_COMPANYS_TAG));

        // Equipment another company claimed, then a tag the manufacturer never registered.
        assertClaimRefused(reader, R.string.designation_claim_by_other_title);
        assertTrue(NfcTagStandIn.blank("E0040100000ABCDE").present(reader));
        assertClaimRefused(reader, R.string.designation_equipment_not_found_title);

        // A model the company does not have yet is stored with the claim.
        assertTrue(NfcTagStandIn.blank(FP300_TAG).present(reader));
        ActivityClaimProduct claim = searchOnServer(reader);
        assertEquals("FP-300 Rescue Harness", ((TextView) claim.findViewById(R.id.tv_product_model)).getText().toString());
        assertNotNull(new ProductModelDAO().get(FP300_MODEL_GUID));
    }

    /**
     * Logged in and synced with the phone's NFC on, "Assign to worker" tapped on the PPE tab: the
     * assign screen, which opens the worker search.
     */
    private static ActivityAssign openAssign() throws Exception {
        NfcTagStandIn.enablePhoneNfc();
        return SyncTestServer.openFromMainMenu(server, 0, R.string.menu_assign_to_worker);
    }

    /**
     * Types the name in the worker search and takes the first match with the keyboard's Done.
     */
    private static void pickWorker(ActivityAssign assign, String name) throws Exception {
        ActivitySearchDual search = SyncTestServer.openNext(assign);
        AutoCompleteTextView field = search.findViewById(R.id.actv_search_person);
        field.setText(name);
        SyncTestServer.waitUntil(() -> field.getAdapter().getCount() > 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SyncTestServer.returnFrom(search);
    }

    /**
     * Taps "Scan PPE" (a while after any earlier tap: the button ignores a second tap within a
     * second) and holds the tag to the phone on the tag screen.
     */
    private static ActivityReadWriteRFID scan(ActivityAssign assign, NfcTagStandIn tag) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assign.findViewById(R.id.btn_scan_ppe).performClick();
        ActivityReadWriteRFID reader = SyncTestServer.openNext(assign);
        assertTrue(tag.present(reader));
        return reader;
    }

    /**
     * Answers Yes to searching the blank tag on the server; the claim screen opens.
     */
    private static ActivityClaimProduct searchOnServer(ActivityReadWriteRFID reader) throws Exception {
        Dialog search = claimDialogAfter(null);
        assertEquals(reader.getString(R.string.designation_search_blank_title), dialogTitle());
        assertTrue(dialogContent(search).contains(" on the server?"));
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        SyncTestServer.waitUntil(() -> shadowOf(reader).peekNextStartedActivity() != null);
        return SyncTestServer.openNext(reader);
    }

    /**
     * Answers Yes to searching the blank tag on the server; the server's refusal is shown and the
     * tag screen waits for another tag.
     */
    private static void assertClaimRefused(ActivityReadWriteRFID reader, int title) throws InterruptedException {
        Dialog search = claimDialogAfter(null);
        assertTrue(dialogContent(search).contains(" on the server?"));
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        claimDialogAfter(search);
        assertEquals(reader.getString(title), dialogTitle());
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        assertFalse(reader.isFinishing());
    }

    /**
     * Waits for the next dialog of the claim shown after the one given: not the progress dialog
     * of the server request.
     */
    private static Dialog claimDialogAfter(Dialog previous) throws InterruptedException {
        String progress = RuntimeEnvironment.getApplication().getString(R.string.designation_doing_request_title);
        SyncTestServer.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog != previous && dialog.isShowing() && !progress.equals(dialogTitle());
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogContent(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
    }
}
