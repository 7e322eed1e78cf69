/*
 * Handles the result of an NFC read while the RFID screen is in area-reading mode. prepareActivity
 * shows barcode search and switches the activity into area reading. onUpdateNfc first runs
 * RFIDValidateReadArea and only when that passes dispatches on the tag's error code: a success
 * goes to the product or area parser, -8/-6/-4 go on to RFIDGlobalValidator, and -7 may be
 * recovered as a product. Every other outcome shows a WidgetDialog whose delegate is an
 * AfterReadDelegate bound to the activity and this handler.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read;

import android.util.Log;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.validators.RFIDGlobalValidator;
import com.quaranix.activesafety.view.activity.rfid.validators.RFIDValidateReadArea;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;

public class ReadForReadAreaOperationHandler extends ReadForReadOperationHandler {
    private final static String TAG = ReadForReadAreaOperationHandler.class.getSimpleName();

    /**
     * When true, a tag reporting error -7 is first looked up with activity.getProductFromTag, and
     * the new-tag dialog appears only if that lookup returns null.
     */
    private boolean readProductFromBlank;

    public ReadForReadAreaOperationHandler(boolean redirectQuickScan, boolean readProductFromBlank) {
        // Passes operation code 5 to OperationHandler; the product read handler passes 0 instead.
        super(5, redirectQuickScan);
        this.readProductFromBlank = readProductFromBlank;
    }

    @Override
    public void prepareActivity(ActivityReadWriteRFID activity) {
        activity.displayBarcodeSearch();
        activity.setReadArea(true);
    }

    @Override
    public void onUpdateNfc(ActivityReadWriteRFID activity, Product product, TagNfc nfcData) {
        // The dialog is built before the switch and shared by the -7 and default branches; the
        // other branches never show it.
        WidgetDialog widgetDialog = new WidgetDialog();
        widgetDialog.setContext(activity);
        widgetDialog.setTxtTitle(R.string.dialog_rfid_error_title_read);
        widgetDialog.setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this));

        RFIDValidateReadArea rfidValidateReadArea =
                new RFIDValidateReadArea(isRedirectQuickScan());

        // Area read validation
        if (rfidValidateReadArea.validateOnRead(activity, product, nfcData)) {
            // Only reached when validateOnRead returns true; on false this method does nothing
            // further.
            switch (nfcData.getError()) {
                case -7:
                    if (readProductFromBlank) {
                        Product productFromUpdateNfc = activity.getProductFromTag(nfcData);

                        if (productFromUpdateNfc != null) {
                            // The error is reset to 0 before the recovered product is parsed, so
                            // the tag data is handed on as error-free; the break then skips the
                            // new-tag dialog.
                            nfcData.setError(0);
                            activity.parseResultToProduct(productFromUpdateNfc, nfcData);
                            break;
                        }
                    }
                    // Reached when readProductFromBlank is false or the lookup returned null; the
                    // tag UID is formatted into the new-tag message.
                    String uid = String.format(activity.getString(R.string.dialog_rfid_error_new_tag), nfcData.getUIDTag());
                    widgetDialog.setTxtContent(uid);
                    widgetDialog.show(activity.getFragmentManager(), "");
                    break;
                case -8:
                case -6:
                case -4:
                    RFIDGlobalValidator rfidGlobalValidator = new RFIDGlobalValidator(true);
                    // The validator's boolean result is only logged; this handler takes no other
                    // action for these codes.
                    boolean failedValidation = rfidGlobalValidator.validateOnRead(activity, product, nfcData);

                    Log.d(TAG, "Failed Validation " + failedValidation);
                    break;
                case 0:
                    // Example: an area product is sent to parseResultToArea, and any other product
                    // to parseResultToProduct.
                    if (!product.isArea()) {
                        activity.parseResultToProduct(product, nfcData);
                    } else {
                        activity.parseResultToArea(product, nfcData);
                    }
                    break;
                default:
                    // Sets the same title the dialog already received, then shows the generic
                    // read-error text for any unlisted code.
                    widgetDialog.setTxtTitle(R.string.dialog_rfid_error_title_read);
                    widgetDialog.setTxtContent(R.string.dialog_rfid_error_read);
                    widgetDialog.show(activity.getFragmentManager(), "");
                    break;
            }
        }
    }
}
