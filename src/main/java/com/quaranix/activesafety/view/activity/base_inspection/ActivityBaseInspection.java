/*
 * Runs one checklist inspection on screen and is extended by concrete activities. It loads an
 * EventTemplate by id and restores its answers, either from the saved instance Bundle or from a
 * paused EventRecord and its EventSteps in the database. It renders the stages through an
 * InspectionView that reports back through the InspectionObserver callbacks, and tracks the
 * overall PASSED, FAILED or paused response to decide when the finish button is enabled. On
 * completion it writes through the subclass inside a DBFlow transaction and then chains the pause,
 * out-of-service or finish dialogs. onCreateActivity must bind the widgets before any
 * loadEventTemplate call, because loading touches those views.
 */
package com.quaranix.activesafety.view.activity.base_inspection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.boye.httpclientandroidlib.util.TextUtils;

import com.joanzapata.iconify.widget.IconButton;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterEventTemplate;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterImage;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.view.root_activity.ActivityPhotoBase;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.InspectionWidget.InspectionView;
import com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces.InspectionObserver;
import com.quaranix.activesafety.view.widget.WidgetDialog.AllOkDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.OkCancelDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.ActionDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackPauseDialogDelegate;
import com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog.MultiChoiceDialog;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds the shared inspection state and wires the widgets. Subclasses supply the layout, notes
 * screen, paused record lookup, database writes, navigation and final dialogs through the abstract
 * methods.
 */
public abstract class ActivityBaseInspection extends ActivityPhotoBase implements InspectionObserver {
    private static final String TAG = ActivityBaseInspection.class.getCanonicalName();
    public static final int INSPECTION_STATE_PASS = 1;
    public static final int INSPECTION_STATE_FAIL = 2;
    public static final int INSPECTION_STATE_PAUSE = 3;

    //region Widgets
    private TextView tvPhoto;
    private Button btnDone;
    private IconButton ivPassedResult;
    private IconButton ivFailedResult;
    private IconButton ibPause;
    private LinearLayout llPassAll;
    private TextView tvPassAll;
    private IconTextView_mmm iconPassAll;
    private ScrollView svBody;
    private View inspectionNotFound;
    private LinearLayout llPhoto;
    private InspectionView inspectionView;
    //endregion

    //region Bundles tags
    public static final String BUNDLE_EVENT_TEMPLATE_ID = ActivityBaseInspection.class.getCanonicalName() + ".EVENT_TEMPLATE_ID";
    public static final String BUNDLE_EVENT_RECORD_GUID = ActivityBaseInspection.class.getCanonicalName() + ".EVENT_RECORD_GUID";
    public static final String BUNDLE_FINISH_BOOLEAN = ActivityBaseInspection.class.getCanonicalName() + ".CHECKLIST_FINISH";
    /**
     * Request code that onActivityResult handles by reading the issue extras; it is public so
     * other classes can start the issue screen with it.
     */
    public static final int RESULT_ISSUE = 101;
    private static final int RESULT_NOTES = 100;
    //endregion

    private static final String SAVED_INSTANCE_RESPONSE = "SAVED_INSTANCE_RESPONSE";
    private static final String SAVED_INSTANCE_STAGES = "SAVED_INSTANCE_STAGES";
    private static final String SAVED_INSTANCE_NOTES = "SAVED_INSTANCE_NOTES";
    /**
     * Held from onCreateActivity until loadEventTemplate runs; restoreSavedInstances clears it, so
     * it is applied at most once.
     */
    private Bundle savedInstances;
    protected EventTemplate inspection;
    private Long eventTemplateId;
    /**
     * Guid of the event record being resumed; null means a new record gets a random UUID in
     * loadEventTemplate.
     */
    private String eventRecordGuid;
    /**
     * True while the pass-all row offers "pass all", false while it offers "undo";
     * onAllPassedListener recomputes it.
     */
    private Boolean isPerformingPassAll = true;
    /**
     * Set only by performPauseBack, so a pause started from a back or home dialog finishes without
     * the pause confirmation dialog.
     */
    private boolean skipPauseDialog;

    /**
     * Home navigation: pausing saves the checklist as paused before going home, while confirming
     * discards the attached images and leaves without saving.
     */
    protected BackPauseDialogDelegate homeDelegate = new BackPauseDialogDelegate() {

        @Override
        public void onClickPause() {
            performPauseBack();
            returnToHome();
        }

        @Override
        public void onBackConfirm() {
            eraseAttachedImages();
            returnToHome();
        }
    };

    /**
     * Same choices as homeDelegate, but both end in the subclass back handling instead of going
     * home.
     */
    protected BackPauseDialogDelegate backDelegate = new BackPauseDialogDelegate() {
        @Override
        public void onClickPause() {
            performPauseBack();
            onPerformBack();
        }

        @Override
        public void onBackConfirm() {
            eraseAttachedImages();
            onPerformBack();
        }
    };

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(getLayout());

        this.savedInstances = savedInstanceState;

        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        ivPassedResult = (IconButton) findViewById(R.id.iv_good_inspection);
        ivFailedResult = (IconButton) findViewById(R.id.iv_bad_inspection);
        ibPause = (IconButton) findViewById(R.id.ib_pause);
        llPhoto = (LinearLayout) findViewById(R.id.rl_photo);
        btnDone = (Button) findViewById(R.id.btn_finish);
        svBody = (ScrollView) findViewById(R.id.sv_body);
        inspectionNotFound = findViewById(R.id.tv_inspection_not_found);

        ivPassedResult.setOnClickListener((view) -> {
            onAnswerPassInspection(true);
        });

        ivFailedResult.setOnClickListener((view) -> {
            onAnswerFailInspection(true);
        });

        ibPause.setOnClickListener((view) -> {
            onAnswerPauseInspection(true);
        });

        llPassAll = (LinearLayout) findViewById(R.id.ll_pass_all);
        tvPassAll = (TextView) findViewById(R.id.tv_pass_all);
        iconPassAll = (IconTextView_mmm) findViewById(R.id.pass_all_image);
        llPassAll.setOnClickListener((view) -> {
            onPassAllClick();
        });
        findViewById(R.id.rl_add_note).setOnClickListener((view) -> {
            startActivityForResult(getNotesIntent(), RESULT_NOTES);
        });

        llPhoto.setOnClickListener((view) -> {
            openPhotoDialog(view);
        });

        inspectionView = new InspectionView();

        // Debounced for 1000 ms so a double tap cannot start the finish flow twice.
        btnDone.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                onClickFinish();
            }
        });
    }

    protected abstract int getLayout();

    protected abstract void onClickFinish();

    protected void loadEventTemplate(Long id, String eventRecordGuid) {
        eventTemplateId = id;
        this.eventRecordGuid = eventRecordGuid;

        loadEventTemplate();
    }

    /**
     * Keeps any eventRecordGuid set by an earlier call, so the record lookup below may still use
     * it.
     */
    protected void loadEventTemplate(Long id) {
        eventTemplateId = id;

        loadEventTemplate();
    }

    /**
     * Fetches the template for the known record first; if that yields nothing, the guid is dropped
     * and the plain template for the id is used. It then restores answers and attached images,
     * checks the template code and redraws.
     */
    protected void loadEventTemplate() {
        ivPassedResult.setEnabled(true);
        // With no id, the inspection is cleared and refreshInspection shows the not-found view
        // instead of the body.
        if(eventTemplateId == null) {
            inspection = null;

            this.refreshInspection();
            return;
        }
        AdapterEventTemplate adapterEventTemplate = new AdapterEventTemplate();

        if(this.eventRecordGuid != null) {
            inspection = adapterEventTemplate.getEventTemplateById(eventTemplateId, eventRecordGuid);
        }
        if(inspection == null) {
            this.eventRecordGuid = null;
            inspection = adapterEventTemplate.getEventTemplateById(eventTemplateId);
        }
        if(inspection != null) {
            // A resumed record keeps its guid; a fresh one gets a random UUID. The start date is
            // only filled when the template or record has none.
            inspection.setEventRecordGuid((this.eventRecordGuid == null) ? UUID.randomUUID().toString(): this.eventRecordGuid );
            if(inspection.getStartedDate() == null) {
                inspection.setStartedDate(new Date());
            }
            // Saved instance state wins over a paused record, so after a rotation the database is
            // not read again and the in-memory answers stay.
            if(restoreSavedInstances()) {
            } else {
                restorePausedChecklist();
            }
            // eventRecordGuid may have just been set by restorePausedChecklist. Stored images are
            // only loaded when nothing is attached yet, so images attached in this session are not
            // replaced.
            if(this.eventRecordGuid != null && attachedImages.isEmpty()) {
                attachedImages = new AdapterImage().getEventImages(MainApp.getAppContext(), this.eventRecordGuid);
            }
            // A template without a template code shows a dialog whose OK closes the activity; the
            // redraw below still runs meanwhile.
            if(inspection.getTemplateCode() == null || inspection.getTemplateCode().isEmpty()) {
                new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Common(this).templateCodeNotFound())
                        .setDelegate(new AllOkDialogDelegate() {
                            @Override
                            public void onClickOk() { finish(); }
                        })
                        .buildAndDisplay();
            }
        }
        this.refreshInspection();
        onAllPassedListener();
    }

    /**
     * Copies status, notes and start date from the paused record and deletes that record. It then
     * pulls step answers and images by the same guid, so a paused checklist is consumed once
     * resumed.
     */
    private void restorePausedChecklist() {
        if(inspection == null) {
            return;
        }
        EventRecord eventRecord = getPausedChecklist();

        if(eventRecord != null) {
            this.eventRecordGuid = eventRecord.getGuid();
            inspection.setResponse(eventRecord.getStatusCode());
            inspection.setNotes(eventRecord.getNotes());
            inspection.setStartedDate(eventRecord.getStartedDate());
            new EventRecordDAO().deleteByGuid(eventRecord.getGuid());
            restoreQuestionResponsesWithImages(eventRecord.getGuid());
        }
    }

    /**
     * Returns true whenever a Bundle was kept, even if none of the keys are present. That alone is
     * enough to skip the paused-record restore.
     */
    private boolean restoreSavedInstances() {
        if(savedInstances != null) {
            if(savedInstances.containsKey(SAVED_INSTANCE_NOTES)) {
                inspection.setNotes(savedInstances.getString(SAVED_INSTANCE_NOTES));
            }
            if(savedInstances.containsKey(SAVED_INSTANCE_STAGES)) {
                restoreQuestionResponsesWithImages(savedInstances.getStringArrayList(SAVED_INSTANCE_STAGES));
            }
            if(savedInstances.containsKey(SAVED_INSTANCE_RESPONSE)) {
                inspection.setResponse(savedInstances.getString(SAVED_INSTANCE_RESPONSE));
            }
            savedInstances = null;
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupUI(findViewById(R.id.list_layout_stage));
    }

    protected abstract void onRefreshInspection(EventTemplate inspection);

    /**
     * Rebuilds the stage list from scratch with a new InspectionView, dropping any view-side state
     * of the previous one. The subclass hook runs before the new view is built.
     */
    protected void refreshInspection() {
        LinearLayout list_layout_stage = (LinearLayout) findViewById(R.id.list_layout_stage);
        list_layout_stage.removeAllViews();

        onRefreshInspection(inspection);

        inspectionView = new InspectionView();
        if(inspection == null) {
            svBody.setVisibility(View.GONE);
            inspectionNotFound.setVisibility(View.VISIBLE);
        } else {
            svBody.setVisibility(View.VISIBLE);
            inspectionNotFound.setVisibility(View.GONE);
            list_layout_stage.addView(inspectionView.getView(inspection, this, this));
            onExpandRequired();
            updateUIImageCount(attachedImages.size());
            refreshInspectionLike();
        }

        // The pass-all row shows only when there is an inspection, its template allows pass-all
        // and the view has at least one pass/fail control visible.
        llPassAll.setVisibility(inspection == null || !inspection.isAllowPassAll() || !inspectionView.isAtLeastOnePassFailVisible() ? View.GONE : View.VISIBLE);
    }

    /**
     * Result buttons mirror the stored response only once the inspection is completed or paused.
     * Otherwise all three are shown as not activated.
     */
    private void refreshInspectionLike() {
        if(inspection.isCompleted() || inspection.isPaused()) {
            ivPassedResult.setActivated("PASSED".equals(inspection.getResponse()));
            ivFailedResult.setActivated("FAILED".equals(inspection.getResponse()));
            ibPause.setActivated(inspection.isPaused());
        } else {
            ivPassedResult.setActivated(false);
            ivFailedResult.setActivated(false);
            ibPause.setActivated(false);
        }

        // Since && binds tighter than ||, this reads as (completed and answers valid) or paused,
        // so a paused checklist can always be submitted.
        btnDone.setEnabled(inspection.isCompleted() && inspectionView.validateAnswers() || inspection.isPaused());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the notes or issue screens leave the inspection
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode)  {
            case RESULT_NOTES:
                inspection.setNotes(data.getStringExtra(getNotesBundleString()));
                break;

            case RESULT_ISSUE:
                // Issue results carry images, the question and group ids, the issue text, a
                // resolved flag and an optional removed flag that defaults to false.
                if(data == null || data.getExtras() == null) {
                    return;
                }
                Bundle bundle = data.getExtras();

                ArrayList<AttachedImage> images = (ArrayList<AttachedImage>) bundle.getSerializable("attached_images");
                long question_group_id = bundle.getLong("question_group_id");
                long question_id = bundle.getLong("question_id");
                updateIssueFlag(question_id, question_group_id,
                        bundle.getString("issue"),
                        bundle.getBoolean("resolved"),
                        bundle.getBoolean("issue_removed", false),
                        images);
                break;
        }
    }

    protected abstract String getNotesBundleString();

    protected abstract Intent getNotesIntent();

    /**
     * Stores the issue text, images and resolved flag on the question found by id and group, and
     * ignores results for unknown questions. It always redraws afterwards.
     */
    private void updateIssueFlag(long questionId, long question_group_id, String text, boolean isResolved, boolean isRemoved, ArrayList<AttachedImage> images) {
        Log.d(TAG, questionId + " " + question_group_id + " " + text);

        EventTemplateStepQuestion the_question = inspection.findQuestion(questionId, question_group_id);

        if(the_question == null) {
            return;
        }

        the_question.setIssueText(text);
        the_question.setIssueImages(images);
        the_question.setIssueResolved(isResolved);
        // Removing an issue from a question that requires one clears that question's answer. If no
        // question still has an issue, the overall response is cleared and the pass button, which
        // onAutoFailListener may have disabled, is enabled again.
        if(isRemoved) {
            if(the_question.isRequireAnIssueToBeCreated()) {
                the_question.setResponse("");
                if(inspection.thereAreNoMoreIssuesInQuestions()) {
                    inspection.setResponse("");
                    ivPassedResult.setEnabled(true);
                }
            }
        }
        refreshInspection();
    }

    /**
     * Nothing is saved while no inspection is loaded, so restoreSavedInstances then finds an empty
     * Bundle apart from the superclass entries.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(inspection != null) {
            outState.putString(SAVED_INSTANCE_NOTES, inspection.getNotes());
            outState.putString(SAVED_INSTANCE_RESPONSE, inspection.getResponse());
            outState.putStringArrayList(SAVED_INSTANCE_STAGES, storeQuestionResponses());
        }
    }

    @Override
    public void onAutoFailListener(Boolean autoFailActive) {
        ivPassedResult.setEnabled(!autoFailActive);

        if(autoFailActive && !inspection.getResponse().equals("FAILED")) { // if we're autofailing then set to failed if not yet
            this.onAnswerFailInspection(false);
        }

        if(!autoFailActive) {
            inspection.setResponse("");
            btnDone.setEnabled(false);
        }
        refreshInspectionLike();
    }

    @Override
    public void onExpandRequired() {
        refreshInspectionLike();
        doValidation();
    }

    @Override
    public void onQuestionAnswered(EventTemplateStepQuestion inspectionQuestion) {
        if(inspection.isCompleted() && !inspection.isPaused()) {
            btnDone.setEnabled(inspectionView.isValid());
        }
        if(inspectionView.isFailed()) {
            onAnswerFailInspection(false);
        }

    }

    /**
     * A paused checklist can always be submitted to save the pause; otherwise it needs valid
     * answers and a completed inspection.
     */
    public void doValidation() {
        if(inspection.isPaused()) {
            btnDone.setEnabled(true);
        } else {
            boolean isValid = inspectionView.validateAnswers();
            btnDone.setEnabled(isValid && inspection.isCompleted());
        }
    }

    /**
     * Flattens answers depth first: each stage's questions in order, each followed directly by its
     * children. Two questions with one child each give [q1, q1child, q2, q2child].
     */
    private ArrayList<String> storeQuestionResponses() {
        ArrayList<String> responses = new ArrayList<>();
        if(inspection == null) {
            return responses;
        }
        for (EventTemplateStepGroup stage : inspection.getStages()) {
            for (EventTemplateStepQuestion question : stage.getQuestions()) {
                responses.add(question.getResponse());
                for (EventTemplateStepQuestion questionChild : question.getChilds()) {
                    responses.add(questionChild.getResponse());
                }
            }
        }

        return responses;
    }

    /**
     * Consumes the list positionally in the same order as storeQuestionResponses, so it must come
     * from a template with the same shape. A shorter list makes iterator.next throw
     * NoSuchElementException.
     */
    private void restoreQuestionResponsesWithImages(ArrayList<String> responses) {
        if(inspection == null) {
            return;
        }
        if(responses == null) {
            return;
        }
        Iterator<String> iterator = responses.iterator();
        for (EventTemplateStepGroup stage : inspection.getStages()) {
            for (EventTemplateStepQuestion question : stage.getQuestions()) {
                question.setResponse(iterator.next());
                for (EventTemplateStepQuestion questionChild : question.getChilds()) {
                    questionChild.setResponse(iterator.next());
                }
            }
        }
    }

    /*
        Builds a map of the paused EventSteps keyed by EventTemplateStepId and then looks up
        each template question by its id, restoring answers, issues and images.
     */
    private void restoreQuestionResponsesWithImages(String eventRecordGuid) {
        // Nothing is restored when the record has no pending steps. If two steps share a template
        // step id, the later one overwrites the earlier in the map.
        List<EventStep> eventSteps = EventStep.getPendingEventStep(eventRecordGuid);

        if(inspection == null || eventSteps == null || eventSteps.size() == 0) {
            return;
        }

        // Now we build a Map<Key,EventStep> to have an easy access when looping Template Questions
        LongSparseArray<EventStep> eventStepsPausedMap = new LongSparseArray<>();
        for(EventStep eventStep : eventSteps) {
            eventStepsPausedMap.put(eventStep.getEventTemplateStepId(), eventStep);
        }

        // Get Paused Pending Images
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        // Paused pending images are loaded once and then filtered per step by the step guid.
        List<PendingImage> paused_pendingImages = pendingImageDAO.getPaused();
        List<EventStep> eventStepList = new ArrayList<>();
        List<PendingImage> imagesToDeletePostProcess = new ArrayList<>();

        for (EventTemplateStepGroup stage : inspection.getStages()) {
            for (EventTemplateStepQuestion question : stage.getQuestions()) {
                EventStep eventStep = eventStepsPausedMap.get(question.getId());

                // A question with no saved step keeps its template state, and the continue also
                // skips its children, so their steps are not restored either.
                if(eventStep == null) {
                    continue;
                }
                eventStepList.add(eventStep);
                question.setResponse(eventStep.getAnswer());
                question.setIssueText(eventStep.getIssue());
                question.setIssueResolved(eventStep.isIssueResolved());

                ArrayList<PendingImage> images_question = getImagesForEvent(paused_pendingImages, eventStep.getGuid());
                imagesToDeletePostProcess.addAll(images_question);
                question.setIssueImages(getAttachedImagesFromPendingImages(images_question));

                for (EventTemplateStepQuestion questionChild : question.getChilds()) {
                    EventStep eventStepChild = eventStepsPausedMap.get(questionChild.getId());

                    if(eventStepChild == null) {
                        continue;
                    }
                    eventStepList.add(eventStepChild);
                    questionChild.setResponse(eventStepChild.getAnswer());
                    questionChild.setIssueText(eventStepChild.getIssue());
                    questionChild.setIssueResolved(eventStepChild.isIssueResolved());
                    ArrayList<PendingImage> images_child = getImagesForEvent(paused_pendingImages, eventStepChild.getGuid());
                    imagesToDeletePostProcess.addAll(images_child);
                    questionChild.setIssueImages(getAttachedImagesFromPendingImages(images_child));
                }
            }
        }

        // The restored steps and the matched images are deleted from the database, leaving the
        // answers only on the in-memory template objects.
        new EventStepDAO().deleteByEventRecordGuid(eventRecordGuid);
        PendingImage.deleteDBData(this, imagesToDeletePostProcess);
    }

    /**
     * Keeps the images whose entity key equals the step guid; a null or empty guid matches nothing
     * and yields an empty list.
     */
    private ArrayList<PendingImage> getImagesForEvent(List<PendingImage> images, String questionEventStepGuid) {

        if(TextUtils.isEmpty(questionEventStepGuid)) {
            return new ArrayList<>();
        }
        ArrayList<PendingImage> imagesForEvent = new ArrayList<>();

        for(PendingImage pendingImage : images) {
            if(questionEventStepGuid.equals(pendingImage.getEntityPkKey())) {
                imagesForEvent.add(pendingImage);
            }
        }
        return imagesForEvent;
    }

    /**
     * Converts each pending image into an AttachedImage through the image's own builder, in the
     * same order.
     */
    private ArrayList<AttachedImage> getAttachedImagesFromPendingImages(List<PendingImage> pendingImages) {
        ArrayList<AttachedImage> attachedImages = new ArrayList<>();

        for(PendingImage pendingImage : pendingImages) {
            attachedImages.add(pendingImage.buildAttachedImage(this));
        }
        return attachedImages;

    }

    /**
     * Sets PASSED, then refreshes the result buttons and finish state; fromUser does not change
     * the outcome.
     */
    protected void onAnswerPassInspection(boolean fromUser) {
        inspection.setResponse("PASSED");
        refreshInspectionLike();
        doValidation();
    }

    public void onPassAllClick() {
        // The flag tells the view whether to apply pass-all or undo it, matching the label that
        // onAllPassedListener last set.
        inspectionView.refreshPassViews(isPerformingPassAll);
    }

    @Override
    public void onAllPassedListener() {
        boolean result = inspectionView.isAllPassed();
        llPassAll.setVisibility(inspection != null && inspection.isAllowPassAll() && inspectionView.isAtLeastOnePassFailVisible() ? View.VISIBLE : View.GONE);
        if(isPerformingPassAll == result) {
            isPerformingPassAll = !result;
        }
        if(isPerformingPassAll) {
            tvPassAll.setText(R.string.label_pass_all_option);
            iconPassAll.setText(getString(R.string.icon_pass_all_arrow));
        } else {
            tvPassAll.setText(R.string.label_undo_option);
            iconPassAll.setText(getString(R.string.icon_pass_all_times));
        }
    }

    protected void onAnswerFailInspection(boolean fromUser) {
        inspection.setResponse("FAILED");
        refreshInspectionLike();
        doValidation();
    }

    /**
     * Toggles the pause flag, and the finish button label switches between complete and pause to
     * match.
     */
    protected void onAnswerPauseInspection(boolean fromUser) {
        if(inspection.isPaused()) {
            inspection.setPaused(false);
            btnDone.setText(R.string.label_complete);
        } else {
            inspection.setPaused(true);
            btnDone.setText(R.string.label_pause);
        }
        refreshInspectionLike();
        doValidation();
    }

    @Override
    protected void updateUIImageCount(int count) {
        if(count == 0) {
            tvPhoto.setText(getString(R.string.label_photo));
        } else {
            tvPhoto.setText(String.format(getString(R.string.label_photo_x), String.valueOf(count)));
        }
    }

    /**
     * Returns false without a dialog when nothing has been answered. OK runs an empty delegate,
     * while continue runs onBackConfirm, which discards the attached images.
     */
    protected boolean showUnfinishedPauseDialog(BackPauseDialogDelegate dialogDelegate) {
        if(inspection == null || !inspectionView.isStartAnswering()) {
            return false;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.dialog_content, null);
        MultiChoiceDialog dialog = new MultiChoiceDialog();
        dialog.setActivity(this);
        dialog.setTxtTitle(R.string.inspection_dialog_title_not_completed);
        dialog.setContentView(contentLayout);
        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_cap_ok), 1, new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() { }
        }));

        dialog.addOption(new MultiChoiceDialog.Option(getString(R.string.label_continue), 2, new MultiChoiceDialog.OptionDelegate() {
            @Override
            public void onClick() {

                dialogDelegate.onBackConfirm();
            }
        }));

        dialog.show(getFragmentManager(), "");
        return true;
    }

    /**
     * Returns true only when the not-completed dialog was shown, which means the delegate now owns
     * the navigation.
     */
    public boolean showChecklistUnfinishedDialog(WidgetDialogDelegate delegate) {
        if(inspection == null) {
            return false;
        }
        if (!inspectionView.isStartAnswering()) {
            return false;
        }
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).inspectionNotCompleted())
                .setDelegate(delegate)
                .buildAndDisplay();
        return true;
    }

    @Override
    protected boolean onReturnToHome() {
        return !showChecklistUnfinishedDialog(homeDelegate);
    }

    @Override
    public boolean onClickMenuButton(View view, View.OnClickListener clickAction) {
        return !showChecklistUnfinishedDialog(new MenuPauseDialogDelegate(view, clickAction));
    }


    @Override
    public boolean onNormalBackActivity() {
        if(!showChecklistUnfinishedDialog(backDelegate)) {
            onPerformBack();
        }
        return false;
    }

    /**
     * The flag must be set before the subclass finish runs, so that showPauseOkDialog returns
     * without a dialog. The pause state is toggled through onAnswerPauseInspection.
     */
    protected void performPauseBack() {
        skipPauseDialog = true;
        onAnswerPauseInspection(false);
        onClickFinish();
    }

    protected abstract EventRecord getPausedChecklist();

    protected abstract void onPerformBack();

    /**
     * Pausing saves through performPauseBack without replaying the menu click; confirming discards
     * the attached images and then replays the click on the original button.
     */
    public class MenuPauseDialogDelegate extends BackPauseDialogDelegate {

        private View.OnClickListener clickAction;
        private View buttonView;

        public MenuPauseDialogDelegate(View view, View.OnClickListener clickAction) {
            this.buttonView = view;
            this.clickAction = clickAction;
        }
        @Override
        public void onClickPause() {
            performPauseBack();
        }

        @Override
        public void onBackConfirm() {
            eraseAttachedImages();
            clickAction.onClick(buttonView);
        }
    }

    /**
     * Persists inside a DBFlow transaction before any dialog shows. A paused checklist gets the
     * pause dialog, a non-failed one the finish dialog, and a failed one is first asked about
     * out-of-service.
     */
    protected void onComplete() {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> ActivityBaseInspection.this.writeToDatabase());
        if(inspection.isPaused()) {

            showPauseOkDialog(inspection.getName());
        } else {
            if(!inspection.getResponse().equals("FAILED")) {
                showInspectionFinishDialog();
            } else {
                // Failed show the dialog
                new DialogFactory(this)
                        .setTemplate(new MessagesDialog.Inspection(this).checklistOutOfServiceRequest(getInspectionScreenName()))
                        .setDelegate(new OkCancelDialogDelegate() {
                            // Accepting writes the substatus and shows the out-of-service warning;
                            // cancelling goes straight to the finish dialog. Both paths end at
                            // showInspectionFinishDialog.
                            @Override
                            public void onClickOk() {
                                ActivityBaseInspection.this.writeToDatabaseSubstatus();
                                ActivityBaseInspection.this.showOutOfServiceFinish(getInspectionScreenName());
                            }
                            @Override
                            public void onClickCancel() {
                                ActivityBaseInspection.this.showInspectionFinishDialog();
                            }
                        }).buildAndDisplay();
            }
        }
    }

    protected abstract void writeToDatabase();
    protected abstract void writeToDatabaseSubstatus();

    protected abstract String getInspectionScreenName();

    protected abstract void showInspectionFinishDialog();

    // Skipped when the pause was triggered through performPauseBack
    protected void showPauseOkDialog(String checklistName) {
        if(skipPauseDialog) {
            return;
        }
        // OK and quit both close the activity, while cancel leaves the user on the screen.
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).productPaused(checklistName))
                .setDelegate(new WidgetDialogDelegate() {
                    @Override
                    public void onClickOk() {
                        ActivityBaseInspection.this.close();
                    }
                    @Override
                    public void onClickCancel() {}
                    @Override
                    public void onClickQuit() {
                        ActivityBaseInspection.this.close();
                    }
                }).buildAndDisplay();
    }

    protected abstract void close();

    /**
     * Confirming the warning continues to the subclass finish dialog.
     */
    protected void showOutOfServiceFinish(String inspectionName) {
        new DialogFactory(this)
                .setTemplate(new MessagesDialog.Inspection(this).checklistOutOfServiceWarning(inspectionName))
                .setDelegate(new ActionDialogDelegate() {
                    @Override
                    public void onActionConfirm() {
                        ActivityBaseInspection.this.showInspectionFinishDialog();
                    }
                }).buildAndDisplay();
    }

}
