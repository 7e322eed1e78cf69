/*
 * Prepares and validates products read on the RFID screen for an assignment. completeProductInfo
 * stamps the mobile user and write time, sets the depot or worker as owner along with its
 * assignment state, and starts first use when enabled and none is recorded. Validation requires
 * both checklist and worker-event checks to pass.
 */
package com.quaranix.activesafety.view.activity.assign;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.constants.CheckListValidator;
import com.quaranix.activesafety.constants.WorkerEventValidator;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.product_handler.CommonProductHandler;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;

import java.util.Calendar;

public class AssignProductHandler extends CommonProductHandler {

    private Person currentPerson;
    private Depot currentDepot;
    private boolean assignToDepot;
    /**
     * The first-use checkbox value from the assign screen at the time of the scan.
     */
    private boolean firstUseEnabler;

    public AssignProductHandler(boolean firstUseEnabler,
                                boolean assignToDepot,
                                Depot currentDepot,
                                Person currentPerson,
                                BackDialogGenerator backDialogGenerator) {
        this.firstUseEnabler = firstUseEnabler;
        this.assignToDepot = assignToDepot;
        this.currentDepot = currentDepot;
        this.currentPerson = currentPerson;
        setClaimBackDialog(backDialogGenerator);
    }

    @Override
    public Product completeProductInfo(Product product) {

        Product p = super.completeProductInfo(product);

        p.setMobileUserGuid(SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession().getPersonGuid());
        p.setLastWrite(Calendar.getInstance().getTime());

        // Precondition: currentDepot must be non-null for a depot assignment and currentPerson
        // non-null for a worker assignment, or the getGuid call fails.
        if (assignToDepot) {
            p.setOwnerGuid(currentDepot.getGuid());
            p.changeStateAssignToDepot();
        } else {
            p.setOwnerGuid(currentPerson.getGuid());
            p.changeStateAssignToPerson();
        }

        // An existing first-use date is kept. Only a product with none gets today's date, and only
        // when first use was enabled.
        if (p.getFirstUseDate() == null && firstUseEnabler) {
            Calendar firstUseCalendar = Calendar.getInstance();
            p.setIsFirstUse(true);
            p.setFirstUseDate(firstUseCalendar.getTime());
            if (p.getFirstUseDate() != null) {
                p.changeMayorStateUpdate();
            }
        }

        return p;
    }

    @Override
    protected boolean validateClaimModel(ActivityReadWriteRFID caller, Product product) {
        // A claim is validated against the worker's events alone, without the checklist check.
        return new WorkerEventValidator(caller, currentPerson, product, 1).doValidation();
    }

    @Override
    public boolean doValidation(ActivityReadWriteRFID caller, Product inactiveProduct) {
        CheckListValidator productValidator = new CheckListValidator(caller, inactiveProduct, 1);
        WorkerEventValidator workerEventValidator = new WorkerEventValidator(caller, currentPerson, inactiveProduct, 1);

        // Sub-status checks apply only to worker assignments. The && short-circuits, so worker
        // events are validated only after the checklist passes.
        return productValidator.doValidation(!assignToDepot) && workerEventValidator.doValidation();
    }

    @Override
    protected boolean allowNewClaim() {
        return true;
    }
}
