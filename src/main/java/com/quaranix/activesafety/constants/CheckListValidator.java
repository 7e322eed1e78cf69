/*
 * Decides whether a scanned product may be assigned or checked out by running a fixed chain of
 * checks and stopping at the first that fails. Each failure shows an error dialog whose text has
 * the action label filled in by getTemplate, and showDialog wires every button to finish the
 * activity. Product state is tested first, then the last completed checklist, cleaning,
 * maintenance and test records, and last, only when asked, the product's pending checklists. The
 * constructor sets the label that every message uses, so it is ready before doValidation runs.
 */
package com.quaranix.activesafety.constants;

import android.app.Activity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.util.date.DateUtils;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.List;

public class CheckListValidator {

    // Action being wanted to perform to scanned equipment
    public static final int ACTION_ASSIGN = 1;
    public static final int ACTION_CHECKOUT = 2;

    private Activity activity;
    private Product scanned;
    private String label;               // Assign and checkout share same common message

    public CheckListValidator(Activity activity, Product scanned, int action){
        this.activity = activity;
        this.scanned = scanned;
        // Any action other than ACTION_ASSIGN, including an unknown value such as 0, gets the
        // checkout wording.
        label = action == ACTION_ASSIGN ?
                activity.getString(R.string.label_and_cannot_be_assigned) :
                activity.getString(R.string.label_and_cannot_be_checked_out);
    }

    /**
     * Returns true only when every check passes; the order of the checks decides which single
     * message the user sees when several apply.
     */
    public boolean doValidation(boolean shouldCheckForOverdue) {
        if (scanned.isDecommissioned()) {
            showDialog(getTemplate(
                    new MessagesDialog.Assign(activity).decommissioned(),
                    R.string.dialog_error_content_decommissioned));
            return false;
        }
        // cannot be issued or checked out if past decommission date
        else if (scanned.isPastDecommissionEvent(activity)) {
            showDialog(getTemplate(
                    new MessagesDialog.CheckOut(activity).pastDueDecommission(),
                    R.string.dialog_error_content_past_decommission_event));
            return false;
        }
        // cannot be issued if not in the database
        else if (!scanned.getIsDatabase()) {
            showDialog(new MessagesDialog.Common(activity).equipmentNotFound());
            return false;
        }
        // cannot be issued if failed last inspection
        EventRecord lastCheckList = new EventRecordDAO().getLastCompletedChecklistForProduct(scanned.getGuid());
        if (lastCheckList != null &&
                ERConstants.Status.S_FAILED.equals(lastCheckList.getStatusCode())) {
            showDialog(getTemplate(
                    new MessagesDialog.Assign(activity).failedProductInspection(),
                    R.string.dialog_error_content_failed_ppe_inspection));
            return false;
        }
        // cannot be issued unless clean
        EventRecord lastClean = new EventRecordDAO().getLastCompletedInspection(scanned.getGuid(), ERConstants.Type.S_PRODUCT_CLEANING);
        if (lastClean != null &&
                ERConstants.Status.S_FAILED.equals(lastClean.getStatusCode())) {
            showDialog(getTemplate(
                    new MessagesDialog.Assign(activity).failedCleaningInspection(),
                    R.string.dialog_error_content_failed_cleaning));
            return false;
        }
        // cannot be issued unless its maintenance check passed
        EventRecord lastMain = new EventRecordDAO().getLastCompletedInspection(scanned.getGuid(), ERConstants.Type.S_PRODUCT_MAINTENANCE);
        if (lastMain != null &&
                ERConstants.Status.S_FAILED.equals(lastMain.getStatusCode())) {
            showDialog(getTemplate(
                    new MessagesDialog.Assign(activity).failedMaintenanceInspection(),
                    R.string.dialog_error_content_failed_maintenance));
            return false;
        }
        // cannot be issued unless it passed its test inspection
        EventRecord lastTest = new EventRecordDAO().getLastCompletedInspection(scanned.getGuid(), ERConstants.Type.S_PRODUCT_TEST);
        if (lastTest != null &&
                ERConstants.Status.S_FAILED.equals(lastTest.getStatusCode())) {
            showDialog(getTemplate(
                    new MessagesDialog.Assign(activity).failedTestInspection(),
                    R.string.dialog_error_content_failed_test));
            return false;
        }
        // cannot be issued while it has overdue checklists
        if (shouldCheckForOverdue) {
            List<PendingChecklist> list = new PendingChecklistDAO().getAllByProductGuid(scanned.getGuid());
            for (PendingChecklist pc : list) {
                // A day count below 1, such as 0 or -3, counts as overdue, while 1 or more passes;
                // a null count skips that checklist.
                Long days = DateUtils.getDaysFromScheduleDate(pc.getScheduledDate());
                if (days != null && days < 1) {
                    // This dialog is built without the finishing delegate that showDialog
                    // attaches.
                    new DialogFactory(activity)
                            .setTemplate(new MessagesDialog.Assign(activity).hasOverdueChecklists(label))
                            .buildAndDisplay();
                    return false;
                }
            }
        }
        return true;
    }

    private DialogFactory.DialogTemplate getTemplate(DialogFactory.DialogTemplate template, int strResId) {
        // Formats the string resource with label as its format argument and writes it into the
        // given template, which is returned for chaining.
        template.setTxtContent(activity.getString(strResId, label));
        return template;
    }

    private void showDialog(DialogFactory.DialogTemplate dialogTemplate) {
        // OK, Cancel and Quit all finish the activity, so the calling activity closes whichever
        // button dismisses the error.
        WidgetDialogDelegate delegate = new WidgetDialogDelegate() {

            @Override
            public void onClickOk() {
                activity.finish();
            }

            @Override
            public void onClickCancel() {
                activity.finish();
            }

            @Override
            public void onClickQuit() {
                activity.finish();
            }
        };
        new DialogFactory(activity)
                .setTemplate(dialogTemplate)
                .setDelegate(delegate)
                .buildAndDisplay();
    }
}
