/*
 * Fills in and validates each product scanned during a checkout for a given worker.
 * completeProductInfo runs the base completion and then stamps custody, dates and the session user
 * onto the product. When no first-use date exists it also sets one and raises the first-use flag
 * that the check-out activity later reads to create first-use records. New claims are always
 * allowed, and claims are validated against the worker.
 */
package com.quaranix.activesafety.view.activity.check_out;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.CheckListValidator;
import com.quaranix.activesafety.constants.WorkerEventValidator;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;

import java.util.Calendar;

public class CheckoutProductHandler extends CommonProductHandler {

    private Person currentPerson;

    public CheckoutProductHandler(Person person,BackDialogGenerator claimBackDialog) {
        currentPerson = person;
        setClaimBackDialog(claimBackDialog);
    }

    @Override
    public Product completeProductInfo(Product product) {

        // The base class completes the product first, so the fields set below override anything it
        // assigned.
        product = super.completeProductInfo(product);

        Session session =  SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();

        // The first-use date is set only once; a product that already has one keeps it and is not
        // flagged as first use.
        if (product.getFirstUseDate() == null) {
            product.setFirstUseDate(Calendar.getInstance().getTime());
            product.setIsFirstUse(true);
        }

        product.changeMayorState(50);
        product.setChangedDate(Calendar.getInstance().getTime());
        product.setMobileUserGuid(session.getPersonGuid());
        product.setLastWrite(Calendar.getInstance().getTime());
        // Custody passes to the worker chosen in the check-out screen, who must be non-null here.
        product.setCustodyGuid(currentPerson.getGuid());

        return product;
    }

    @Override
    protected boolean validateClaimModel(ActivityReadWriteRFID activity, Product product) {

        return new WorkerEventValidator(activity, currentPerson, product, 1).doValidation();
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID activity, Product newProduct) {

        CheckListValidator checkListValidator = new CheckListValidator(activity, newProduct, 2);

        WorkerEventValidator workerEventValidator = new WorkerEventValidator(activity, currentPerson, newProduct, 2);

        // The && short-circuits, so the worker validation is skipped when the checklist validation
        // fails.
        return checkListValidator.doValidation(true) && workerEventValidator.doValidation();
    }

    @Override
    protected boolean allowNewClaim() {
        return true;
    }
}
