/*
 * Tests the "Assign to location" flow end to end in a single Robolectric test. The depot is picked
 * through the depot search, and scan then opens the RFID screen and presents a tag. A retired
 * harness is refused with a dialog; the harness is moved to Service Van 7; and the success
 * dialog's Replace option points the screen back at the crib the harness left, so the lanyard is
 * checked into that crib. The local database, the tags themselves and the count of unsynced
 * CHECKIN events are checked before a sync, and the server's product row after it. Each scan first
 * waits two seconds of main-looper time, because the scan button ignores quick repeat taps.
 */
package com.quaranix.activesafety.view.activity.replace;

import static com.quaranix.activesafety.service.SyncTestServer.readTag;
import static com.quaranix.activesafety.service.SyncTestServer.tapOption;
import static com.quaranix.activesafety.service.SyncTestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Moving PPE to another location from the main menu ("Assign to location"): a retired harness is
 * refused, a harness of Tool Crib A is checked into Service Van 7 (its tag rewritten), then
 * "Replace" checks the next item scanned into the crib it left; the move reaches the server with
 * the next sync.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityReplaceTest {

    /**
     * GUIDs of the equipment and locations the tests check; the depot names shown on screen are
     * matched against them in the assertions.
     */
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    private static final String RETIRED_HARNESS_GUID = "b5d8f2ac-6e3a-4f94-8c72-1a4e9f3b0514";
    private static final String LANYARD_GUID = "c47e1b93-2a5f-4d68-b0e7-9f3a6d2c5060";
    private static final String CRIB_A_GUID = "55b63d08-3ff5-4c46-a8b9-85247dcb1b4c";
    private static final String VAN_7_GUID = "62aac3b2-b713-4623-9c57-4f7326a673df";
    private static final String LOADING_DOCK_GUID = "7f141ddc-476f-4408-bb72-cffbdb7fca42";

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
    public void moveChecksTheEquipmentIntoTheChosenDepotThenReplaceFillsTheOldOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcTagStandIn.enablePhoneNfc();
        ActivityReplace replace = SyncTestServer.openFromMainMenu(server, 0, R.string.menu_assign_to_location);
        // Both tags are written before any move, so the harness tag starts out carrying Tool Crib
        // A, the origin the success message names.
        NfcTagStandIn harnessTag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(HARNESS_GUID));
        NfcTagStandIn lanyardTag = SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(LANYARD_GUID));

        // Scanning stays disabled until a depot is picked.
        assertFalse(replace.findViewById(R.id.replace_scan_btn).isEnabled());
        replace.findViewById(R.id.et_depot).performClick();
        ActivitySearchDepot search = SyncTestServer.openNext(replace);
        RecyclerView depots = search.findViewById(R.id.rv_list);
        // The depot list gets its adapter asynchronously; tapping earlier would find no rows.
        SyncTestServer.waitUntil(() -> depots.getAdapter() != null);
        SyncTestServer.tapRow(depots, "Service Van 7");
        SyncTestServer.returnFrom(search);
        assertEquals("Service Van 7", ((EditText) replace.findViewById(R.id.et_depot)).getText().toString());

        // Retired equipment is refused: the tag screen says so and closes.
        ActivityReadWriteRFID refused = scan(replace, SyncTestServer.writtenTag(app, new ProductDAO().getByGuid(RETIRED_HARNESS_GUID)));
        // The refusal dialog appears asynchronously, so the test waits until a dialog exists and
        // is showing before it reads the title.
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dialog_error_title_decommissioned), text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title));
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        // The refused RFID screen closes; returning from it puts the replace screen back in front
        // for the next scan.
        SyncTestServer.returnFrom(refused);

        // The harness moves from Tool Crib A to Service Van 7: its tag and the database say so.
        ActivityReadWriteRFID reader = scan(replace, harnessTag);
        // A successful write finishes the RFID screen, and its result then produces the success
        // dialog read below.
        SyncTestServer.waitUntil(reader::isFinishing);
        SyncTestServer.returnFrom(reader);
        Dialog moved = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_move_successful_title), text(moved, R.id.tv_dialog_title));
        // The message names both locations, so a wrong origin or a wrong destination fails here.
        assertTrue(text(moved, R.id.tv_text).contains("from Tool Crib A to Service Van 7"));
        // The new custody must be in the database row and in the data written on the tag itself.
        assertEquals(VAN_7_GUID, new ProductDAO().getByGuid(HARNESS_GUID).getCustodyGuid());
        assertEquals(VAN_7_GUID, readTag(harnessTag).getCustodyGuid());

        // Replace: the next item scanned goes into the crib the harness left.
        tapOption(moved, app.getString(R.string.label_replace));
        // Replace refills the depot field with the location the harness left.
        assertEquals("Tool Crib A", ((EditText) replace.findViewById(R.id.et_depot)).getText().toString());
        ActivityReadWriteRFID replacement = scan(replace, lanyardTag);
        SyncTestServer.waitUntil(replacement::isFinishing);
        SyncTestServer.returnFrom(replacement);
        assertEquals(app.getString(R.string.dialog_replace_successful_title), text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title));
        assertEquals(CRIB_A_GUID, readTag(lanyardTag).getCustodyGuid());
        // Two CHECKIN events wait for upload: one for the move and one for the replacement.
        assertEquals(2, new EventRecordDAO().getAllNotSyncedByType("CHECKIN").size());

        // The sync uploads the pending events; the server's product row then shows the harness's
        // new custody location.
        new SyncManager().doPendingTask(false);
        assertEquals(VAN_7_GUID, server.row("Products", "ProductGuid", HARNESS_GUID).path("CustodyLocationGuid").asText());
        assertEquals(LOADING_DOCK_GUID, server.row("Products", "ProductGuid", HARNESS_GUID).path("AreaGuid").asText());
        // An empty list shows the events were marked as synced locally, not left for the next
        // sync.
        assertTrue(new EventRecordDAO().getAllNotSyncedByType("CHECKIN").isEmpty());
    }

    /**
     * Taps "Scan PPE" a while after any earlier tap (it ignores a second tap within a second) and
     * holds the tag to the phone on the tag screen.
     */
    private static ActivityReadWriteRFID scan(ActivityReplace replace, NfcTagStandIn tag) throws Exception {
        // idleFor moves the main looper's clock on by two seconds and runs any tasks now due, so
        // the button's one-second guard has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        replace.findViewById(R.id.replace_scan_btn).performClick();
        ActivityReadWriteRFID reader = SyncTestServer.openNext(replace);
        // The tag is presented as soon as the RFID screen opens.
        assertTrue(tag.present(reader));
        return reader;
    }
}
