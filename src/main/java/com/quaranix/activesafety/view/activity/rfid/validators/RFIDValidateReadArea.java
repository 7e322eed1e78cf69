/*
 * Checks a tag read in the area flow, where the tag's error code decides between a dialog with
 * false and a plain true. Codes -7 and -6 get their own dialogs here. Codes -8, -4 and -2 are
 * handed to RFIDGlobalValidator in read mode, which shows the dialog. Any code outside the switch
 * gets the unknown read error. Code 0 also needs a non-null product that is an area, unless quick
 * scan is on, in which case a non-area product passes too.
 */
package com.quaranix.activesafety.view.activity.rfid.validators;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.validators.meta.RFIDValidator;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class RFIDValidateReadArea extends RFIDValidator {

    /**
     * Fixed in the constructor; it changes the outcome only for a clean read of a non-area
     * product.
     */
    private boolean isQuickScan;

    public RFIDValidateReadArea(boolean isQuickScan){
        this.isQuickScan = isQuickScan;
    }

    @Override
    public boolean validateOnRead(ActivityReadWriteRFID activity, Product product, TagNfc tagNfc) {

        AfterReadingDialogDelegate delegate = new AfterReadingDialogDelegate(activity);

        int errorCode = tagNfc.getError();
        switch (errorCode) {
            case -7: {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).tagIsBlank(tagNfc.getUIDTag()))
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
            }
            case -6: {
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
            }
                case -8:
                    // The shared validator's return value is ignored, because this flow rejects
                    // the read either way.
                    new RFIDGlobalValidator(true).validateOnRead(activity, product, tagNfc);
                    return false;
            case -4:
            case -2:
                new RFIDGlobalValidator(true).validateOnRead(activity, product, tagNfc);
                return false;
            case 0:
                // A clean read that found no product is still reported to the user as an unknown
                // read error.
                if (product == null) {
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    return false;
                }
                if (!product.isArea()) {
                    if (isQuickScan) {
                        // Quick scan accepts any product, so a non-area tag returns true without a
                        // dialog.
                        return true;
                    }

                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).nonArea())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                    return false;
                }
                return true;
            default:
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
        }
    }
}
