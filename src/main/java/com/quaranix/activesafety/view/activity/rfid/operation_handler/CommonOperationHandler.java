/*
 * Generic scanner handler. onUpdateNfc turns the tag's error code into a dialog, or on code 0
 * hands the read product back to the caller and closes the scanner. prepareActivity sets the
 * activity up according to the operation code. Error dialogs get an AfterReadDelegate bound to
 * this handler.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.meta.OperationHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class CommonOperationHandler extends OperationHandler{
    private static final String TAG = "CommonOperationHandler";

    /**
     * A write type of 5 selects the checklist variant of the mismatch dialog.
     */
    public CommonOperationHandler(int operation, int writeType) {
        super(operation);
        setWriteType(writeType);
    }

    @Override
    public void onUpdateNfc(ActivityReadWriteRFID activityReadWriteRFID, Product product, TagNfc tagNfc) {
        ActivityReadWriteRFID.AfterReadDelegate afterReadDelegate = new ActivityReadWriteRFID.AfterReadDelegate(activityReadWriteRFID, this);
        // tagNfc must be non-null, since its error code drives the switch.
        switch (tagNfc.getError()) {
            case -9:
                if(getWriteType() == 5)
                    //Cuando se trata de checklists
                    new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag( activityReadWriteRFID ).tagMismatchChecklist())
                            .setDelegate(afterReadDelegate)
                            .buildAndDisplay();
                else
                    new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag( activityReadWriteRFID ).tagMismatch())
                            .setDelegate(afterReadDelegate)
                            .buildAndDisplay();
                break;
            // Codes -2 and -5 show the same unknown write error dialog.
            case -2:
                new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag( activityReadWriteRFID ).unknownWriteError())
                        .setDelegate(afterReadDelegate)
                        .buildAndDisplay();
                break;

            case -5:
                new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag( activityReadWriteRFID ).unknownWriteError())
                        .setDelegate(afterReadDelegate)
                        .buildAndDisplay();
                break;

            // On success the read product goes back under PRODUCT, marked with tag type RFID, with
            // RESULT_OK, and the scanner closes.
            case 0:
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable( "PRODUCT", product );

                product.setTagType("RFID");

                data.putExtras(bundle);
                activityReadWriteRFID.setResult(Activity.RESULT_OK, data);
                activityReadWriteRFID.finish();
                break;
            default:
                // Any other code is only logged; no dialog appears and the scanner stays open.
                Log.d(TAG, "Failed validation");
                break;
        }
    }

    @Override
    public void prepareActivity(ActivityReadWriteRFID activityReadWriteRFID) {
        // Operations 1, 6 and 7 only set the current product from the handler's field. Operation 8
        // also shows manual and barcode search and then falls into 7. Any other operation leaves
        // the activity untouched.
        switch (getOperation()){
            case 1:
            case 6:
                activityReadWriteRFID.setCurrentProduct(product);
                break;
            case 8:
                activityReadWriteRFID.displayManualSearch();
                activityReadWriteRFID.displayBarcodeSearch();
                // continúa para asignar el producto actual
            case 7:
                activityReadWriteRFID.setCurrentProduct(product);
                break;
        }
    }
}
