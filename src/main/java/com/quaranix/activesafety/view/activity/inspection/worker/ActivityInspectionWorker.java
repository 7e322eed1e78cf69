/*
 * Runs a worker inspection on top of ActivityBaseInspection: a site search, then a worker search,
 * then loading the site's worker-inspection template as the checklist. Cancelling the worker
 * search returns to the site search, and cancelling the site search finishes the screen. On
 * completion the event record with its steps and images is written in one database transaction.
 * When the record is not paused, the logged-in person and the inspected worker are then updated
 * with the site and result, and a pause or success dialog follows. currentSite and currentPerson
 * are saved across recreation and decide where the flow resumes.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.PersonDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEvent;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEventTemplate;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.base_inspection.ActivityBaseInspection;
import com.quaranix.activesafety.view.activity.search.ActivitySearchSite;
import com.quaranix.activesafety.view.activity.search.ActivitySearchWorker;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;
import com.quaranix.activesafety.view.widget.person_profile.ExpandablePersonProfile;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

/**
 * Screen that contains all necessary steps to perform a worker inspection
 * <p>
 * After selecting the site and the worker it starts to load data required for the inspection
 * and shows the checklist for the worker.
 *
 */
public class ActivityInspectionWorker extends ActivityBaseInspection {

    private static final String TAG = ActivityInspectionWorker.class.getCanonicalName();

    public static final String BUNDLE_PERSON_ID = TAG + ".PERSON_ID";
    public static final String BUNDLE_TEMPLATE_ID = TAG + ".TEMPLATE_ID";

    // Request codes for the site and worker searches
    private static final int RESULT_SITE = 0;
    private static final int RESULT_WORKER = 1;

    /**
     * Keys for the serializable worker and site kept across recreation.
     */
    private static final String SAVED_INSTANCE_PERSON = "SAVED_INSTANCE_PERSON";
    private static final String SAVED_INSTANCE_SITE = "SAVED_INSTANCE_SITE";

    private ExpandablePersonProfile personExpandable;
    private Person currentPerson;
    private Site currentSite;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        EventCatcher.createEventLog(Events.WORKER_INSPECTION_SCREEN, null, null);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVED_INSTANCE_PERSON)) {
                currentPerson = (Person) savedInstanceState.getSerializable(SAVED_INSTANCE_PERSON);
            }
            if (savedInstanceState.containsKey(SAVED_INSTANCE_SITE)) {
                currentSite = (Site) savedInstanceState.getSerializable(SAVED_INSTANCE_SITE);
            }
        }

        personExpandable = new ExpandablePersonProfile(this);

        // Fire industry uses a drawable icon, tinted white at heading size and with padding
        // removed. Other cases use an icon string.
        if (FireIndustryUtils.isFireIndustry(this)) {
            final CharSequence icon = FireIndustryUtils.getStringIconFromResourceDrawable(this, R.drawable.firefighter_ic,
                    getResources().getColor(R.color.white), (int) getResources().getDimension(R.dimen.dim_heading_icon_regular), " ");
            personExpandable.setIconPadding(0, 0, 0, 0);
            personExpandable.setIcon(icon);
        } else {
            personExpandable.setIcon(getString(R.string.icon_inspection_worker));
        }

        // Site restored without a worker: ask for the worker
        if (currentSite != null && currentPerson == null) {
            openSearchWorker();
            return;
        }

        // Worker restored: load the inspection, otherwise start with the site
        if (currentPerson != null) {
            personExpandable.setProfileData(currentPerson);
            loadWorkerInspection();
        } else {
            openSearchSite();
        }
    }

    @Override
    protected EventRecord getPausedChecklist() {
        // Returns null until the inspection, site and worker are all known. Otherwise it looks up
        // a paused checklist matching the inspection's id, the site GUID and the worker GUID.
        if (Objects.isNull(inspection) || Objects.isNull(currentSite) || Objects.isNull(currentPerson)) {
            return null;
        }
        EventRecordDAO eventRecordsDAO = new EventRecordDAO();
        return eventRecordsDAO.getPausedWorkerChecklist(inspection.getId(), currentSite.getGuid(), currentPerson.getGuid());
    }

    @Override
    protected void onClickFinish() {
        onComplete();
    }

    @Override
    protected void onPerformBack() {
        // Back from the checklist reopens the worker search instead of leaving the screen.
        openSearchWorker();
    }

    @Override
    protected Intent getNotesIntent() {
        Intent intentNote = new Intent(getApplicationContext(), ActivityInspectionWorkerNote.class);
        intentNote.putExtra("enable", true);
        intentNote.putExtra("worker_name", currentPerson);
        // Notes travel under "comentary", the same key getNotesBundleString returns.
        intentNote.putExtra("comentary", inspection.getNotes());
        return intentNote;
    }

    private void openSearchWorker() {
        Intent intentApparatus = new Intent(getApplicationContext(), ActivitySearchWorker.class);
        // The "icon" extra is an int drawable resource id for fire industry and a String
        // otherwise, so the receiving screen must accept both types.
        if (FireIndustryUtils.isFireIndustry(this)) {
            intentApparatus.putExtra("icon", R.drawable.firefighter_ic);
        } else {
            intentApparatus.putExtra("icon", getString(R.string.icon_inspection_worker));
        }
        startActivityForResult(intentApparatus, RESULT_WORKER);
    }

    private void openSearchSite() {
        Intent intentApparatus = new Intent(getApplicationContext(), ActivitySearchSite.class);
        if (FireIndustryUtils.isFireIndustry(this)) {
            intentApparatus.putExtra("icon", R.drawable.firefighter_ic);
        } else {
            intentApparatus.putExtra("icon", getString(R.string.icon_inspection_worker));
        }
        startActivityForResult(intentApparatus, RESULT_SITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK site result stores the site and opens the worker search. An OK worker result shows
        // the profile and loads the checklist. A cancelled site search finishes the screen, and a
        // cancelled worker search goes back to the site search. Other result codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SITE) {
                currentSite = (Site) data.getSerializableExtra("site");
                openSearchWorker();
            } else if (requestCode == RESULT_WORKER) {
                currentPerson = (Person) data.getSerializableExtra(ActivitySearchWorker.BUNDLE_OUTPUT_WORKER);
                personExpandable.setProfileData(currentPerson);
                loadWorkerInspection();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == RESULT_SITE) {
                finish();
            } else if (requestCode == RESULT_WORKER) {
                openSearchSite();
            }
        }
    }

    private void fillInspection() {
        Session session = SessionPipe.getComunicadorSession(this).getSession();
        // Called from every writeToDatabase, so each save assigns a freshly generated random
        // record GUID.
        inspection.setEventRecordGuid(UUID.randomUUID().toString());
        inspection.setWorker(currentPerson);
        inspection.setSite(currentSite);
        inspection.setEventTypeCode("WORKINS");
        inspection.setEventReason("ONDEMAND");
        // The next schedule date is computed by the inspection itself after the fixed event type
        // and reason codes are set.
        inspection.setNextScheduleDate(inspection.calculateNextSchedule());
        inspection.setImagePath("");
        // The inspector GUID and name come from the current session, not from the worker.
        inspection.getInspector().setGuid(session.getPersonGuid());
        inspection.getInspector().setName(session.getNameFromDb());
    }

    private void fillCurrentPerson() {
        currentPerson.setAreaGuid(currentSite.getGuid());
        currentPerson.setSiteName(currentSite.getName());
        // Copies the inspection response as the worker's last result and stamps the current time
        // as the completion date.
        currentPerson.setLastInspectionResult(inspection.getResponse());
        currentPerson.setLastInspectionCompleteDate(Calendar.getInstance().getTime());
    }

    @Override
    protected void writeToDatabase() {
        fillInspection();
        new AdapterEvent().insertUpdateEventRecordWithSteps(inspection, getAttachedImages());
        PersonDAO personDAO = new PersonDAO();
        // Paused records store only the event record. Person rows change only on a real
        // completion.
        if (!inspection.isPaused()) {
            // The logged-in person is moved to the inspected site when both the person row and the
            // site exist.
            Person person = personDAO.get(SessionPipe.getComunicadorSession(this).getSession().getPersonGuid());
            if (!Objects.isNull(person) && !Objects.isNull(currentSite)) {
                person.setAreaGuid(currentSite.getGuid());
                person.setSiteName(currentSite.getName());
                personDAO.update(person);
            }
            fillCurrentPerson();
            personDAO.update(currentPerson);
        }
    }

    @Override
    protected void writeToDatabaseSubstatus() {
    }

    @Override
    protected void onComplete() {
        // The record and person updates run inside a single transaction. The dialog is chosen
        // afterwards from the paused flag.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> {
            writeToDatabase();
        });
        if (inspection.isPaused()) {
            showPauseOkDialog(FireIndustryUtils.getString(this, R.string.label_worker_inspection));
        } else {
            showInspectionFinishDialog();
        }
    }

    @Override
    protected void showInspectionFinishDialog() {
        DialogFactory dialog = new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).workerSuccess(currentPerson.getName()))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        returnToHome();
                    }
                });
        dialog.buildAndDisplay();
    }

    @Override
    protected void close() {
        returnToHome();
    }

    public void loadWorkerInspection() {
        // Replaces inspection with the site's worker-inspection template. When none exists,
        // loadEventTemplate receives null.
        inspection = (new AdapterEventTemplate()).getEventTemplateBySiteForWorkerInspection(currentSite.getGuid());
        Long eventTemplateId = inspection != null ? inspection.getId() : null;
        loadEventTemplate(eventTemplateId);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_inspection_worker;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPerson != null) {
            outState.putSerializable(SAVED_INSTANCE_PERSON, currentPerson);
        }
        if (currentSite != null) {
            outState.putSerializable(SAVED_INSTANCE_SITE, currentSite);
        }
    }

    @Override
    protected String getNotesBundleString() {
        return "comentary";
    }

    @Override
    protected void onRefreshInspection(EventTemplate eventTemplate) {
    }

    @Override
    protected String getInspectionScreenName() {
        return getString(R.string.tab_worker);
    }

    @Override
    protected void onInitHoneywellActivity() {
    }
}
