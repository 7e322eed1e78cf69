/*
 * Persists a filled-in inspection template into the local database. The event record is updated or
 * inserted, and each stage's questions are turned into event steps, recursing through child
 * questions. Issue images found on answered questions are gathered and returned, so callers can
 * store them as pending images under each step's guid. Attached images replace any pending image
 * rows stored earlier for the same reference guid. Scheduled checklists are marked complete, and a
 * shared preferences editor sets the "user_pending_data" flag after saves.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.content.SharedPreferences;
import android.database.SQLException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.database.StepIssueImages;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.model.data.PendingImage;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.PendingChecklist;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AdapterEvent {
    private static final String TAG = AdapterEvent.class.getName();
    /**
     * Created once in the constructor and reused. insertUpdateEventRecordWithSteps writes it with
     * commit, which is synchronous, while insertUpdateEventRecord uses apply, which is
     * asynchronous.
     */
    private SharedPreferences.Editor sysEdit;

    public AdapterEvent() {
        sysEdit = PreferenceManager.getDefaultSharedPreferences(MainApp.getAppContext()).edit();
    }

    /**
     * Returns the issue images of all answered questions across all stages, or null when there are
     * none.
     */
    public List<StepIssueImages> insertUpdateEventRecordWithSteps(EventTemplate eventTemplate) {

        EventStepDAO sDao = new EventStepDAO();
        // Steps for the record guid are removed before being rebuilt, so saving the same record
        // again does not leave the earlier steps next to the new ones.
        sDao.deleteByEventRecordGuid(eventTemplate.getEventRecordGuid());

        com.quaranix.activesafety.session.Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        EventRecord record = eventTemplate.buildEventRecord(session);

        EventRecordDAO recordDAO = new EventRecordDAO();

        // When update reports false, the record is taken as not yet stored and is inserted
        // instead.
        if (!recordDAO.update(record)) {
            recordDAO.insert(record);
        }

        List<StepIssueImages> imagesList = null;
        List<EventTemplateStepGroup> pages = eventTemplate.getStages();
        if (pages != null) {
            // Each stage's images are merged through addIssueImagesToList, so the result stays
            // null only if no stage produced any.
            for (int i = 0; i < eventTemplate.getStages().size(); i++) {
                imagesList = addIssueImagesToList(imagesList, insertResponseStage(eventTemplate, i));
            }
        }

        // A paused template is saved without raising the pending-data flag.
        if (!eventTemplate.isPaused()) {
            sysEdit.putBoolean("user_pending_data", true);
            sysEdit.commit();
        }

        return imagesList;
    }

    /**
     * Saves the record with its steps, then its attached images and the issue images of its steps.
     */
    public void insertUpdateEventRecordWithSteps(EventTemplate eventTemplate, List<AttachedImage> attachedImages) {
        // Step issue images are stored with type 4 under each step's guid. Record-level attached
        // images get type 3 through the private overload.
        List<StepIssueImages> issueImages = insertUpdateEventRecordWithSteps(eventTemplate);
        // Add all images here
        insertAttachedImage(eventTemplate.getEventRecordGuid(), attachedImages, eventTemplate.isPaused());
        if (issueImages != null) {
            for(StepIssueImages images : issueImages){
                insertAttachedImage(images.guid, images.images, 4, eventTemplate.isPaused());
            }
        }
    }

    /**
     * Unlike the two-argument insertUpdateEventRecordWithSteps, the returned step issue images are
     * ignored here, and only record-level attachments are stored.
     */
    public void insertUpdateWorkerEventRecord(EventTemplate eventTemplate, List<AttachedImage> attachedImages) {
        insertUpdateEventRecordWithSteps(eventTemplate);
        insertAttachedImage(eventTemplate.getEventRecordGuid(), attachedImages, eventTemplate.isPaused());
    }

    private void insertAttachedImage(String refGuid, List<AttachedImage> attachedImages, boolean paused) {
        insertAttachedImage(refGuid, attachedImages, 3, paused);
    }

    /**
     * attachedImages must not be null, since the for-each loop would throw a NullPointerException.
     */
    public void insertAttachedImage(String refGuid, List<AttachedImage> attachedImages, int type, boolean paused) {
        PendingImageDAO pendingImageDAO = new PendingImageDAO();
        String companyGuid = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession().getCompanyGuid();
        // The earlier rows are read before the inserts, so the deletion loop below removes only
        // images from earlier calls and never the ones just added.
        List<PendingImage> previousImageList = new PendingImageDAO().getAllEventRecordImages(refGuid);
        for (AttachedImage attachedImage : attachedImages) {
            PendingImage pendingImage = attachedImage.buildPendingImage(refGuid, type, companyGuid, paused);
            pendingImageDAO.insert(pendingImage);
        }
        // Delete the images stored before this call, with their files
        for (PendingImage image: previousImageList) {
            // The boolean result of File.delete is not checked, so the row is deleted even when no
            // file was removed.
            File file = new File(image.getPath());
            file.delete();
            pendingImageDAO.delete(image);
        }
    }

    /**
     * Gives the stage a new random step guid on every save, then collects the images of each of
     * its questions.
     */
    private List<StepIssueImages> insertResponseStage(EventTemplate eventTemplate, int currentStageNumber) throws SQLException {
        List<StepIssueImages> issuePendingImages = null;
        EventTemplateStepGroup stageStepGroup = eventTemplate.getStages().get(currentStageNumber);

        stageStepGroup.setEventStepGuid(UUID.randomUUID().toString());
        List<EventTemplateStepQuestion> questions = stageStepGroup.getQuestions();
        if (questions != null) {
            for (EventTemplateStepQuestion question :  stageStepGroup.getQuestions()) {
                issuePendingImages = addIssueImagesToList(
                        issuePendingImages,
                        insertEventStep(stageStepGroup, question, eventTemplate.getEventRecordGuid(),
                                eventTemplate.getEventRecordId(), eventTemplate.isPaused()));
            }
        }

        return issuePendingImages;
    }

    /**
     * Merges two image lists, treating null and empty alike. If both are empty it returns null. If
     * only one has items, that same list is returned. Otherwise first is changed in place: first
     * [a] and second [b, c] gives first as [a, b, c].
     */
    public static List<StepIssueImages> addIssueImagesToList(List<StepIssueImages> first,
                                                             List<StepIssueImages> second) {
        boolean firstEmpty = first == null || first.size() == 0;
        boolean secondEmpty = second == null || second.size() == 0;
        if (firstEmpty && secondEmpty) {
            return null;
        } else if (firstEmpty) {
            return second;
        } else if (secondEmpty) {
            return first;
        }

        first.addAll(second);
        return first;
    }

    /**
     * Recursive. It builds the step, then handles all children depth-first, so a whole question
     * tree is stored and its images are returned as one merged list.
     */
    private List<StepIssueImages> insertEventStep(EventTemplateStepGroup stepGroup,
                                                  EventTemplateStepQuestion templateQuestion,
                                                  String eventRecordGuid, Long eventRecordId,
                                                  boolean paused) throws SQLException {
        EventStep eventStep = templateQuestion.buildEventStep(eventRecordGuid, eventRecordId, paused);
        List<StepIssueImages> issueImages = null;

        // Images on unanswered questions are never collected, even if present.
        if (templateQuestion.hasAnswer()) {
            // Add the question images
            if (templateQuestion.getIssueImages() != null && templateQuestion.getIssueImages().size() > 0) {
                issueImages = new ArrayList<>();
                // The images are keyed by the step's guid, which the caller later uses as the
                // pending image reference.
                issueImages.add(new StepIssueImages(eventStep.getGuid(), templateQuestion.getIssueImages()));
            }
        }

        if (templateQuestion.getChilds() != null) {
            // Add all images of all childrens
            for (EventTemplateStepQuestion childQuestion : templateQuestion.getChilds()) {
                issueImages = addIssueImagesToList(
                        issueImages,
                        insertEventStep(stepGroup, childQuestion, eventRecordGuid, eventRecordId, paused));
            }
        }

        // Insert parent question after its children
        EventStepDAO eventStepDAO = new EventStepDAO();
        eventStepDAO.insert(eventStep);

        return issueImages;
    }

    /**
     * Marks the record with internal sync 1. Returns 0 when an existing record was updated,
     * otherwise the insert result. The pending-data flag is always set.
     */
    public long insertUpdateEventRecord(EventRecord record) {
        record.setInternalSync(1);

        EventRecordDAO recordDAO = new EventRecordDAO();

        long r = 0;
        if (!recordDAO.update(record)) {
            r = recordDAO.insert(record);
        }

        sysEdit.putBoolean("user_pending_data", true);
        sysEdit.apply();

        return r;
    }

    /**
     * A negative insert result is treated as failure and followed by an update. The original
     * negative value is still returned, so callers cannot tell whether that update succeeded.
     */
    public long insertEventStep(EventStep eventStep) {
        eventStep.setInternalSync(1);

        EventStepDAO eventStepDAO = new EventStepDAO();
        long r = eventStepDAO.insert(eventStep);

        if (r < 0) {
            eventStep.setInternalSync(1);
            eventStepDAO.update(eventStep);
        }

        return r;
    }

    /**
     * Marks the pending checklist of the event record as completed.
     *
     * @param eventTemplate of the schedule activity
     */
    public void updateScheduledEvent(EventTemplate eventTemplate) {
        com.quaranix.activesafety.session.Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        PendingChecklistDAO dao = new PendingChecklistDAO();
        PendingChecklist eventToSchedule = dao.get(eventTemplate.getEventRecordGuid());
        // These breadcrumbs are logged before the null check, so they are recorded even when no
        // pending checklist matches.
        FirebaseCrashlytics.getInstance().log("D/AdapterEvent: Upgrade on Pending scheduled for EventRecord: " + eventTemplate.getEventRecordGuid());
        FirebaseCrashlytics.getInstance().log("D/AdapterEvent: EventRecord exist?" + ((eventToSchedule != null) ? "Yes" : "No"));
        FirebaseCrashlytics.getInstance().log("D/AdapterEvent: EventReason: " + eventTemplate.getEventReason());
        FirebaseCrashlytics.getInstance().log("D/AdapterEvent: Frequency: " + eventTemplate.getFrequencyTypeCode() + " Interval" + eventTemplate.getFrequencyInterval()) ;
        FirebaseCrashlytics.getInstance().log("D/AdapterEvent: Scheduled Days" + ":" + eventTemplate.getScheduleDate()) ;
        // If no pending checklist has the record guid, nothing is changed.
        if (eventToSchedule == null) return;

        String response = eventTemplate.getResponse();
        // The reason code is set to ONDEMAND whatever the template's own reason.
        eventToSchedule.setReasonCode("ONDEMAND");
        // The status code takes the response only for frequencies other than ONDEMAND and ONETIME.
        // The last result and completion fields are always set.
        if(!"ONDEMAND".equals(eventTemplate.getFrequencyTypeCode())
                && !"ONETIME".equals(eventTemplate.getFrequencyTypeCode())) {
            eventToSchedule.setStatusCode(response);
        }
        eventToSchedule.setPendingLastResult(response);
        eventToSchedule.setComplete(true);
        eventToSchedule.setCompletedDate(new Date());
        eventToSchedule.setCompletedBy(session.getPersonGuid());
        dao.update(eventToSchedule);
    }

    public PendingImage insertImage(String fullPath) {
        // A null or empty path returns null with no database write.
        if (TextUtils.isEmpty(fullPath)) return null;
        PendingImage image = PendingImage.createPhoto(fullPath);
        new PendingImageDAO().insert(image);
        return image;
    }

    public void updateAttachedImage(ArrayList<String> refGuids, PendingImage signatureImage, PendingImage captureImage) {
         // An empty guid list returns early. Otherwise signatureImage must be non-null, because
         // its guid is read unconditionally, while captureImage may be null.
         if (refGuids.size() == 0) return;
        EventRecordDAO recordDAO = new EventRecordDAO();
        recordDAO.updateSignatureImage(refGuids, signatureImage.getGuid());
        if (captureImage != null) {
            recordDAO.updatePhotoImage(refGuids, captureImage.getGuid());
        }
    }
}
