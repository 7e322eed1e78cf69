/*
 * Covers the PPE summary screen against a test server started once for the class. One test reads a
 * tag through quick scan from the main menu, changes the product's sub-status on the summary and
 * checks that the change is stored locally and reaches the server with the next sync. Another
 * opens the summary directly for the same harness and shows that choosing out of service changes
 * nothing and leaves no data to sync; a third opens it with no product. chooseSubStatus drives the
 * separate sub-status screen and hands its result back to the summary by hand.
 */
package com.quaranix.activesafety.view.activity.ppe_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.rfid.ActivityRfidScanRedirector;
import com.quaranix.activesafety.view.activity.search.ActivityChangeSubstatus;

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
 * PPE quick scan from the PPE menu: the tag read opens the product's summary, whose sub-status
 * change goes up with the next sync; out of service can't be chosen there.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityPPESummaryTest {

    /**
     * One harness of the server's data set, looked up by this GUID both in the local database and
     * in the server's Products table.
     */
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
    public void quickScanShowsTheProductAndItsSubStatusChangeGoesToTheServer() throws Exception {
        // Signs in and returns a tag that reads as this harness.
        NfcTagStandIn tag = SyncTestServer.signedInWithTag(RuntimeEnvironment.getApplication(), server, HARNESS_GUID);
        // Opens the quick-scan entry from the main menu, which leads to the tag redirector.
        ActivityRfidScanRedirector redirector = SyncTestServer.openFromMainMenu(0, R.string.menu_quick_scan);
        SyncTestServer.presentTag(redirector, tag);

        // Built from the intent the redirector started after reading the tag.
        ActivityPPESummary summary = Robolectric.buildActivity(ActivityPPESummary.class, shadowOf(redirector).getNextStartedActivity()).setup().get();
        assertTrue(redirector.isFinishing());
        assertEquals("FP200-000511", ((TextView) summary.findViewById(R.id.tv_serial_number)).getText().toString());

        // In use to spare, confirmed.
        chooseSubStatus(summary, 4);
        // Confirms the change in the dialog the summary shows after the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();

        // The new sub-status is stored locally as soon as it is confirmed, before any sync.
        assertEquals("SPARE", new ProductDAO().getByGuid(HARNESS_GUID).getSubStatus());
        new SyncManager().doPendingTask(false);
        // On the server the sub-status lands in the product row's EquipmentStatusCode.
        assertEquals("SPARE", server.row("Products", "ProductGuid", HARNESS_GUID).path("EquipmentStatusCode").asText());
    }

    @Test
    public void outOfServiceCannotBeChosenFromTheSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);
        // Runs the pending first-sync tasks so the harness exists locally before the summary is
        // built.
        new SyncManager().doPendingTask(true);

        // The summary as the quick scan opens it for the harness in use.
        Intent intent = new Intent(app, ActivityPPESummary.class)
                .putExtra(ActivityPPESummary.BUNDLE_KEY_PRODUCT, new ProductDAO().getByGuid(HARNESS_GUID));
        ActivityPPESummary summary = Robolectric.buildActivity(ActivityPPESummary.class, intent).setup().get();
        // Position 1 is out of service in the list as opened from in use.
        chooseSubStatus(summary, 1);

        // Instead of a confirm dialog, a dialog titled with the PPE area's sub-status text is
        // shown.
        assertEquals(summary.getString(R.string.area_substatus_text, summary.getString(R.string.tab_ppe)), SyncTestServer.dialogTitle());
        assertEquals("INUSE", new ProductDAO().getByGuid(HARNESS_GUID).getSubStatus());
        // Nothing was queued for the server.
        assertFalse(new AdapterSync().hasPendingData());
    }

    @Test
    public void withoutAProductTheSummaryShowsItsValuesAsNotAvailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncTestServer.logIn(app, server);

        // No product extra, so each field falls back to the not-available label.
        ActivityPPESummary summary = Robolectric.buildActivity(ActivityPPESummary.class, new Intent(app, ActivityPPESummary.class)).setup().get();
        assertEquals(app.getString(R.string.label_value_not_available), ((TextView) summary.findViewById(R.id.tv_serial_number)).getText().toString());
    }

    /**
     * Opens the sub-status list from the summary and picks the one at the position (from in use:
     * in use, out of service, lost, not in use, spare).
     */
    private static void chooseSubStatus(Activity summary, int position) {
        summary.findViewById(R.id.status_change).performClick();
        // The summary opened the list for a result; the request is kept to hand the answer back
        // below.
        ShadowActivity.IntentForResult request = shadowOf(summary).getNextStartedActivityForResult();
        ActivityChangeSubstatus choice = Robolectric.buildActivity(ActivityChangeSubstatus.class, request.intent).setup().get();
        RecyclerView list = choice.findViewById(R.id.substatus_list);
        // Measuring and laying the list out makes it create its rows; before that
        // findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The two screens were built separately, so the chosen result is delivered to the summary
        // by hand.
        shadowOf(summary).receiveResult(request.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // Runs what the result posted to the main looper, such as the dialog the summary then
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
