/*
 * Checks a tag read before recommissioning; only error code 0 returns true. Every other code
 * either shows a dialog here or defers to RFIDGlobalValidator in write mode, and then returns
 * false. Codes -11 and -10 share the non-blank tag message, -9 shows the unknown write error and
 * -5 the unknown read error.
 */
package com.quaranix.activesafety.view.activity.rfid.validators;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.validators.meta.RFIDValidator;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class RFIDValidateRecommission extends RFIDValidator {

    @Override
    public boolean validateOnRead(ActivityReadWriteRFID activity, Product product, TagNfc tagNfc) {

        AfterReadingDialogDelegate delegate = new AfterReadingDialogDelegate(activity);

        int errorCode = tagNfc.getError();
        switch (errorCode){
            case -9:
                new DialogFactory(activity)
                        .setTemplate(new MessagesDialog.Tag(activity).unknownWriteError())
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
            case -11:
            case -10:
                new DialogFactory(activity)
                      .setTemplate(new MessagesDialog.Tag(activity).nonBlankTag())
                        .setDelegate(delegate)
                        .buildAndDisplay();
                return false;
            case 0:
                // The only path that lets recommissioning go on.
                return true;
            case -5:
                new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Tag(activity).unknownReadError())
                    .setDelegate(delegate)
                    .buildAndDisplay();
                 return false;
            case -8:
            case -2:
                // Write mode makes the shared validator pick its write message for -2. Its result
                // is ignored because the read is rejected here regardless.
                new RFIDGlobalValidator(false).validateOnRead(activity, product, tagNfc);
                return false;
            case -4:
                new RFIDGlobalValidator(false).validateOnRead(activity, product, tagNfc);
                return false;
            default:
                // Codes not listed reject through the shared validator, which shows the dialog.
                new RFIDGlobalValidator(false).validateOnRead(activity, product, tagNfc);
                return false;
        }
    }
}
