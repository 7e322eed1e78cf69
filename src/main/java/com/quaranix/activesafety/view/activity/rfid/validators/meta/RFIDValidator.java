/*
 * Defines the contract that each RFID validator fills in, plus the dialog callbacks they share.
 * validateOnRead returns whether the read may go on. On rejection, subclasses show a dialog wired
 * to AfterReadingDialogDelegate, which decides what the activity does next.
 */
package com.quaranix.activesafety.view.activity.rfid.validators.meta;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class RFIDValidator {

     List<RFIDValidator> attachedValidators = new ArrayList<>();

     public abstract boolean validateOnRead(ActivityReadWriteRFID activity, Product product, TagNfc tagNfc);

    /**
     * OK only clears the reading flag, so the user stays and can scan again. Cancel and quit both
     * clear it and then leave: they return home when the activity asks for that, and finish
     * otherwise.
     */
    public class AfterReadingDialogDelegate implements WidgetDialogDelegate{
        ActivityReadWriteRFID activity;

        public AfterReadingDialogDelegate(ActivityReadWriteRFID activity){
            this.activity = activity;
        }

        @Override
        public void onClickOk() {
            activity.setIsReading(false);
        }

        @Override
        public void onClickCancel() {
            activity.setIsReading(false);
            if(activity.isReturnToHome()){
                activity.returnToHome();
            }
            else{
                activity.finish();
            }
        }

        @Override
        public void onClickQuit() {
            activity.setIsReading(false);
            if(activity.isReturnToHome()){
                activity.returnToHome();
            }
            else{
                activity.finish();
            }
        }
    }
}
