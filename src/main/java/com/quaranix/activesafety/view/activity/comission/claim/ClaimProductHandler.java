/*
 * Checks a rescanned tag during a claim and supplies the product to write: the tag-level
 * validation requires the tag UID to equal the expected product's RFID and, when the read reported
 * no error, requires a decoded product. The product-only validation always passes.
 * completeProductInfo ignores what was read from the tag and builds the result from the stored
 * product through the caller's handler.
 */
package com.quaranix.activesafety.view.activity.comission.claim;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

public class ClaimProductHandler extends ProductHandler {

    private Product productInfo;
    private CommonProductHandler operationHandler;

    public ClaimProductHandler(Product currentProduct, CommonProductHandler operationHandler) {
        this.productInfo = currentProduct;
        this.operationHandler = operationHandler;
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID context, TagNfc tagNfc, Product tagProduct) {
        // A different tag shows a mismatch dialog and stops the operation.
        if (!productInfo.getRfid().equals(tagNfc.getUIDTag())) {
            new DialogFactory(context)
                    .setTemplate(new MessagesDialog.Tag(context).tagMismatch())
                    .setDelegate(new DefaultReadingDialogDelegate(context))
                    .buildAndDisplay();
            return false;
        }
        // An error code of 0 with no decoded product is treated as an unknown read failure; when
        // the error code is non-zero this check is skipped and validation passes.
        if (tagNfc.getError() == 0 && tagProduct == null) {
            new DialogFactory(context)
                    .setTemplate(new MessagesDialog.Tag(context).unknownReadError())
                    .setDelegate(new DefaultReadingDialogDelegate(context))
                    .buildAndDisplay();
            return false;
        }
        return true;
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID context, Product tagProduct) {
        return true;
    }


    @Override
    public Product completeProductInfo(Product tagProduct) {
        // The product decoded from the tag is discarded; the result comes from the expected
        // product.
        return operationHandler.completeProductInfo(productInfo);
    }

}
