/*
 * Handler for recommissioning that returns products unchanged and accepts a scanned product only
 * when it has no tag header.
 */
package com.quaranix.activesafety.view.activity.recommission;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;

public class RecommissionProductHandler extends ProductHandler {
    Product scannedInfo;

    public RecommissionProductHandler(Product product) {
        this.scannedInfo = product;
    }

    @Override
    public Product completeProductInfo(Product product) {

        return product;
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID activityReadWriteRFID, Product product) {
        // A missing product is rejected before any field is read.
        if (product == null)
            return false;



        // Acceptance rests on the tag header alone: any product that already has one fails
        // validation.
        if (product.getTagHeader() == null) {
            return true;
        }

        return false;
    }

}
