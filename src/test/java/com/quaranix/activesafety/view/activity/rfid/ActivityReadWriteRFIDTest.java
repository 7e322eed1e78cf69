package com.quaranix.activesafety.view.activity.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quaranix.activesafety.AppStart;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.MireVexReaderDeviceShadow;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.ppe_summary.ActivityPPESummary;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.Consumer;

/**
 * Tags from the app's start (logged in, synced, at the main menu): a product commissioned onto a
 * blank tag through the commission form and the RFID screen, then a quick scan of the tag shows
 * the product's summary; by NFC, and through the MireVex reader.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = MireVexReaderDeviceShadow.class, qualifiers = AppStart.PHONE)
public class ActivityReadWriteRFIDTest {

    private static final String MODEL = "FP-200 Full Body Harness";
    private static final String DEPOT = "Tool Crib A";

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
    public void aProductCommissionedOntoABlankNfcTagShowsItsSummaryOnAQuickScan() throws Exception {
        NfcTagStandIn tag = AppStart.tag("E004010012345601");

        Product product = commissionThenQuickScan(tag, screen -> tag.present(screen));

        assertEquals(DEPOT, product.getCustodyName());
        // Still to be uploaded by the next sync.
        assertEquals(1, (int) product.getInternalSync());
    }

    @Test
    public void theMireVexReaderWritesAndReadsTheTagHeldToIt() throws Exception {
        NfcTagStandIn tag = AppStart.tag("E004010012345602");

        commissionThenQuickScan(tag, screen -> {
            try {
                AppStart.holdToReader(tag);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Commissions the harness model onto the tag (RFID as serial) from the main menu, then quick
     * scans it; the tag is presented to the screen in front by the given means. Returns the stored
     * product, after checking the summary shows it and what the tag held.
     */
    private static Product commissionThenQuickScan(NfcTagStandIn tag, Consumer<Activity> present) throws Exception {
        Activity menu = AppStart.toMainMenu(server, SyncTestServer.USER, SyncTestServer.PASSWORD);
        AppStart.click(menu.getString(R.string.menu_commission));
        Activity form = AppStart.front();
        AppStart.click(form.getString(R.string.hint_select_type));
        AppStart.click("Full Body Harness");
        AppStart.click(form.getString(R.string.hint_select_model));
        AppStart.click(MODEL);
        AppStart.click(form.getString(R.string.label_selected_depot));
        AppStart.click(DEPOT);
        AppStart.click(form.getString(R.string.label_identifier_rfid));
        AppStart.click(form.getString(R.string.label_scan_to_complete));
        assertTrue(AppStart.front() instanceof ActivityReadWriteRFID);

        present.accept(AppStart.front());
        AppStart.waitFor(() -> AppStart.shows(form.getString(R.string.label_commission_successful)));
        Product product = new AdapterProduct().getProductByIdentifier(tag.uid());
        assertEquals(MODEL, product.getProductModelName());
        assertEquals(tag.uid(), product.getSerialNumber());
        AppStart.click(form.getString(R.string.label_done));
        assertFalse(AppStart.front() instanceof ActivityPPECommission);

        AppStart.click(menu.getString(R.string.menu_quick_scan));
        present.accept(AppStart.front());
        AppStart.waitFor(() -> AppStart.front() instanceof ActivityPPESummary);

        Activity summary = AppStart.front();
        assertEquals(product.getGuid(), ((Product) summary.getIntent().getSerializableExtra(ActivityPPESummary.BUNDLE_KEY_PRODUCT)).getGuid());
        // Read from what the commission wrote on the tag, not found by the tag's UID alone (-7).
        TagNfc read = (TagNfc) summary.getIntent().getSerializableExtra(ActivityPPESummary.BUNDLE_KEY_PRODUCT_TNFC);
        assertEquals(0, read.getError());
        assertTrue(AppStart.shows(MODEL));
        return product;
    }
}
