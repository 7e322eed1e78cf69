package com.quaranix.activesafety.view.activity.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.tech.NfcV;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.claim.ActivityClaimProduct;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.search_dual.ActivitySearchDual;
import com.quaranix.activesafety.view.activity.worker_verification.ActivitySignature;
import com.quaranix.activesafety.view.activity.worker_verification.ActivityWorkerVerification;
import com.quaranix.activesafety.view.widget.IconCheckbox;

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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * Assigning PPE to a worker from the main menu: the worker is searched, the equipment's tag is
 * read and rewritten, the worker signs (the company requires signatures), and the assignment
 * reaches the server with the next sync. Then the validators that refuse an assignment. And
 * claiming manufacturer-tagged equipment: a blank tag read while assigning is looked up on the
 * server (ClaimEquipment), the claim screen commissions it with the manufacturer's model and its
 * tag is written, then it is assigned and synced; and the server's other claim answers.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityAssignTest {

    /**
     * FP-200 harness in Tool Crib A, and a retired one; Carlos Ruiz has the fall protection
     * training harnesses require, Mia Schulz has not.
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

    /**
     * The data set's company, but requiring the worker's signature on equipment handed out.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(ServerStandIn.DEFAULT_DATA_FILE.toFile());
        ((ObjectNode) data.get("Company")).put("EquipmentSignature", true);
        Path dataFile = Files.createTempFile("server-data", ".json");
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
    public void assignToWorkerWritesTheTagTakesTheSignatureAndSyncsTheAssignment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MenuMainActivity> menu = openMenu(app);
        NfcTagStandIn tag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(HARNESS_GUID));

        ActivityAssign assign = openAssign(menu);
        pickWorker(assign, "Carlos");
        ActivityReadWriteRFID reader = scan(assign, tag);
        SyncTestServer.waitUntil(reader::isFinishing);
        returnResult(assign, reader);

        // The product is saved as soon as its tag is written; its tag now names the worker.
        Product assigned = new ProductDAO().getByGuid(HARNESS_GUID);
        assertEquals(CARLOS_GUID, assigned.getOwnerGuid());
        assertTrue(assigned.isAssignedToPerson());
        assertEquals(CARLOS_GUID, readTag(tag).getOwnerGuid());

        // Complete asks for the signature: the worker and the equipment are verified, then signed.
        assertEquals(app.getString(R.string.label_sign), ((TextView) assign.findViewById(R.id.btn_complete)).getText().toString());
        assign.findViewById(R.id.btn_complete).performClick();
        ActivityWorkerVerification verification = Robolectric.buildActivity(ActivityWorkerVerification.class,
                started(ActivityWorkerVerification.class)).setup().get();
        ((IconCheckbox) verification.findViewById(R.id.cb_verify_worker)).setChecked(true);
        ((IconCheckbox) verification.findViewById(R.id.cb_verify_equipments)).setChecked(true);
        verification.findViewById(R.id.btn_sign).performClick();
        ActivitySignature signature = Robolectric.buildActivity(ActivitySignature.class, started(ActivitySignature.class)).setup().get();
        sign(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.btn_accept).performClick();
        returnResult(verification, signature);
        returnResult(assign, verification);

        assertEquals(app.getString(R.string.assign_dialog_success_title), dialogTitle());
        EventRecord record = new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").get(0);
        assertEquals(CARLOS_GUID, record.getPersonGuid());
        PendingImage signed = new PendingImageDAO().get(record.getSignatureImageGuid());
        assertTrue(new File(signed.getPath()).exists());
        clickDialogOk();
        assertTrue(assign.isFinishing());

        // Back at the menu the sync icon is red: the assignment waits for upload until it is tapped.
        menu.restart().resume();
        TextView syncIcon = menu.get().findViewById(R.id.itv_sync_icon);
        assertEquals(app.getColor(R.color.mmm_red), syncIcon.getCurrentTextColor());
        SyncTestServer.runWorkInThisProcess(app);
        menu.get().findViewById(R.id.rl_sync_icon).performClick();
        SyncTestServer.waitUntil(() -> syncIcon.getCurrentTextColor() == app.getColor(R.color.mmm_green)
                && new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());
        assertEquals(CARLOS_GUID, server.row("Products", "ProductGuid", HARNESS_GUID).path("OwnerWorkerGuid").asText());
        assertEquals(record.getSignatureImageGuid(),
                server.row("EventRecords", "EventRecordGUID", record.getGuid()).path("EquipmentSignature").asText());
    }

    @Test
    public void assignRefusesRetiredEquipmentAndAWorkerWithoutTheRequiredTraining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MenuMainActivity> menu = openMenu(app);
        ActivityAssign assign = openAssign(menu);
        pickWorker(assign, "Mia");

        // A decommissioned harness: the tag screen says so and closes, nothing is assigned.
        ActivityReadWriteRFID reader = scan(assign, SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(RETIRED_HARNESS_GUID)));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_error_title_decommissioned), dialogTitle());
        clickDialogOk();
        assertTrue(reader.isFinishing());

        // A harness to a worker who never completed the fall protection training: refused, and the
        // assignment goes back to the worker search.
        Product harness = new ProductDAO().getByGuid(HARNESS_GUID);
        ActivityReadWriteRFID second = scan(assign, SyncTestServer.writtenTag(app, harness));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_error_title_no_previously_completed_training), dialogTitle());
        clickDialogOk();
        returnResult(assign, second);
        assertNotNull(started(ActivitySearchDual.class));
        assertTrue(new EventRecordDAO().getAllNotSyncedByType("EQUIPASSIG").isEmpty());
        assertEquals(harness.getOwnerGuid(), new ProductDAO().getByGuid(HARNESS_GUID).getOwnerGuid());
    }

    @Test
    public void blankTagReadWhileAssigningIsClaimedCommissionedAssignedAndSynced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAssign assign = openAssign(openMenu(app));
        pickWorker(assign, "Carlos");
        NfcTagStandIn tag = NfcTagStandIn.blank(FP200_TAG);
        ActivityReadWriteRFID reader = scan(assign, tag);
        ActivityClaimProduct claim = searchOnServer(reader);

        // The manufacturer's type and model are fixed; the user picks the location and the serial.
        assertEquals("FP-200 Full Body Harness", ((TextView) claim.findViewById(R.id.tv_product_model)).getText().toString());
        claim.findViewById(R.id.et_depot).performClick();
        ActivitySearchDepot search = Robolectric.buildActivity(ActivitySearchDepot.class, started(ActivitySearchDepot.class)).setup().get();
        RecyclerView depots = search.findViewById(R.id.rv_list);
        SyncTestServer.waitUntil(() -> depots.getChildCount() == 2);
        for (int i = 0; i < depots.getChildCount(); i++) {
            if ("Tool Crib A".contentEquals(((TextView) depots.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                depots.getChildAt(i).performClick();
            }
        }
        returnResult(claim, search);
        ((EditText) claim.findViewById(R.id.et_serial_number)).setText("FP200-007788");
        claim.findViewById(R.id.btn_scan_ppe).performClick();
        ActivityReadWriteRFID writer = Robolectric.buildActivity(ActivityReadWriteRFID.class, started(ActivityReadWriteRFID.class)).setup().get();
        assertTrue(tag.present(writer));
        SyncTestServer.waitUntil(writer::isFinishing);
        returnResult(claim, writer);
        returnResult(reader, claim);
        // The claim screen started a tag screen of its own, so the assign screen's request is
        // named by its code.
        assertTrue(reader.isFinishing());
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
        ObjectNode identity = server.row("Tags", "Identifier", FP200_TAG);
        assertEquals(claimed.getGuid(), identity.path("EntityPkGuid").asText());
        assertEquals(CARLOS_GUID, server.row("Products", "ProductGuid", claimed.getGuid()).path("OwnerWorkerGuid").asText());
    }

    @Test
    public void claimAnswersOfTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAssign assign = openAssign(openMenu(app));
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
     * Answers Yes to searching the blank tag on the server; the claim screen opens.
     */
    private static ActivityClaimProduct searchOnServer(ActivityReadWriteRFID reader) throws InterruptedException {
        Dialog search = claimDialogAfter(null);
        assertEquals(reader.getString(R.string.designation_search_blank_title), dialogTitle());
        assertTrue(dialogContent(search).contains(" on the server?"));
        clickDialogOk();
        SyncTestServer.waitUntil(() -> shadowOf(reader.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivityClaimProduct.class, started(ActivityClaimProduct.class)).setup().get();
    }

    /**
     * Answers Yes to searching the blank tag on the server; the server's refusal is shown and the
     * tag screen waits for another tag.
     */
    private static void assertClaimRefused(ActivityReadWriteRFID reader, int title) throws InterruptedException {
        Dialog search = claimDialogAfter(null);
        assertTrue(dialogContent(search).contains(" on the server?"));
        clickDialogOk();
        claimDialogAfter(search);
        assertEquals(reader.getString(title), dialogTitle());
        clickDialogOk();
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

    /**
     * Logged in and synced (Bluetooth allowed: the tag screen asks for it before it reads), with
     * the phone's NFC on; the main menu in front.
     */
    private static ActivityController<MenuMainActivity> openMenu(Application app) {
        NfcTagStandIn.enablePhoneNfc();
        SyncTestServer.logIn(app, server);
        new SyncManager().doPendingTask(true);
        return Robolectric.buildActivity(MenuMainActivity.class).setup();
    }

    /**
     * Taps "Assign to worker" on the PPE tab; the assign screen opens the worker search.
     */
    private static ActivityAssign openAssign(ActivityController<MenuMainActivity> menu) {
        ListView items = menu.get().findViewById(R.id.lv_menu_options);
        String label = menu.get().getString(R.string.menu_assign_to_worker);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.txt_menu_name);
            if (label.contentEquals(name.getText())) {
                name.performClick();
            }
        }
        menu.pause().stop();
        return Robolectric.buildActivity(ActivityAssign.class, started(ActivityAssign.class)).setup().get();
    }

    /**
     * Types the name in the worker search and takes the first match with the keyboard's Done.
     */
    private static void pickWorker(ActivityAssign assign, String name) throws InterruptedException {
        ActivityController<ActivitySearchDual> controller = Robolectric.buildActivity(ActivitySearchDual.class, started(ActivitySearchDual.class));
        shadowOf(controller.get()).setCallingActivity(new ComponentName(assign, ActivityAssign.class));
        ActivitySearchDual search = controller.setup().get();
        AutoCompleteTextView field = search.findViewById(R.id.actv_search_person);
        field.setText(name);
        SyncTestServer.waitUntil(() -> field.getAdapter().getCount() > 0);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        returnResult(assign, search);
    }

    /**
     * Taps "Scan PPE" and holds the tag to the phone on the tag screen.
     */
    private static ActivityReadWriteRFID scan(ActivityAssign assign, NfcTagStandIn tag) {
        // A while after any earlier tap (the button ignores a second tap within a second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assign.findViewById(R.id.btn_scan_ppe).performClick();
        ActivityReadWriteRFID reader = Robolectric.buildActivity(ActivityReadWriteRFID.class, started(ActivityReadWriteRFID.class)).setup().get();
        assertTrue(tag.present(reader));
        return reader;
    }

    /**
     * The last screen the app started of that class (tags held to the phone start others).
     */
    private static Intent started(Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("Not started: " + screen.getSimpleName(), found);
        return found;
    }

    /**
     * What a finished screen hands back to the one that started it.
     */
    private static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Product readTag(NfcTagStandIn tag) throws Exception {
        NfcV nfcV = NfcV.get(tag.tag());
        nfcV.connect();
        return new NfcTaskVersion_2().getProductDataTag(RuntimeEnvironment.getApplication(), nfcV);
    }

    /**
     * A stroke across the signature pad.
     */
    private static void sign(View pad) {
        long start = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 80, MotionEvent.ACTION_MOVE, 120, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, 120, 30, 0));
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    private static void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
