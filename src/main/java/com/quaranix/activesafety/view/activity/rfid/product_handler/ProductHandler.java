/*
 * Base for the product handlers used by the RFID read/write activity. The three-argument
 * doValidation ignores the tag data and calls the abstract two-argument form; onActivityResult and
 * close do nothing unless overridden. Two dialog delegates are also provided, and both clear the
 * activity's reading state on every button. DefaultReadingDialogDelegate also leaves the screen on
 * cancel or quit, going home when isReturnToHome is set and finishing otherwise.
 */
package com.quaranix.activesafety.view.activity.rfid.product_handler;

import android.content.Intent;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.io.Serializable;

public abstract class ProductHandler implements Serializable {
    public boolean doValidation(ActivityReadWriteRFID activity, TagNfc nfcData, Product product) {
        return doValidation(activity, product);
    }

    public abstract boolean doValidation(ActivityReadWriteRFID activity, Product product);

    public void onActivityResult(ActivityReadWriteRFID activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Lets a handler replace or enrich the product after validation; CommonProductHandler returns
     * its recovered claim product here when it has one.
     */
    public abstract Product completeProductInfo(Product product);

    public void close() {
    }

    public class DefaultReadingDialogDelegate implements WidgetDialogDelegate {
        ActivityReadWriteRFID activity;

        public DefaultReadingDialogDelegate(ActivityReadWriteRFID activity) {
            this.activity = activity;
        }

        @Override
        public void onClickOk() {
            activity.setIsReading(false);
        }

        @Override
        public void onClickCancel() {
            activity.setIsReading(false);

            // Example: with isReturnToHome true the activity returns home, otherwise it simply
            // finishes.
            if (activity.isReturnToHome()) {
                activity.returnToHome();
            } else {
                activity.finish();
            }
        }

        @Override
        public void onClickQuit() {
            activity.setIsReading(false);

            if (activity.isReturnToHome()) {
                activity.returnToHome();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Resets the reading state on every button and never closes the activity, so another read can
     * follow.
     */
    public class CustomDialogDelegate implements WidgetDialogDelegate {
        ActivityReadWriteRFID activity;

        public CustomDialogDelegate(ActivityReadWriteRFID activity) {
            this.activity = activity;
        }

        @Override
        public void onClickOk() {
            activity.setIsReading(false);
        }

        @Override
        public void onClickCancel() {
            activity.setIsReading(false);
        }

        @Override
        public void onClickQuit() {
            activity.setIsReading(false);
        }
    }
}
