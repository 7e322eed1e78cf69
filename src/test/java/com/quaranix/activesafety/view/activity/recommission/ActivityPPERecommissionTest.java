/*
 * Tests the replace-a-tag flow: a product found by its serial number is written onto a new tag,
 * and the old tag stops identifying it. The first test walks the screens by hand. It takes the
 * search request the recommission screen starts, runs the search, feeds its result back, presents
 * a blank tag, syncs, and checks the server's Tags table. The second test drives the app from its
 * start through AppStart with the MireVex reader shadow and checks only the local database. The
 * third builds the RFID screen directly with the recommission handlers and shows that a written
 * tag ends in an error dialog, with nothing queued to sync.
 */
package com.quaranix.activesafety.view.activity.recommission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.quaranix.activesafety.AppStart;
import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.MireVexReaderDeviceShadow;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.menu.MenuMainActivity;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.RecommissionOperationHandler;
import com.quaranix.activesafety.view.activity.search.ActivitySearchProductRecommision;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Replacing a damaged tag from the side menu: the product is found by its serial number, a new
 * blank tag is written with it (by NFC or the MireVex reader), the previous tag is marked replaced
 * and the server then knows the product by the new tag; a tag that is not blank is refused.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityPPERecommissionTest {

    /**
     * The harness the tests look up by GUID and by serial, its current tag, and the tags written
     * in its place by NFC (NEW_TAG) and by the reader (READER_TAG).
     */
    private static final String HARNESS_GUID = "3c5e8d2a-7f41-4b6e-9a0d-51b2c4e6f811";
    private static final String HARNESS_SERIAL = "FP200-000511";
    private static final String OLD_TAG = "E004010000000511";
    private static final String NEW_TAG = "E0040100000005A1";
    private static final String READER_TAG = "E004030000000001";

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
    public void theProductFoundBySerialIsWrittenToANewTagWhichTheServerThenKnows() throws Exception {
        // Login and the first sync must come first, so the harness is in the local database and
        // the search can find it by serial.
        signedIn();
        // The screen opens straight into its search, so the next started-for-result intent is the
        // search request.
        ActivityPPERecommission recommission = SyncTestServer.openFromSideMenu(R.string.label_recommission);

        // The product, by its serial number.
        ShadowActivity.IntentForResult searchRequest = shadowOf(recommission).getNextStartedActivityForResult();
        // The search is built from the exact request intent, so its result can be routed back with
        // receiveResult.
        ActivitySearchProductRecommision search = Robolectric.buildActivity(ActivitySearchProductRecommision.class, searchRequest.intent).setup().get();
        chooseHarness(search);
        // receiveResult delivers the search's result code and data to the recommission screen as
        // the system would; the serial it then shows proves the product arrived.
        shadowOf(recommission).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(HARNESS_SERIAL, ((TextView) recommission.findViewById(R.id.tv_serial_number)).getText().toString());

        // A new, blank tag.
        recommission.findViewById(R.id.btn_scan_more).performClick();
        // The tag is blank, so writing is allowed; the third test shows that a written tag is
        // refused.
        SyncTestServer.presentTag(recommission, NfcTagStandIn.blank(NEW_TAG));
        assertEquals(recommission.getString(R.string.label_recommission_successful2), SyncTestServer.dialogTitle());

        // The new tag is already in the local database before any sync; the server learns of it
        // only once doPendingTask(false) uploads the pending data.
        assertEquals(NEW_TAG, new ProductDAO().getByGuid(HARNESS_GUID).getRfid());
        new SyncManager().doPendingTask(false);
        // After the upload, the server's Tags row for the new identifier points at the harness,
        // and no row is left for the old identifier.
        assertEquals(HARNESS_GUID, server.row("Tags", "Identifier", NEW_TAG).path("EntityPkGuid").asText());
        assertNull(server.row("Tags", "Identifier", OLD_TAG));
    }

    @Test
    @Config(shadows = MireVexReaderDeviceShadow.class)
    public void theMireVexReaderWritesTheNewTagAndThePreviousOneIsReplaced() throws Exception {
        // Unlike the first test, this one drives the whole app from its start; the reader is
        // replaced by the shadow named in @Config.
        MenuMainActivity menu = AppStart.toMainMenu(server, SyncTestServer.USER, SyncTestServer.PASSWORD);
        SyncTestServer.sideMenuButton(menu, R.string.label_recommission).performClick();
        // The replace-a-tag screen opens straight into its search.
        chooseHarness(AppStart.settle());
        AppStart.tap(AppStart.settle().findViewById(R.id.btn_scan_more));
        AppStart.settle();
        // holdToReader hands the tag to the reader shadow instead of to the phone's NFC.
        AppStart.holdToReader(AppStart.tag(READER_TAG));
        AppStart.waitFor(() -> AppStart.shows(menu.getString(R.string.label_recommission_successful2)));

        assertEquals(READER_TAG, new ProductDAO().getByGuid(HARNESS_GUID).getRfid());
        // This test never syncs, so the old tag is checked locally, as a recommission tag, and not
        // on the server.
        assertTrue(new AdapterProduct().isRecommissionTag(OLD_TAG));
    }

    @Test
    public void aTagAlreadyWrittenIsRefusedForTheReplacement() throws Exception {
        Application app = signedIn();
        Product harness = new ProductDAO().getByGuid(HARNESS_GUID);
        // The tag carries the harness's current data, so it is not blank and the write must be
        // refused.
        NfcTagStandIn writtenTag = SyncTestServer.writtenTag(app, harness);

        // The RFID screen as the replace-a-tag screen opens it for the harness.
        Intent intent = new Intent(app, ActivityReadWriteRFID.class)
                .putExtra("OPERATION_HANDLER", new RecommissionOperationHandler(harness))
                .putExtra("PRODUCT_HANDLER", new RecommissionProductHandler(harness));
        // The RFID screen gets the same two handlers the replace-a-tag screen passes, which skips
        // the search.
        ActivityReadWriteRFID rfid = Robolectric.buildActivity(ActivityReadWriteRFID.class, intent).setup().get();
        // present only reports that the screen took the tag; the refusal comes later in a dialog,
        // hence the wait that follows.
        assertTrue(writtenTag.present(rfid));
        SyncTestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(rfid.getString(R.string.dialog_rfid_error_title_non_blank), SyncTestServer.dialogTitle());
        // After a refusal the screen stays open for another tag, and nothing is queued for upload.
        assertFalse(rfid.isFinishing());
        assertFalse(new AdapterSync().hasPendingData());
    }

    /**
     * Types the harness's serial number into the search, takes the first suggestion and goes on.
     */
    private static void chooseHarness(Activity search) throws InterruptedException {
        AutoCompleteTextView serial = search.findViewById(R.id.actv_search);
        serial.setText(HARNESS_SERIAL);
        // Suggestions load asynchronously; waiting until the adapter has at least one row means
        // the done action below has a product to take.
        SyncTestServer.waitUntil(() -> serial.getAdapter().getCount() > 0);
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Save hands the chosen product back to the screen that started the search.
        search.findViewById(R.id.btn_save).performClick();
    }

    /**
     * Signed in and synced, with the phone's NFC on.
     */
    private static Application signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // NFC is switched on before any screen checks for it.
        NfcTagStandIn.enablePhoneNfc();
        SyncTestServer.logIn(app, server);
        // Syncs before any screen opens, so the local database holds the harness that the lookups
        // by GUID and serial need.
        new SyncManager().doPendingTask(true);
        return app;
    }
}
