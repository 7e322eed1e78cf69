/*
 * Handles the tag error codes that several RFID flows share. For each code it recognises, it shows
 * one error dialog and returns false. The dialog's template depends on the read or write mode, or
 * on whether the product is an area. Any other code, including 0, returns true with no dialog. The
 * area read check calls it in read mode and the recommission check calls it in write mode, so for
 * these codes the message those flows show comes from here.
 */
package com.quaranix.activesafety.view.activity.rfid.validators;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.validators.meta.RFIDValidator;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class RFIDGlobalValidator extends RFIDValidator {
    /**
     * Set once in the constructor. For codes -6 and -2 it picks the read message over the write
     * message; the other codes ignore it.
     */
    private boolean isRead;

    public RFIDGlobalValidator(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean validateOnRead(ActivityReadWriteRFID activity, Product product, TagNfc tagNfc) {
        // Each dialog gets this delegate, so dismissing it clears the activity's reading flag
        // whichever button is used.
        AfterReadingDialogDelegate delegate = new AfterReadingDialogDelegate(activity);

        int errorCode = tagNfc.getError();
        switch (errorCode) {
            case -6:
            case -2:
                if (isRead) {
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                } else {
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).unknownWriteError())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                }
                return false;
            case -8:
                // Tag belongs to another company
                if(!product.isArea()) {
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).readProductAnotherCompany())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                } else {
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Tag(activity).readAreaAnotherCompany())
                            .setDelegate(delegate)
                            .buildAndDisplay();
                }

                return false;
            case -4:
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).tagVersionNotSupported())
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
        }
        // Reached for every code not matched above, so both a clean read and an unhandled negative
        // code count as valid here.
        return true;
    }
}
