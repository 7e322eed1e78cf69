/*
 * Reset handler with operation code 2. After a read, any nonzero tag error shows the reset error
 * dialog with an AfterReadDelegate bound to this handler. Code 0 shows the success dialog, whose
 * ReturnHomeDialogDelegate receives the tag data. prepareActivity makes no changes to the scanner.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.meta.OperationHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class ResetOperationHandler extends OperationHandler{
    public ResetOperationHandler() {
        super(2);
    }

    @Override
    public void onUpdateNfc(ActivityReadWriteRFID activityReadWriteRFID, Product product, TagNfc tagNfc) {
        // Every nonzero code, negative or positive, is treated the same way.
        if(tagNfc.getError() != 0)
            new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag(activityReadWriteRFID).resetTagError())
                    .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activityReadWriteRFID, this))
                    .buildAndDisplay();
        else{
                // Here the delegate is given tagNfc rather than this handler.
                new DialogFactory(activityReadWriteRFID).setTemplate(new MessagesDialog.Tag( activityReadWriteRFID ).resetTagSuccess())
                        .setDelegate(new ActivityReadWriteRFID.ReturnHomeDialogDelegate(activityReadWriteRFID, tagNfc))
                        .buildAndDisplay();
        }
    }

    @Override
    public void prepareActivity(ActivityReadWriteRFID activityReadWriteRFID) {

    }
}
