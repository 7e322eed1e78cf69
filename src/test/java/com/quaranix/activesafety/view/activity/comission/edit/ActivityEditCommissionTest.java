/*
 * Drives the commission screen under Robolectric to show that editing a freshly commissioned
 * product rewrites the same tag and the same database row instead of adding a product. One server
 * is started for the class and shared. The test commissions a product onto a blank tag and
 * confirms Edit from the success dialog. It then changes the serial and location, writes the same
 * tag again, and syncs, reading back what the server holds. The helpers chooseDepot and
 * scanToComplete serve both the commission and the edit screen, so they take any Activity and rely
 * only on view ids the two forms share.
 */
package com.quaranix.activesafety.view.activity.comission.edit;

import static com.quaranix.activesafety.service.SyncTestServer.readTag;
import static com.quaranix.activesafety.service.SyncTestServer.tapOption;
import static com.quaranix.activesafety.service.SyncTestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.ManifestAppTestRunner;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DAO.ProductTypeDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.SyncManager;
import com.quaranix.activesafety.service.SyncTestServer;
import com.quaranix.activesafety.stubs.device.NfcTagStandIn;
import com.quaranix.activesafety.stubs.server.ServerStandIn;
import com.quaranix.activesafety.view.activity.comission.ActivityPPECommission;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.search.ActivitySearchDepot;
import com.quaranix.activesafety.view.activity.search.product_model.ActivitySearchProductModel;
import com.quaranix.activesafety.view.activity.search.product_type.ActivitySearchProductType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Editing a product just commissioned: from the commission's success dialog, "Edit" (confirmed)
 * opens the edit screen with the identifier locked; a new serial number and location are written
 * to the same tag and the database, and reach the server with the next sync.
 */
@RunWith(ManifestAppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityEditCommissionTest {

    /**
     * Model returned as the model picker's result, loaded through ProductModelDAO by this GUID.
     */
    private static final String FP200_MODEL_GUID = "ddf427f0-88d3-40ec-8b20-7d742dee3b59";
    /**
     * The edited product's custody location must equal this GUID, both locally and on the server,
     * after the depot is chosen by name.
     */
    private static final String VAN_7_GUID = "62aac3b2-b713-4623-9c57-4f7326a673df";
    /**
     * UID of the blank tag. With the identifier spinner at index 1 it becomes the product
     * identifier and the first serial number, which is why the product is later looked up by it.
     */
    private static final String TAG_UID = "E004010000000777";

    /**
     * Shared by the class: started once before its tests and stopped once after them.
     */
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
    public void editFromTheCommissionSuccessRewritesTheTagAndTheProduct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcTagStandIn.enablePhoneNfc();
        // Page 0 of the main menu holds the commission entry; the worker tests use page 1.
        ActivityPPECommission commission = SyncTestServer.openFromMainMenu(server, 0, R.string.menu_commission);
        NfcTagStandIn tag = NfcTagStandIn.blank(TAG_UID);

        // Commission an FP-200 harness onto the blank tag, its identifier as serial (the type and
        // model as their pickers return them).
        commission.findViewById(R.id.et_product_type).performClick();
        // The type picker is never run: the activity it started is answered directly with
        // RESULT_OK and product type 2 from the local database, so the form gets it through its
        // result handling.
        shadowOf(commission).receiveResult(shadowOf(commission).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ActivitySearchProductType.BUNDLE_KEY_PRODUCT_TYPE, new ProductTypeDAO().get(2L)));
        commission.findViewById(R.id.et_product_model).performClick();
        shadowOf(commission).receiveResult(shadowOf(commission).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(ActivitySearchProductModel.BUNDLE_KEY_PRODUCT_MODEL, new ProductModelDAO().get(FP200_MODEL_GUID)));
        chooseDepot(commission, "Tool Crib A");
        ((Spinner) commission.findViewById(R.id.spinner_identifier)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper. Idling it delivers the
        // identifier choice before the RFID option is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        commission.findViewById(R.id.rb_use_rfid).performClick();
        scanToComplete(commission, tag);

        // The latest dialog shown is the one the tag write leads to, here the success dialog.
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.label_commission_successful), text(success, R.id.tv_dialog_title));
        // The lookup by tag UID works only because index 1 made the UID the identifier, and the
        // serial defaulted to the same value.
        Product commissioned = new AdapterProduct().getProductByIdentifier(TAG_UID);
        assertEquals(TAG_UID, commissioned.getSerialNumber());

        // Edit, confirmed: the edit screen replaces the commission screen.
        tapOption(success, app.getString(R.string.label_edit));
        // Edit asks for confirmation. OK is what finishes the commission screen and starts the
        // edit screen.
        SyncTestServer.tapDialogButton(R.id.btn_dialog_ok);
        assertTrue(commission.isFinishing());
        ActivityEditCommission edit = SyncTestServer.openNext(commission);
        // While editing, the identifier stays fixed to the tag UID, so its spinner must be
        // disabled.
        assertFalse(edit.findViewById(R.id.spinner_identifier).isEnabled());
        EditText serial = edit.findViewById(R.id.et_serial_number);
        assertEquals(TAG_UID, serial.getText().toString());
        serial.setText("FP200-004242");
        chooseDepot(edit, "Service Van 7");
        // The same tag object is written a second time; the readTag check below shows the new
        // serial replaced the old one.
        scanToComplete(edit, tag);
        assertEquals(app.getString(R.string.label_commission_successful), text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title));

        Product edited = new AdapterProduct().getProductByIdentifier(TAG_UID);
        // An unchanged GUID shows the edit updated the commissioned product rather than inserting
        // another.
        assertEquals(commissioned.getGuid(), edited.getGuid());
        assertEquals("FP200-004242", edited.getSerialNumber());
        assertEquals(VAN_7_GUID, edited.getCustodyGuid());
        // The SERIAL tag-product link follows the new serial, not only the product row.
        assertEquals("FP200-004242", new TagProductDAO().getByProductGuidAndType(edited.getGuid(), "SERIAL").getIdentifier());
        assertEquals("FP200-004242", readTag(tag).getSerialNumber());
        // The commission's records are made again for the edited product, not added to.
        assertEquals(1, new EventRecordDAO().getAllNotSyncedByType("EQUIPCOM").size());
        assertEquals(1, new EventRecordDAO().getAllNotSyncedByType("CHECKIN").size());

        // Uploads pending data to the class's server; server.row then finds uploaded rows by a
        // column value.
        new SyncManager().doPendingTask(false);
        // The server's Tags row for the new serial points back at the same product through
        // EntityPkGuid.
        assertEquals(edited.getGuid(), server.row("Tags", "Identifier", "FP200-004242").path("EntityPkGuid").asText());
        assertEquals(VAN_7_GUID, server.row("Products", "ProductGuid", edited.getGuid()).path("CustodyLocationGuid").asText());
    }

    /**
     * Taps the location field and the depot of that name in the list that opens.
     */
    private static void chooseDepot(Activity form, String name) throws Exception {
        form.findViewById(R.id.et_depot).performClick();
        ActivitySearchDepot search = SyncTestServer.openNext(form);
        RecyclerView depots = search.findViewById(R.id.rv_list);
        // The depot list's adapter is not set at once, so rows can be tapped only after waitUntil
        // sees it exists.
        SyncTestServer.waitUntil(() -> depots.getAdapter() != null);
        SyncTestServer.tapRow(depots, name);
        SyncTestServer.returnFrom(search);
    }

    /**
     * Taps "Scan to complete" (a while after any earlier tap) and holds the tag to the phone on
     * the tag screen until it is written.
     */
    private static void scanToComplete(Activity form, NfcTagStandIn tag) throws Exception {
        // Two seconds of looper time pass first, so the tap counts as a while after the previous
        // one and delayed UI work has run. The button must then be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(form.findViewById(R.id.btn_scan_ppe).isEnabled());
        form.findViewById(R.id.btn_scan_ppe).performClick();
        ActivityReadWriteRFID writer = SyncTestServer.openNext(form);
        // present must report the tag as taken by the writer; the writer then finishes itself once
        // the write completes, which waitUntil polls for.
        assertTrue(tag.present(writer));
        SyncTestServer.waitUntil(writer::isFinishing);
        SyncTestServer.returnFrom(writer);
    }
}
