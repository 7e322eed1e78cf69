/*
 * Product handler for the replace screen's scan: it turns the scanned product into a check-in to
 * the chosen depot, optionally followed by an assignment, and rejects products that are not in the
 * database, decommissioned or past a decommission event. completeProductInfo runs
 * CheckinProductHandler and feeds its result into AssignProductHandler when assignment is on.
 * doValidation checks the three cases in order; the first that fails shows its dialog and returns
 * false, and a product passing all three is accepted.
 */
package com.quaranix.activesafety.view.activity.replace;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.activity.assign.AssignProductHandler;
import com.quaranix.activesafety.view.activity.check_in.CheckinProductHandler;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class ReplaceProductHandler extends CommonProductHandler {
    /**
     * Depot that both the check-in step and the assign step are built with.
     */
    private Depot currentDepot;
    private boolean withAssign;

    public ReplaceProductHandler(boolean assign, Depot depot) {
        this.withAssign = assign;
        this.currentDepot = depot;
    }

    @Override
    public Product completeProductInfo(Product product) {
        // Check-in runs first so the assign step works on the product as already checked in.
        CheckinProductHandler checkinHandler = new CheckinProductHandler(currentDepot);
        Product checkinProduct = checkinHandler.completeProductInfo(product);

        if (withAssign) {
            AssignProductHandler assignHandler = new AssignProductHandler(true, true, currentDepot, null, null);
            return assignHandler.completeProductInfo(checkinProduct);
        } else {
            return checkinProduct;
        }
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID activity, Product product) {
        // Shared delegate for the decommission dialogs: any button closes the scan activity.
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

        // An unknown product gets ProductHandler's default reading delegate instead of the
        // delegate that closes the activity.
        if (!product.getIsDatabase()) {
            // equipment not in the database
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Common(activity).equipmentNotFound())
                    .setDelegate(new ProductHandler.DefaultReadingDialogDelegate(activity))
                    .buildAndDisplay();
            return false;
        }

        // Decommissioned products are rejected before the past-due check is reached.
        if (product.isDecommissioned()) {
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Assign(activity).decommissioned())
                    .setDelegate(delegate)
                    .buildAndDisplay();
            return false;
        }

        if (product.isPastDecommissionEvent(activity)) {
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Assign(activity).pastDueDecommission())
                    .setDelegate(delegate)
                    .buildAndDisplay();
            return false;
        }
        return true;
    }

    @Override
    protected boolean allowNewClaim() {
        return true;
    }
}
