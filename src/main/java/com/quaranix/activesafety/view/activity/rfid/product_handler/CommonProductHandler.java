/*
 * Validates a tag read for product flows and, for tags reporting error -7, either recovers a
 * product from the tag or starts an online claim. doValidation keeps a recovered product in
 * claimProduct, merges the product with database data and hands it to ProductHandler.
 * completeProductInfo later prefers claimProduct over the product it is given, so it depends on
 * doValidation having run first. New claims are off unless a subclass overrides allowNewClaim;
 * when on, a CapitalClaimTask runs, its listener opens ActivityClaimProduct, and onActivityResult
 * returns the claimed product to this activity's caller. close cancels a task that is still
 * pending.
 */
package com.quaranix.activesafety.view.activity.rfid.product_handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.sync.capital_claim.CapitalClaimTask;
import com.quaranix.activesafety.view.activity.comission.claim.ActivityClaimProduct;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;

import java.util.Calendar;

public abstract class CommonProductHandler extends ProductHandler {
    /**
     * Request code passed to ActivityClaimProduct.checkClaimAndOpen and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CLAIM = 1;

    /**
     * Product recovered from a -7 tag; set by doOldClaimLogic, cleared on each error-0 validation
     * and at the start of each recovery attempt.
     */
    private Product claimProduct;
    /**
     * Non-null while a claim request is pending; it blocks a second start and is reset by the
     * listener on result or cancel.
     */
    private CapitalClaimTask capitalClaimTask;
    private BackDialogGenerator claimBackDialog;
    /**
     * Tag type from the latest doNewClaimLogic call, copied onto the product the claim listener
     * builds.
     */
    private String tagType;

    @Override
    public boolean doValidation(ActivityReadWriteRFID activity, TagNfc nfcData, Product product) {
        DefaultReadingDialogDelegate defaultDelegate = new DefaultReadingDialogDelegate(activity);

        // Clearing claimProduct on a normal read stops completeProductInfo from returning a
        // product recovered by an earlier -7 read.
        if (nfcData.getError() == 0) {
            claimProduct = null;

            // Each rejected case shows its own dialog with the default delegate and returns false:
            // null product gives unknown-write, an area gives non-equipment, a recommission tag
            // gives equipment-not-found.
            if (product == null) {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).unknownWriteError())
                        .setDelegate(defaultDelegate)
                        .buildAndDisplay();

                return false;
            } else if (product.isArea()) {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).nonEquipment())
                        .setDelegate(defaultDelegate)
                        .buildAndDisplay();

                return false;
            } else if (activity.isRecommissionTag(product)) {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Common(activity).equipmentNotFound())
                        .setDelegate(defaultDelegate)
                        .buildAndDisplay();

                return false;
            }
        } else if (nfcData.getError() == -7) {
            // If the tag yields a product it becomes the product to validate; otherwise the claim
            // flow starts and false is returned, since any claim result arrives later through the
            // listener.
            if (!doOldClaimLogic(activity, nfcData)) {
                doNewClaimLogic(activity, nfcData.getUIDTag(), "RFID");
                return false;
            }

            product = claimProduct;
        } else {
            // Any error code other than 0 and -7 is rejected with the unknown-write dialog.
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Tag(activity).unknownWriteError())
                    .setDelegate(defaultDelegate)
                    .buildAndDisplay();

            return false;
        }

        // Sync data product
        product = activity.mergeDataProductDB(product);

        // The base implementation ignores nfcData and calls the subclass's two-argument
        // doValidation with the merged product.
        return super.doValidation(activity, nfcData, product);
    }

    @Override
    public final void onActivityResult(ActivityReadWriteRFID activity, int requestCode, int resultCode, Intent data) {
        // Intent data can be null, so extras are read only when it exists; non-OK results or
        // missing extras are ignored.
        Bundle extras =  data != null ? data.getExtras() : null;

        if (resultCode == Activity.RESULT_OK && extras != null) {
            switch (requestCode) {
                case REQUEST_CODE_CLAIM:
                    // The claimed product's tag type is forced to "RFID", it is returned under the
                    // "PRODUCT" extra, and this activity finishes; other request codes fall
                    // through with no action.
                    Product product = (Product) extras.get(ActivityClaimProduct.BUNDLE_PRODUCT);
                    Intent auxData = new Intent();

                    product.setTagType("RFID");
                    auxData.putExtra("PRODUCT", product);
                    activity.setResult(Activity.RESULT_OK, auxData);
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Returns true and stores the product, marked to allow commissioning on empty, when
     * getProductFromTag finds one for the tag.
     */
    private boolean doOldClaimLogic(ActivityReadWriteRFID activity, TagNfc nfcData) {
        claimProduct = null;

        Product product = activity.getProductFromTag(nfcData);

        if (product != null) {
            product.setAllowCommissionOnEmpty(true);
            claimProduct = product;

            return true;
        }

        return false;
    }

    /**
     * Default of false sends doNewClaimLogic straight to the blank-tag dialog; subclasses return
     * true to enable online claims.
     */
    protected boolean allowNewClaim() {
        return false;
    }

    /**
     * doValidation calls this with the tag UID and "RFID"; callers may pass another serial and tag
     * type.
     */
    public void doNewClaimLogic(ActivityReadWriteRFID activity, String serial, String tagType) {
        this.tagType = tagType;

        DefaultReadingDialogDelegate defaultDelegate = new DefaultReadingDialogDelegate(activity);

        if (allowNewClaim()) {
            if (activity.isConnectedToInternet()) {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Claim(activity).searchEquipment(serial))
                        .setDelegate(new WidgetDialogDelegate() {
                            @Override
                            public void onClickOk() {
                                // A task already pending means OK was pressed earlier, so a
                                // repeated tap does not start a second request.
                                if (capitalClaimTask != null) {
                                    return;
                                }

                                capitalClaimTask = new CapitalClaimTask(
                                        activity, serial, tagType, new CapitalClaimListener(activity, serial)
                                );

                                capitalClaimTask.execute();
                            }

                            @Override
                            public void onClickCancel() {
                                // Cancel and quit only end the reading state and leave the
                                // activity open, unlike the default delegate.
                                activity.setIsReading(false);
                            }

                            @Override
                            public void onClickQuit() {
                                activity.setIsReading(false);
                            }
                        })
                        .buildAndDisplay();
            } else {
                // Without internet no request is made; the no-connection dialog names the serial.
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Claim(activity).noConnection(serial))
                        .setDelegate(defaultDelegate)
                        .buildAndDisplay();

            }
        } else { // Tag is blank
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Tag(activity).tagIsBlank(serial))
                    .setDelegate(new DefaultReadingDialogDelegate(activity))
                    .buildAndDisplay();
        }
    }

    /**
     * Hook for subclasses; when it returns false the listener returns before opening the claim
     * screen or calling setIsReading(false).
     */
    protected boolean validateClaimModel(ActivityReadWriteRFID activity, Product product) {
        return true;
    }

    @Override
    public Product completeProductInfo(Product product) {
        // Example: after a -7 tag was recovered in doValidation, the recovered product is returned
        // here instead of the argument.
        if (claimProduct != null) {
            return claimProduct;
        } else {
            return product;
        }
    }

    protected BackDialogGenerator getClaimBackDialog() {
        return claimBackDialog;
    }

    /**
     * Returns this for chaining; the stored generator is passed to checkClaimAndOpen when a claim
     * succeeds.
     */
    public CommonProductHandler setClaimBackDialog(BackDialogGenerator claimBackDialog) {
        this.claimBackDialog = claimBackDialog;
        return this;
    }

    @Override
    public final void close() {
        // The base close runs first, then a pending claim task is cancelled.
        super.close();

        if (capitalClaimTask != null) {
            capitalClaimTask.cancel(true);
        }
    }

    private class CapitalClaimListener implements CapitalClaimTask.Listener {
        private ActivityReadWriteRFID activity;
        private String serial;

        public CapitalClaimListener(ActivityReadWriteRFID activity, String serial) {
            this.activity = activity;
            this.serial = serial;
        }

        @Override
        public void onCapitalClaimResult(CapitalClaimTask.ResponseEnum responseEnum, ProductModel productModel) {
            // The field is cleared first so a new claim can start whatever this result is.
            capitalClaimTask = null;
            DefaultReadingDialogDelegate defaultDelegate = new DefaultReadingDialogDelegate(activity);

            // If the user has moved to another activity the result is dropped and only the reading
            // state is reset.
            if (((MainApp) activity.getApplicationContext()).getCurrentActivity() != activity) {
                activity.setIsReading(false);
                return;
            }

            switch (responseEnum) {
                case OK:
                    // The serial is used as both guid and RFID of the new product, with model
                    // name, type and fit requirement copied from the returned model.
                    Product auxProduct = new Product();
                    auxProduct.setGuid(serial);
                    auxProduct.setProductModelGuid(productModel.getProductModelGuid());
                    auxProduct.setProductModelName(productModel.getName());
                    auxProduct.setProductTypeId(productModel.getProductTypeId());
                    auxProduct.setFitRequired(productModel.getFitRequired());
                    Product.calcEndOfServiceLifeDate(productModel, Calendar.getInstance());
                    auxProduct.setTagType(tagType);
                    auxProduct.setRfid(serial);

                    if (!validateClaimModel(activity, auxProduct)) {
                        return;
                    }

                    // Opens the claim screen with REQUEST_CODE_CLAIM so its result comes back
                    // through onActivityResult.
                    ActivityClaimProduct.checkClaimAndOpen(activity, CommonProductHandler.this, auxProduct,
                            getClaimBackDialog(), REQUEST_CODE_CLAIM);
                    activity.setIsReading(false);

                    break;
                // Each failure outcome shows its matching claim dialog with the default delegate,
                // which resets the reading state on any button.
                case ALREADY_CLAIMED:
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Claim(activity).alreadyClaimed())
                            .setDelegate(defaultDelegate)
                            .buildAndDisplay();
                    break;
                case CLAIMED_BY_OTHER:
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Claim(activity).claimedByOther())
                            .setDelegate(defaultDelegate)
                            .buildAndDisplay();
                    break;
                case EQUIPMENT_NOT_FOUND:
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Claim(activity).equipmentNotFound())
                            .setDelegate(defaultDelegate)
                            .buildAndDisplay();
                    break;
                case TYPE_NOT_FOUND:
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Claim(activity).productTypeNotFound())
                            .setDelegate(defaultDelegate)
                            .buildAndDisplay();
                    break;
                default:
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Claim(activity).internalServiceError())
                            .setDelegate(defaultDelegate)
                            .buildAndDisplay();
                    break;
            }
        }

        @Override
        public void onCapitalClaimCancel() {
            // Cancellation clears the task and reading state without showing a dialog.
            capitalClaimTask = null;
            activity.setIsReading(false);
        }
    }
}
