/*
 * Product handler handed to the RFID write screen during decommission. doValidation rejects a read
 * tag whose RFID differs from the product being decommissioned and shows a mismatch dialog.
 * completeProductInfo turns the read product into its decommissioned form before it is written.
 */
package com.quaranix.activesafety.view.activity.decommission;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.activity.rfid.product_handler.ProductHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.util.Calendar;
import java.util.TimeZone;

public class DecommissionProductHandler extends CommonProductHandler {
    private Product currentProd;

    public DecommissionProductHandler(Product product) {
        currentProd = product;
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID c, Product readProduct) {
        // An exact string comparison; currentProd must have a non-null RFID.
        if (!currentProd.getRfid().equals(readProduct.getRfid())) {
            new DialogFactory(c)
                    .setTemplate(new MessagesDialog.Tag(c).tagMismatch())
                    .setDelegate(new ProductHandler.DefaultReadingDialogDelegate(c))
                    .buildAndDisplay();
            // Returning false stops the write, and the dialog's default delegate decides what
            // happens next on the RFID screen.
            return false;
        }
        return true;
    }

    @Override
    public Product completeProductInfo(Product readProduct) {
        // The base handler fills the product first, and the decommission fields below then
        // overwrite what they cover.
        readProduct = super.completeProductInfo(readProduct);

        Session s = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();

        // First-use date is only set when missing, using now shifted by the default zone offset:
        // at UTC+2 that adds 7,200,000 ms to the current time.
        if (readProduct.getFirstUseDate() == null) {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            readProduct.setFirstUseDate(calendar.getTime());
        }

        readProduct.changeMayorState(0);
        readProduct.setChangedDate(Calendar.getInstance().getTime());
        readProduct.setDecommissionDate(Calendar.getInstance().getTime());
        // The current session's person guid is stored as the mobile user.
        readProduct.setMobileUserGuid(s.getPersonGuid());
        readProduct.setLastWrite(Calendar.getInstance().getTime());

        // Owner and custody are cleared as on the non-RFID path in ActivityDecommission, and here
        // the names are also set to empty strings.
        readProduct.setOwnerId(0L);
        readProduct.setOwnerGuid(null);
        readProduct.setOwnerName("");

        readProduct.setCustodyGuid(null);
        readProduct.setCustodyName("");

        readProduct.setProductStatusCode(0);

        return readProduct;
    }
}
