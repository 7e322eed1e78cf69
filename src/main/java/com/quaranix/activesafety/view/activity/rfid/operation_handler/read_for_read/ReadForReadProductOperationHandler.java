/*
 * Handles NFC read results for product reads, passing operation code 0 to OperationHandler.
 * prepareActivity shows both manual and barcode search. onUpdateNfc dispatches on the tag error
 * code directly, without an area validator first, and every failure builds a DialogFactory
 * template wired to an AfterReadDelegate for this handler. Unlike the area handler, a successful
 * read with a null product shows the unknown-read error, and an area tag is accepted only when
 * redirectQuickScan is set.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read;

import android.util.Log;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.validators.RFIDGlobalValidator;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class ReadForReadProductOperationHandler extends ReadForReadOperationHandler {
    private final static String TAG = ReadForReadProductOperationHandler.class.getSimpleName();

    /**
     * When true, a tag with error -7 is first looked up with activity.getProductFromTag before the
     * blank-tag dialog is shown.
     */
    private boolean readProductFromBlank;

    public ReadForReadProductOperationHandler(boolean redirectQuickScan, boolean readProductFromBlank) {
        super(0, redirectQuickScan);
        this.readProductFromBlank = readProductFromBlank;
    }

    @Override
    public void prepareActivity(ActivityReadWriteRFID activity) {
        activity.displayManualSearch();
        activity.displayBarcodeSearch();
    }

    @Override
    public void onUpdateNfc(ActivityReadWriteRFID activity, Product product, TagNfc nfcData) {
        switch (nfcData.getError()) {
            case -7:
                // Example: with the flag on and a product found, the error becomes 0 and that
                // product is parsed; with the flag off, or a null lookup, control falls through to
                // the blank-tag dialog.
                if (readProductFromBlank) {
                    Product productFromUpdateNfc = activity.getProductFromTag(nfcData);

                    if (productFromUpdateNfc != null) {
                        // Clearing the error before parsing hands the tag data on as a successful
                        // read; the break skips the dialog below.
                        nfcData.setError(0);
                        activity.parseResultToProduct(productFromUpdateNfc, nfcData);
                        break;
                    }
                }

                // The tag UID is passed into the blank-tag template so the dialog can show which
                // tag was read.
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).tagIsBlank(nfcData.getUIDTag()))
                        .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this))
                        .buildAndDisplay();

                break;
            case -8:
            case -6:
            case -4:
                RFIDGlobalValidator rfidGlobalValidator = new RFIDGlobalValidator(true);
                // The validator result is only logged; any feedback for these codes comes from
                // validateOnRead itself.
                boolean failedValidation = rfidGlobalValidator.validateOnRead(activity, product, nfcData);

                Log.d(TAG, "Failed Validation " + failedValidation);
                break;
            case 0:
                // Example: a non-area product is parsed as a product; an area product is parsed as
                // an area when redirectQuickScan is true and otherwise gets the non-equipment
                // dialog.
                if (product != null) {
                    if (!product.isArea()) {
                        activity.parseResultToProduct(product, nfcData);
                    } else if (isRedirectQuickScan()) {
                        activity.parseResultToArea(product, nfcData);
                    } else {
                        new DialogFactory(activity)
                                .setTemplate(new MessagesDialog.Tag(activity).nonEquipment())
                                .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this))
                                .buildAndDisplay();
                    }
                } else {
                    // A successful read that resolved to no product is reported with the same
                    // unknown-read dialog as an unlisted code.
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                            .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this))
                            .buildAndDisplay();
                }

                break;
            default:
                // Any error code not listed above ends in the unknown-read dialog.
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                        .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this))
                        .buildAndDisplay();
                break;
        }
    }
}
