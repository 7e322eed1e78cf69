/*
 * Robolectric tests for the area jobs, run on a phone whose NFC is turned on before each test.
 * Each test first commissions a blank tag for an area, then reads it again. One test checks the
 * duplicate refusal, one runs a scheduled and an on-demand inspection, and one does a quick scan
 * whose summary changes the area's sub-status. SyncTestServer helpers open the next screen, return
 * its result and tap dialog buttons. The private helpers chain area pick, scan, tag read and
 * dialog wait. Results are checked both in local DAOs and in the server's rows.
 */
package com.quaranix.activesafety.view.activity.comission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.SubStatus;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspection;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspectionNotes;
import com.quaranix.activesafety.view.activity.area_inspection.ActivityAreaInspectionSelector;
import com.quaranix.activesafety.view.activity.area_summary.ActivityAreaSummary;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;
import com.quaranix.activesafety.view.activity.search.ActivityChangeSubstatus;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite2;
import com.quaranix.activesafety.view.activity.sync.ActivityIncrementalSync;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The area jobs of the main menu: an area's NFC tag is commissioned, then read for an inspection
 * and for a quick scan of the area, whose summary changes its sub-status.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AreaJobsTest {

    private static final String LOADING_DOCK_GUID = "7f141ddc-476f-4408-bb72-cffbdb7fca42";
    private static final String PAINT_SHOP_GUID = "361d3073-67d3-4116-9573-23988c82470b";
    private static final String DOCK_AUDIT_GUID = "1e84cad9-67c1-443b-91d4-c58db8716d64";

    private static ServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped in stopServer; all three tests use it.
        server = SyncTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A phone with NFC (the login grants the app Bluetooth, as the login screen asks for it).
     */
    @Before
    public void nfcPhone() {
        // Runs before every test, so each one starts with NFC enabled.
        NfcTagStandIn.enablePhoneNfc();
    }

    @Test
    public void anAreaTagIsWrittenAndItsIdentifierUploaded() throws Exception {
        // Each test uses a blank tag with its own UID.
        NfcTagStandIn tag = NfcTagStandIn.blank("E004010033330701");
        // This openFromMainMenu overload takes the server; later opens within the same test omit
        // it.
        ActivityAreaCommission commission = SyncTestServer.openFromMainMenu(server, 2, R.string.menu_commission);
        commissionArea(commission, "Loading Dock", tag);

        // Locally, the tag's UID now points to the loading dock's GUID.
        assertEquals(LOADING_DOCK_GUID, new TagProductDAO().getNotDeletedByRfid(tag.uid()).getEntityPkGuid());
        new SyncManager().doPendingTask(true);
        JsonNode uploaded = server.row("Tags", "Identifier", tag.uid());
        // The integer 6 becomes "6" by string concatenation. One assertion thus compares "6/" plus
        // the dock GUID with the uploaded EntityTableId and EntityPkGuid joined by a slash.
        assertEquals(6 + "/" + LOADING_DOCK_GUID, uploaded.path("EntityTableId").asText() + "/" + uploaded.path("EntityPkGuid").asText());

        // A tag names one area: written for the dock, it is refused for another area.
        ActivityAreaCommission again = SyncTestServer.openFromMainMenu(2, R.string.menu_commission);
        // The same tag, presented for another area, brings up the duplicate identifier error.
        assertEquals(again.getString(R.string.error_duplicate_identifier), presentForDialog(tag, openScanForArea(again, "Assembly Hall")));
        // The refused write leaves the tag mapped to the dock.
        assertEquals(LOADING_DOCK_GUID, new TagProductDAO().getNotDeletedByRfid(tag.uid()).getEntityPkGuid());
    }

    @Test
    public void theScheduledInspectionOfTheAreaWhoseTagIsReadIsCompletedAndUploadedAndAnUnscheduledOneIsOnDemand() throws Exception {
        NfcTagStandIn tag = NfcTagStandIn.blank("E004010033330702");
        // The tag is commissioned for the dock before the inspection menu reads it.
        commissionArea(SyncTestServer.openFromMainMenu(server, 2, R.string.menu_commission), "Loading Dock", tag);

        ActivityAreaInspectionSelector selector = SyncTestServer.openFromMainMenu(2, R.string.menu_area_inspection);
        // openNext returns the scan screen the selector started, still waiting for a tag.
        ActivityReadWriteRFID scan = SyncTestServer.openNext(selector);
        // A tag never written names no area: the screen says so and reads on.
        assertEquals(scan.getString(R.string.dialog_rfid_error_title_read), presentForDialog(NfcTagStandIn.blank("E004010033330799"), scan));
        // Dismissing the error keeps the same scan screen, which then reads the commissioned tag
        // in openInspection.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        ActivityAreaInspection inspection = openInspection(selector, scan, tag, "Monthly dock audit");
        // findViewById returns the first tv_true on the screen, so only the first question is
        // answered here.
        inspection.findViewById(R.id.tv_true).performClick();
        inspection.findViewById(R.id.iv_good_inspection).performClick();
        inspection.findViewById(R.id.rl_add_note).performClick();
        ActivityAreaInspectionNotes note = SyncTestServer.openNext(inspection);
        ((EditText) note.findViewById(R.id.et_notes)).setText("Edge guard bolts tightened");
        note.findViewById(R.id.btn_done).performClick();
        // Returns the note screen's result to the inspection screen.
        SyncTestServer.returnFrom(note);
        inspection.findViewById(R.id.btn_finish).performClick();
        // Closes the finish dialog, after which the inspection screen is returned to the selector.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        SyncTestServer.returnFrom(inspection);
        // The selector finishes once the completed inspection comes back.
        assertTrue(selector.isFinishing());
        // An inspection with no schedule for the area is recorded as on demand.
        ActivityAreaInspectionSelector again = SyncTestServer.openFromMainMenu(2, R.string.menu_area_inspection);
        // A fresh selector and scan screen; the same commissioned tag names the dock again.
        ActivityAreaInspection walk = openInspection(again, SyncTestServer.openNext(again), tag, "Area safety walk");
        // Pass-all answers every question of the walk in one tap.
        walk.findViewById(R.id.ll_pass_all).performClick();
        walk.findViewById(R.id.iv_good_inspection).performClick();
        walk.findViewById(R.id.btn_finish).performClick();
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        // The walk's record is found by template code and site GUID, and its reason code shows it
        // was recorded on demand.
        assertEquals("ONDEMAND", new EventRecordDAO().getAreaResponseByTemplateSite("AREA-WALK", LOADING_DOCK_GUID).getReasonCode());

        new SyncManager().doPendingTask(true);
        JsonNode scheduled = server.row("EventRecords", "EventRecordGUID", DOCK_AUDIT_GUID);
        // Concatenation gives "PASSED/Edge guard bolts tightened" only when both the status and
        // the note of the scheduled record were uploaded.
        assertEquals("PASSED/Edge guard bolts tightened", scheduled.path("EventStatusCode").asText() + "/" + scheduled.path("Notes").asText());
    }

    @Test
    public void aQuickScanOfAnAreaOutOfServiceShowsItsSummaryWhereItIsPutBackInUse() throws Exception {
        NfcTagStandIn tag = NfcTagStandIn.blank("E004010033330703");
        commissionArea(SyncTestServer.openFromMainMenu(server, 2, R.string.menu_commission), "Paint Shop", tag);
        // Called after commissioning and before the quick scan opens.
        SyncTestServer.runWorkInThisProcess(RuntimeEnvironment.getApplication());

        ActivityRfidScanRedirector redirector = SyncTestServer.openFromMainMenu(2, R.string.menu_quick_scan);
        ActivityReadWriteRFID scan = SyncTestServer.openNext(redirector);
        // The dialog's title is not checked; the test only waits for the dialog.
        presentForDialog(tag, scan);
        // Not in use: the quick scan still shows the area.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_cancel);
        SyncTestServer.returnFrom(scan);
        // After the scan returns, the redirector opens the area summary.
        ActivityAreaSummary summary = SyncTestServer.openNext(redirector);
        assertEquals("Paint Shop", text(summary, R.id.tv_area));
        assertEquals(SubStatus.getName("OUTOFSERVICE"), text(summary, R.id.tv_substatus));
        // The tag field only needs to contain the UID, not equal it.
        assertTrue(text(summary, R.id.tv_rfid_tag).contains(tag.uid()));

        changeSubStatus(summary, "INUSE");
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        // Confirming the change opens an incremental sync screen, and the test waits for it to
        // finish before returning it.
        ActivityIncrementalSync sync = SyncTestServer.openNext(summary);
        SyncTestServer.waitUntil(sync::isFinishing);
        SyncTestServer.returnFrom(sync);
        assertEquals(SubStatus.getName("INUSE"), text(summary, R.id.tv_substatus));
        // This test makes no doPendingTask call, yet the server row shows INUSE after the sync
        // screen.
        assertEquals("INUSE", server.row("Sites", "AreaGuid", PAINT_SHOP_GUID).path("AreaStatusCode").asText());

        // An area is put out of service by a failed inspection only, never from its summary.
        changeSubStatus(summary, "OUTOFSERVICE");
        // The expected title is the area_substatus_text format filled with the area label string.
        assertEquals(summary.getString(R.string.area_substatus_text, summary.getString(R.string.label_area2)), SyncTestServer.dialogTitle());
        // The refused change leaves the local sub-status at INUSE.
        assertEquals("INUSE", new SiteDAO().getByGuid(PAINT_SHOP_GUID).getSubStatus());
    }

    /**
     * Opens the picker from the summary, taps the row with the sub-status's display name, and
     * returns the picker's result to the summary.
     */
    private static void changeSubStatus(ActivityAreaSummary summary, String subStatus) throws Exception {
        summary.findViewById(R.id.status_change).performClick();
        ActivityChangeSubstatus picker = SyncTestServer.openNext(summary);
        SyncTestServer.tapRow(picker.findViewById(R.id.substatus_list), SubStatus.getName(subStatus));
        SyncTestServer.returnFrom(picker);
    }

    /**
     * Reads the visible text of a TextView on the screen by its id.
     */
    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * Commissions the area with the tag on the commission screen: picks the area, taps scan and
     * holds the tag to the phone, then closes the success dialog.
     */
    private static void commissionArea(ActivityAreaCommission commission, String area, NfcTagStandIn tag) throws Exception {
        ActivityReadWriteRFID scan = openScanForArea(commission, area);
        assertTrue(tag.present(scan));
        // The scan screen finishes once the tag is written; the test waits for that before
        // returning its result.
        SyncTestServer.waitUntil(scan::isFinishing);
        SyncTestServer.returnFrom(scan);
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        // After the success dialog is closed, the commission screen finishes.
        assertTrue(commission.isFinishing());
    }

    /**
     * Picks the area on the commission screen and taps scan; returns the screen that reads the tag.
     */
    private static ActivityReadWriteRFID openScanForArea(ActivityAreaCommission commission, String area) throws Exception {
        // Tapping the site field opens the site search, where the area row is tapped by name.
        commission.findViewById(R.id.et_site).performClick();
        ActivitySearchSite2 sites = SyncTestServer.openNext(commission);
        SyncTestServer.tapRow(sites.findViewById(R.id.lv_locations), area);
        SyncTestServer.returnFrom(sites);
        commission.findViewById(R.id.btn_scan_ppe).performClick();
        // Returns the scan screen the commission screen started, before any tag is presented.
        return SyncTestServer.openNext(commission);
    }

    /**
     * Holds the area's tag to the inspection selector's reading screen, then opens the named
     * inspection from the list it fills.
     */
    private static ActivityAreaInspection openInspection(ActivityAreaInspectionSelector selector, ActivityReadWriteRFID scan, NfcTagStandIn tag, String name) throws Exception {
        // The selector's list is filled only after the scan screen has read the tag and returned.
        assertTrue(tag.present(scan));
        SyncTestServer.waitUntil(scan::isFinishing);
        SyncTestServer.returnFrom(scan);
        SyncTestServer.tapRow(selector.findViewById(R.id.lv_inspections), name);
        return SyncTestServer.openNext(selector);
    }

    /**
     * Holds the tag to the reading screen and waits for the dialog it then shows; returns the
     * dialog's title.
     */
    private static String presentForDialog(NfcTagStandIn tag, ActivityReadWriteRFID scan) throws Exception {
        // The latest dialog is remembered before the read, so a dialog left from earlier is not
        // taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(tag.present(scan));
        // Some answers come a moment after the read.
        SyncTestServer.waitUntil(() -> {
            // Each poll advances the main looper by 100 ms and then compares dialogs by reference,
            // so delayed posts get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != before;
        });
        // Title of the dialog that appeared after the read.
        return SyncTestServer.dialogTitle();
    }
}
