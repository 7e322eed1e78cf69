/*
 * Decides whether the current worker may take the scanned product, by checking the medical,
 * training or fit-test records that the product's type requires, and shows a blocking dialog when
 * a check fails. doValidation builds two lookup tables of dialog templates and message strings,
 * then collects the event templates linked to the product type. It calls
 * validateRequiredWorkerEvents, which loads the worker's completed and scheduled records for each
 * template and grades them with validateConditions. The first failing template picks the dialog
 * that is shown. The dialog tables must be built before showErrorMessage runs, because getTemplate
 * reads them.
 */
package com.quaranix.activesafety.constants;

import android.app.Activity;
import android.util.Pair;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateProductTypesDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateSettingsDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class WorkerEventValidator {

    /**
     * Codes 1 to 4 are failures; showErrorMessage maps each one to a position one lower (0 to 3)
     * in the per-type dialog and content lists.
     */
    public static final int ERROR_OK = 0;
    public static final int ERROR_COMPLETED_NOT_EXIST = 1;
    public static final int ERROR_COMPLETED_EXPIRED = 2;
    public static final int ERROR_SCHEDULED_NOT_EXIST = 3;
    public static final int ERROR_SCHEDULED_OVERDUE = 4;
    /**
     * Only ACTION_ASSIGN is tested, so any other action value gets the checkout wording.
     */
    public static final int ACTION_ASSIGN = 1;
    public static final int ACTION_CHECKOUT = 2;
    private Activity activity;
    private Person currentPerson;
    private Product scanned;
    /**
     * Passed as the second format argument of the dialog content string. Only the four-argument
     * constructor sets it.
     */
    private String label;

    /**
     * Keyed by event type code "MED", "FIT" or "TRAIN". Each list holds four templates in error
     * order: not completed, expired, not scheduled, past due.
     */
    HashMap<String, List<DialogFactory.DialogTemplate>> dialogsMap = new HashMap<>();
    /**
     * Runs parallel to dialogsMap: the same keys, with string resource ids in the same four
     * positions, so one index selects both a template and its text.
     */
    HashMap<String, List<Integer>> contentMap = new HashMap<>();

    /**
     * Use this constructor when a dialog may be shown, since showDialog needs the activity to
     * display it and later to finish it.
     */
    public WorkerEventValidator(Activity activity, Person currentPerson, Product scanned, int action){
        if (action == ACTION_ASSIGN){
            this.label = MainApp.getAppContext().getString(R.string.label_cannot_assign_ppe);
        } else {
            this.label = MainApp.getAppContext().getString(R.string.label_cannot_complete_check_out);
        }
        this.activity = activity;
        this.currentPerson = currentPerson;
        this.scanned = scanned;
        this.label = this.label;
    }

    /**
     * Leaves activity and label unset. It suits callers that only read the result of
     * validateRequiredWorkerEvents and show no dialog, as WorkerHeaderValidator does.
     */
    public WorkerEventValidator(Person currentPerson, Product scanned){
        this.currentPerson = currentPerson;
        this.scanned = scanned;
    }

    /**
     * Returns true when nothing blocks the worker. Returns false after a dialog has been displayed
     * whose buttons close the activity.
     */
    public boolean doValidation(){
        initDialogsMap();
        initContentMap();

        List<String> productIDs = getEventTemplatesCodeByProductType();
        // If no event template is linked to the product type, there is nothing to require, so the
        // worker passes.
        if(productIDs.isEmpty()){
            return true;
        }

        // A null worker also passes; the record lookups further on read currentPerson's guid.
        if(currentPerson == null){
            return true;
        }

        Pair<Integer, EventTemplate> pair = validateRequiredWorkerEvents();
        int errorCode = pair.first;
        EventTemplate template = pair.second;
        if (errorCode != 0){
            showErrorMessage(errorCode, template);
            return false;
        }
        return true;
    }

    /**
     * Templates are checked in the order their codes come back for the product type. The first
     * non-OK code stops the loop and is returned with its template; otherwise the result is
     * ERROR_OK with a null template.
     */
    Pair<Integer, EventTemplate> validateRequiredWorkerEvents() {
        List<EventTemplate> eventTemplateList = getEventTemplatesByTemplateCode(getEventTemplatesCodeByProductType());

        for (EventTemplate eventTemplate : eventTemplateList) {
            Pair<List<EventRecord>, List<EventRecord>> eventRecords = getPairOfCompletedAndScheduledWorkerEvents(eventTemplate);
            // A template whose frequency code is "ONDEMAND", or a one-time event, only needs a
            // valid completed record; no schedule is required.
            int errorCode = validateConditions(eventRecords.first, eventRecords.second, eventTemplate.getFrequencyTypeCode().equals("ONDEMAND"), eventTemplate.isOneTimeEvent());
            if (errorCode != ERROR_OK) {
                return new Pair<>(errorCode, eventTemplate);
            }
        }

        return new Pair<>(ERROR_OK, null);
    }

    private Pair<List<EventRecord>, List<EventRecord>> getPairOfCompletedAndScheduledWorkerEvents(EventTemplate eventTemplate) {
        List<EventRecord> completedWorkerEvents = new ArrayList<>();
        List<EventRecord> scheduledWorkerEvents = new ArrayList<>();

        String eventTypeCode = eventTemplate.getEventTypeCode();
        // An event type other than these three leaves both lists empty, so validateConditions
        // reports ERROR_COMPLETED_NOT_EXIST.
        switch (eventTypeCode) {
          case "MED":
          case "TRAIN":
                completedWorkerEvents = new EventRecordDAO().getCompletedWorkerEvents(currentPerson.getGuid(), eventTemplate.getTemplateCode(), eventTypeCode);
                scheduledWorkerEvents = new EventRecordDAO().getScheduledWorkerEvents(currentPerson.getGuid(), eventTemplate.getTemplateCode(), eventTypeCode);
                break;
            case "FIT":
                // Fit records are narrowed to the scanned product's model, whereas medical and
                // training records are matched by event type code.
                completedWorkerEvents = new EventRecordDAO().getCompletedFitWorkerEvents(currentPerson.getGuid(), eventTemplate.getTemplateCode(), scanned.getProductModelGuid());
                scheduledWorkerEvents = new EventRecordDAO().getScheduledFitWorkerEvents(currentPerson.getGuid(), eventTemplate.getTemplateCode(), scanned.getProductModelGuid());
                break;
        }

        return new Pair<>(completedWorkerEvents, scheduledWorkerEvents);
    }


    /**
     * Template codes with no stored template are dropped. Of the rest, only those whose settings
     * flag check-out or assign as required are kept.
     */
    private List<EventTemplate> getEventTemplatesByTemplateCode(List<String> templateCodes){
        List<EventTemplate> result = new ArrayList<>();
        for(String templateCode: templateCodes) {
            EventTemplate eventTemplate = new EventTemplateDAO().get(templateCode);
            if (eventTemplate == null){
                continue;
            }
            if (new EventTemplateSettingsDAO().get(templateCode).isCheckOutAssignRequired()) {
                result.add(eventTemplate);
            }
        }
        return result;
    }

    protected List<String> getEventTemplatesCodeByProductType() {
        List<String> result = new ArrayList<>();
        // The product type id is cast to int for the lookup. One template code is added for each
        // linked row, duplicates included.
        List<EventTemplateProductTypes> eventTemplateProductTypes = new EventTemplateProductTypesDAO().getByProductTypeId((int)scanned.getProductTypeId());
        for (EventTemplateProductTypes it : eventTemplateProductTypes){
            result.add(it.getTemplateCode());
        }
        return result;
    }

    private void showErrorMessage(int errorCode, EventTemplate eventTemplate) {
        String eventTypeCode = eventTemplate.getEventTypeCode();
        String templateName = eventTemplate.getName();

        // The error code, minus one, is the list position that getTemplate reads. ERROR_OK and
        // unknown codes show nothing.
        switch (errorCode){
            case ERROR_COMPLETED_NOT_EXIST:
                showDialog(getTemplate(eventTypeCode, 0, templateName));
                break;
            case ERROR_COMPLETED_EXPIRED:
                showDialog(getTemplate(eventTypeCode, 1, templateName));
                break;
            case ERROR_SCHEDULED_NOT_EXIST:
                showDialog(getTemplate(eventTypeCode, 2, templateName));
                break;
            case ERROR_SCHEDULED_OVERDUE:
                showDialog(getTemplate(eventTypeCode, 3, templateName));
                break;
            case ERROR_OK:
            default:
                //Nothing to do
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure wins. Example: one completed record, not
     * expired, on a recurring template, with one scheduled record whose getDaysFromScheduleDate is
     * -2. The checks go non-empty, not expired, not on-demand, scheduled list not empty, -2 < 0,
     * giving ERROR_SCHEDULED_OVERDUE.
     */
    int validateConditions(List<EventRecord> completedWorkerEvents, List<EventRecord> scheduledWorkerEvents, boolean onDemandFrequency, Boolean isOneTimeEvent) {
        if(completedWorkerEvents.isEmpty()){
            return ERROR_COMPLETED_NOT_EXIST;
        }

        // Only the record with the latest completed date is judged, so an older expired record
        // does not fail the check once a newer one exists.
        EventRecord selected = Collections.max(completedWorkerEvents,(x,y)->x.getCompletedDate().compareTo(y.getCompletedDate()));
        // That record counts as expired once its expiration date has passed; a null date never
        // expires.
        if (selected.isExpired()) {
            return ERROR_COMPLETED_EXPIRED;
        }

        if (onDemandFrequency || isOneTimeEvent){
            return ERROR_OK;
        }

        if(scheduledWorkerEvents.isEmpty()){
            return ERROR_SCHEDULED_NOT_EXIST;
        }

        // Any single scheduled record past its date fails the whole check, even if others are in
        // the future.
        for(EventRecord event: scheduledWorkerEvents) {
            if (event.getDaysFromScheduleDate() < 0) {
                return ERROR_SCHEDULED_OVERDUE;
            }
        }

        return ERROR_OK;
    }

    private void showDialog(DialogFactory.DialogTemplate dialogTemplate){
        WidgetDialogDelegate delegate = new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                // All three buttons set result 1 and finish the activity, so any way of dismissing
                // the dialog closes the calling screen.
                activity.setResult(1);
                activity.finish();
            }

            @Override
            public void onClickCancel() {
                activity.setResult(1);
                activity.finish();
            }

            @Override
            public void onClickQuit() {
                activity.setResult(1);
                activity.finish();
            }
        };

        DialogFactory dialogFactory = new DialogFactory(activity);
        dialogFactory.setTemplate(dialogTemplate).setDelegate(delegate).buildAndDisplay();
    }

    /**
     * Builds new templates on each call and replaces the previous map entries. The fit-test
     * messages take the scanned product's model name.
     */
    public void initDialogsMap() {
        List<DialogFactory.DialogTemplate> medicalTemplates = new ArrayList<DialogFactory.DialogTemplate>();
        medicalTemplates.add(new MessagesDialog.CheckOut(activity).medicalNotCompleted());
        medicalTemplates.add(new MessagesDialog.CheckOut(activity).medicalIsExpired());
        medicalTemplates.add(new MessagesDialog.CheckOut(activity).medicalNotScheduled());
        medicalTemplates.add(new MessagesDialog.CheckOut(activity).medicalPastDue());

        List<DialogFactory.DialogTemplate> FITTemplate = new ArrayList<DialogFactory.DialogTemplate>();
        FITTemplate.add(new MessagesDialog.CheckOut(activity).fitTestNotCompleted(scanned.getProductModelName()));
        FITTemplate.add(new MessagesDialog.CheckOut(activity).fitTestIsExpired(scanned.getProductModelName()));
        FITTemplate.add(new MessagesDialog.CheckOut(activity).fitTestNotScheduled(scanned.getProductModelName()));
        FITTemplate.add(new MessagesDialog.CheckOut(activity).fitTestPastDue(scanned.getProductModelName()));

        List<DialogFactory.DialogTemplate> trainingTemplates = new ArrayList<DialogFactory.DialogTemplate>();
        trainingTemplates.add(new MessagesDialog.CheckOut(activity).trainingNotCompleted());
        trainingTemplates.add(new MessagesDialog.CheckOut(activity).trainingIsExpired());
        trainingTemplates.add(new MessagesDialog.CheckOut(activity).trainingNotScheduled());
        trainingTemplates.add(new MessagesDialog.CheckOut(activity).trainingPastDue());

        dialogsMap.put("MED", medicalTemplates);
        dialogsMap.put("FIT", FITTemplate);
        dialogsMap.put("TRAIN", trainingTemplates);
    }

    /**
     * Keep the order in each list matched to the dialog lists built by initDialogsMap.
     */
    public void initContentMap() {
        List<Integer> medicalTemplates = new ArrayList<>();
        medicalTemplates.add(R.string.dialog_error_content_no_previously_completed_medical);
        medicalTemplates.add(R.string.dialog_error_content_is_expired_medical);
        medicalTemplates.add(R.string.dialog_error_content_no_scheduled_medical);
        medicalTemplates.add(R.string.dialog_error_content_past_medical_event);

        List<Integer> FITTest = new ArrayList<>();
        FITTest.add(R.string.dialog_error_content_fit_test_not_completed);
        FITTest.add(R.string.dialog_error_content_fit_test_is_expired);
        FITTest.add(R.string.dialog_error_content_no_fit_test);
        FITTest.add(R.string.dialog_error_content_past_fit_test);

        List<Integer> trainingTemplates = new ArrayList<>();
        trainingTemplates.add(R.string.dialog_error_content_no_previously_completed_training);
        trainingTemplates.add(R.string.dialog_error_content_is_expired_training);
        trainingTemplates.add(R.string.dialog_error_content_no_scheduled_training);
        trainingTemplates.add(R.string.dialog_error_content_past_training_event);

        contentMap.put("MED", medicalTemplates);
        contentMap.put("FIT", FITTest);
        contentMap.put("TRAIN", trainingTemplates);
    }

    private DialogFactory.DialogTemplate getTemplate(String eventTypeCode, int position, String title) {
        // The event type code must be one of the three map keys; otherwise requireNonNull throws
        // NullPointerException.
        DialogFactory.DialogTemplate template = Objects.requireNonNull(dialogsMap.get(eventTypeCode)).get(position);
        // The content string is formatted with the template name first and the action label
        // second.
        template.setTxtContent(FireIndustryUtils.getString(activity, Objects.requireNonNull(contentMap.get(eventTypeCode)).get(position), title, label));
        return template;
    }
}
