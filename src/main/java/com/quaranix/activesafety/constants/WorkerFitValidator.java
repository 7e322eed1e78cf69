/*
 * Checks whether a worker has a passed, unexpired fit test for one product model, and shows an
 * error dialog when not. doValidation runs validateWorkerFits to get a status code. For any status
 * other than STATUS_OK it calls showErrorMessage, which looks up the model name and opens the
 * matching dialog. That dialog's OK button finishes the activity. The class is marked deprecated.
 */
package com.quaranix.activesafety.constants;

import android.app.Activity;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.AllOkDialogDelegate;

@Deprecated
public class WorkerFitValidator {
    private Activity activity;
    private Person currentPerson;
    private String productModelGuid;
    /**
     * Compared against ACTION_ASSIGN only to choose the assign or check-out wording of each
     * dialog.
     */
    private int action;

    public static final int STATUS_OK = 0;
    public static final int STATUS_NOT_FOUND = 1;
    public static final int STATUS_EXPIRATED = 2;
    public static final int STATUS_NOT_COMPLETED = 3;

    public static final int ACTION_ASSIGN = 1;
    public static final int ACTION_CHECKOUT = 2;

    public WorkerFitValidator(Activity activity, Person currentPerson, String productModelGuid, int action){
        this.activity = activity;
        this.currentPerson = currentPerson;
        this.productModelGuid = productModelGuid;
        this.action = action;
    }

    public boolean doValidation(){
        int statusCode = validateWorkerFits();
        if(statusCode != STATUS_OK){
            showErrorMessage(statusCode);
            return false;
        }
        return true;
    }

    /**
     * Validate if a FIT records exists for this worker and product model. if the FIT exists, validate if it is still valid or not.
     * @return 0 -> Fit exists and is valid.
     *          1 -> Fit doesn't exist
     *          2 -> Fit exists but is expired
     *          3 -> Fit exists but not completed
     *
     */
    private int validateWorkerFits(){
        // Only one scheduled fit record for the worker and model is examined.
        EventRecord fit = new EventRecordDAO().getScheduledFitForWorkerAndProductModel(currentPerson.getGuid(), productModelGuid);
        if(fit == null)
            return STATUS_NOT_FOUND;
        // The status is checked before expiry, so a record that is expired but not "PASSED"
        // reports STATUS_NOT_COMPLETED.
        if(!fit.getStatusCode().equals("PASSED"))
            return STATUS_NOT_COMPLETED;
        if(fit.isExpired())
            return STATUS_EXPIRATED;
        return STATUS_OK;
    }

    private void showErrorMessage(int statusCode){
        // The model name is loaded only when an error is shown, for use in the dialog text.
        String model = new ProductModelDAO().get(productModelGuid).getName();

        AllOkDialogDelegate allOkDialogDelegate = new AllOkDialogDelegate() {
            // Finishes the activity without setting a result code, unlike the dialogs in
            // WorkerEventValidator.
            @Override
            public void onClickOk() {
                activity.finish();
            }
        };
        switch (statusCode){
            // A missing record uses the not-scheduled dialog, and an expired one (STATUS_EXPIRATED
            // below) uses the past-due dialog.
            case STATUS_NOT_FOUND:
                new DialogFactory(activity)
                        .setTemplate(
                                new MessagesDialog.Assign(activity)
                                        .fitTestNotScheduled(model,action == ACTION_ASSIGN)
                        )
                        .setDelegate(allOkDialogDelegate)
                        .buildAndDisplay();
                break;

            case STATUS_EXPIRATED:
                new DialogFactory(activity)
                        .setTemplate(
                                new MessagesDialog.Assign(activity)
                                        .fitTestPastDue(model,action == ACTION_ASSIGN)
                        )
                        .setDelegate(allOkDialogDelegate)
                        .buildAndDisplay();
                break;

            case STATUS_NOT_COMPLETED:
                new DialogFactory(activity)
                        .setTemplate(
                                new MessagesDialog.Assign(activity)
                                        .fitTestNotCompleted(model,action == ACTION_ASSIGN)
                        )
                        .setDelegate(allOkDialogDelegate)
                        .buildAndDisplay();
                break;

            case STATUS_OK:
            default:
                //Nothing to do
                break;
        }
    }
}
