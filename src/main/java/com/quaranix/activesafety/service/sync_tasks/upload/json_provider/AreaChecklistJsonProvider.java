/*
 * Builds the area checklist upload. First comes one object per unsynced AREAINS event record,
 * carrying its answered steps. After those comes one object per resolved area issue, shaped like a
 * checklist with no steps. All reads happen when the provider is constructed, because setData runs
 * from the base constructor. Example: two unsynced records and one resolution give a three-element
 * array, with the resolution last.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaChecklistJsonProvider extends UploadJsonProvider {

    public AreaChecklistJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "AreaChecklists";
    }

    @Override
    protected JSONArray setData() throws Exception {
        DateAdapter adapter = new Iso8601TimepointAdapter();
        JSONArray data = new JSONArray();

        List<EventRecord> eventRecords = new ArrayList<>();
        eventRecords.addAll(new EventRecordDAO().getAllNotSyncedByType("AREAINS"));

        for (EventRecord item : eventRecords) {
            JSONObject object = new JSONObject();
            object.put("EventRecordGuid", item.getGuid());
            object.put("SiteId", item.getSiteId());
            object.put("AreaGuid", item.getAreaGuid());
            object.put("EventReasonCode", item.getReasonCode());
            object.put("EventStatusCode", item.getStatusCode());
            object.put("TemplateCode", item.getTemplateCode());

            // A record missing StartedDate or CompletedDate has that key left out rather than sent
            // empty.
            if (item.getStartedDate() != null) {
                object.put("StartedDate", adapter.format(item.getStartedDate()));
            }
            if (item.getCompletedDate() != null) {
                object.put("CompletedDate", adapter.format(item.getCompletedDate()));
            }
            object.put("Notes", item.getNotes());

            // Adding inspection answers
            JSONArray inspectionAnswers = new JSONArray();
            // Adding steps
            List<EventStep> allEventSteps = new EventStepDAO().getAllByEventRecordGuid(item.getGuid());
            // Steps are queried per record. TextUtils.isEmpty is true for both null and "", so a
            // step with either kind of answer is dropped from ChecklistSteps.
            for (EventStep step : allEventSteps) {
                // Skip unanswered steps
                if (TextUtils.isEmpty(step.getAnswer())) continue;
                JSONObject stepObj = new JSONObject();
                stepObj.put("EventStepGuid", step.getGuid());
                stepObj.put("EventTemplateStepId", step.getEventTemplateStepId());
                stepObj.put("EventStatusCode", step.getStatusCode());
                stepObj.put("Answer", step.getAnswer());
                // IssueFlag and Note are added only when the step has issue text: 1 for an open
                // issue, 2 for a resolved one. A step marked resolved but with no issue text sends
                // neither key.
                if (!TextUtils.isEmpty(step.getIssue())) {
                    if (step.isIssueResolved()) stepObj.put("IssueFlag", 2);
                    else stepObj.put("IssueFlag", 1);
                    stepObj.put("Note", step.getIssue());
                }
                inspectionAnswers.put(stepObj);
            }
            // A record whose steps were all skipped still gets an empty ChecklistSteps array.
            object.put("ChecklistSteps", inspectionAnswers);

            data.put(object);
        }

        // Adding issue resolutions
        List<IssueResolution> allIssueResolutions = new ArrayList<>();
        // Each resolution is sent as its own checklist entry. The resolution's guid fills
        // EventRecordGuid, the reason is fixed to ONDEMAND, and ChecklistSteps is an empty array.
        allIssueResolutions.addAll(new IssueResolutionDAO().getAllAreaResolved());
        for (IssueResolution item : allIssueResolutions) {
            JSONObject object = new JSONObject();
            object.put("EventRecordGuid", item.getGuid());
            object.put("SiteId", item.getSiteID());
            object.put("AreaGuid", item.getAreaGuid());
            object.put("EventReasonCode", "ONDEMAND");
            object.put("EventStatusCode", item.getEventStatusCode());
            object.put("TemplateCode", item.getTemplateCode());

            // Both timestamps are formatted unconditionally here, unlike the null-guarded dates in
            // the record loop above.
            object.put("StartedDate", adapter.format(item.getCreateDateTime()));
            object.put("CompletedDate", adapter.format(item.getCompleteDateTime()));

            object.put("Notes", item.getResolutionNote());

            object.put("ChecklistSteps", new JSONArray());
            data.put(object);
        }

        // An exception from any DAO or put call aborts the whole array, and the base constructor
        // then reports UploadJsonException.
        return data;

    }
}
