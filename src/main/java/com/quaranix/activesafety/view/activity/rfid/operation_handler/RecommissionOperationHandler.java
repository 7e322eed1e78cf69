/*
 * Recommission handler with operation code 3 and write type 6, built around one product.
 * prepareActivity gives that product to the scanner, and each read is checked by
 * RFIDValidateRecommission.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler;

import android.app.Activity;
import android.content.Intent;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.meta.OperationHandler;
import com.quaranix.activesafety.view.activity.rfid.validators.RFIDValidateRecommission;

public class RecommissionOperationHandler extends OperationHandler {
    public RecommissionOperationHandler(Product product) {
        super(3);
        setProduct(product);
        setWriteType(6);
    }

    @Override
    public void onUpdateNfc(ActivityReadWriteRFID activityReadWriteRFID, Product product, TagNfc tagNfc) {
        boolean kickBack = new RFIDValidateRecommission().validateOnRead(activityReadWriteRFID, product, tagNfc);
        // Only a true result returns the read product with RESULT_OK and closes the scanner; false
        // leaves it open with no action taken here.
        if(kickBack){
            Intent data = new Intent();
            // The product that came with the read is returned, not the one given to the
            // constructor.
            data.putExtra( "PRODUCT",  product);
            activityReadWriteRFID.setResult(Activity.RESULT_OK, data);
            activityReadWriteRFID.finish();
        }
    }

    @Override
    public void prepareActivity(ActivityReadWriteRFID activityReadWriteRFID) {
        activityReadWriteRFID.setCurrentProduct(product);
    }
}
