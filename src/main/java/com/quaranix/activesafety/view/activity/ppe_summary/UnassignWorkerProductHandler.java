/*
 * Checks a scanned RFID tag and the product behind it before the product is unassigned from a
 * worker, and fills in the product fields saved for that change. The tag check compares the
 * scanned UID with the product given at construction. It sets error -9 on the tag when the UID is
 * registered to a different entry of entity table 2 or to any other table, then always defers to
 * the superclass check. The product check shows a dialog and rejects products that are not in the
 * database, are decommissioned or are past their decommission date. completeProductInfo clears the
 * owner and marks the product not assigned, stamped with the session user and the current time.
 */
package com.quaranix.activesafety.view.activity.ppe_summary;

import android.util.Log;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.Calendar;

public class UnassignWorkerProductHandler extends CommonProductHandler {
    private static final String TAG = "UnassignedProductHolder";

    /**
     * Product whose RFID the scanned tag must match; the product passed to the doValidation
     * methods is a separate argument.
     */
    private Product product;
    private Depot currentDepot;

    public UnassignWorkerProductHandler(Depot currentDepot, Product product) {
        this.currentDepot = currentDepot;
        this.product = product;
    }

    @Override
    public Product completeProductInfo(Product product) {
        // Starts from the superclass result, then overrides the fields that record an
        // unassignment: the session person as writer, now as the last write time, no owner and the
        // not-assigned state.
        Product productInfoCompleted = super.completeProductInfo(product);
        productInfoCompleted.setMobileUserGuid(SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession().getPersonGuid());
        productInfoCompleted.setLastWrite(Calendar.getInstance().getTime());
        productInfoCompleted.setOwnerGuid(null);
        productInfoCompleted.changeStateNotAssigned();
        return productInfoCompleted;
    }

    @Override
    protected boolean allowNewClaim() {
        return true;
    }

    @Override
    public final boolean doValidation(ActivityReadWriteRFID activity, TagNfc tagNfc, Product product) {
        Log.i(TAG, "doValidation:activity,tagnfc,product");
        String tagUid = tagNfc.getUIDTag();
        // An existing error of -7 is rewritten to -9, the same code set below for a mismatched
        // tag, and the database lookup is skipped.
        if (tagNfc.getError() == -7) {
            tagNfc.setError(-9);
        } else {
            Log.i(TAG, "taguid:" + tagUid + " productRfid:" + this.product.getRfid());
            TagProductDAO tagProductDAO = new TagProductDAO();
            // Finds which entity the UID is registered to as an RFID identifier; null means the
            // tag is not known locally and no error is set.
            TagProduct tagProduct = tagProductDAO.getByIdentifierAndType(tagUid, "RFID");
            if (tagProduct != null) {
                Log.i(TAG, "tag exist:tableId:" + tagProduct.getEntityTableId() + " pkGuid:" + tagProduct.getEntityPkGuid());
                if (tagProduct.getEntityTableId() == 2) {
                    // Case is ignored, so a UID read in lower case still matches the stored
                    // product RFID.
                    if (!tagUid.equalsIgnoreCase(this.product.getRfid())) {
                        Log.i(TAG, "tag is for another product.waiting:" + this.product.getRfid() + " found:" + tagUid);
                        tagNfc.setError(-9);
                    }
                } else {
                    Log.i(TAG, "tag is for area");
                    tagNfc.setError(-9);
                }
            } else {
                //the tag doesn't exist...
                Log.i(TAG, "tag is null");
            }
        }

        // Runs in every case and sees any -9 set above.
        return super.doValidation(activity, tagNfc, product);
    }

    @Override
    public boolean doValidation(final ActivityReadWriteRFID activity, Product product) {
        Log.i(TAG, "doValidation:activity,product");
        // Every button on the decommission dialogs closes the activity, so the screen ends once
        // the user dismisses either dialog.
        WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                activity.finish();
            }

            @Override
            public void onClickCancel() {
                activity.finish();
            }

            @Override
            public void onClickQuit() {
                activity.finish();
            }
        };
        // A product missing from the database gets the common not-found dialog with the default
        // reading delegate instead of the delegate above.
        if (!product.getIsDatabase()) {
            DialogFactory dialog = new DialogFactory(activity);
            dialog.setTemplate(new MessagesDialog.Common(activity).equipmentNotFound())
                    .setDelegate(new ProductHandler.DefaultReadingDialogDelegate(activity))
                    .buildAndDisplay();
            return false;
        }
        if (product.isDecommissioned()) {
            DialogFactory dialog = new DialogFactory(activity);
            dialog.setTemplate(new MessagesDialog.Assign(activity).decommissioned())
                    .setDelegate(delegate)
                    .buildAndDisplay();
            return false;
        }

        // Checked after the decommissioned flag, so an already decommissioned product shows only
        // that dialog.
        if (product.isPastDecommissionEvent(activity)) {
            DialogFactory dialog = new DialogFactory(activity);
            dialog.setTemplate(new MessagesDialog.Assign(activity).pastDueDecommission())
                    .setDelegate(delegate)
                    .buildAndDisplay();
            return false;
        }
        return true;
    }

}
