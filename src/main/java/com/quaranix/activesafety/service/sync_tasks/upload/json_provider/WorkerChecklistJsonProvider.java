/*
 * Builds the upload payload for worker checklists. Each not-synced WORKINS event record becomes a
 * JSON object with its identity, codes, ISO 8601 start and completion dates, notes and a
 * ChecklistSteps array. Steps are loaded per record by its guid, so each record costs one extra
 * step query.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventStepDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventStep;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkerChecklistJsonProvider extends UploadJsonProvider {

    public WorkerChecklistJsonProvider() throws UploadJsonException
    {
        super();
    }

    /**
     * Collects all not synced worker checklist events to upload.
     * Steps without an answer are skipped.
     * @return JSON array with the worker event-step list.
     */
    @Override
    protected JSONArray setData() throws Exception
    {
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        JSONArray eventDataArray = new JSONArray();
        // Only records not yet synced are read, and the loop walks a new list rather than the
        // DAO's own collection.
        List<EventRecord> listEventRecord = new ArrayList<>(new EventRecordDAO().getAllNotSyncedByType("WORKINS"));

        for(EventRecord record: listEventRecord)
        {
            JSONObject eventData = new JSONObject();
            eventData.put("EventRecordGuid", record.getGuid());

            // A null or empty person guid falls back to PersonId, so each object carries one of
            // the two keys.
            if (!TextUtils.isEmpty(record.getPersonGuid()))
                eventData.put("WorkerGuid", record.getPersonGuid());
            else
                eventData.put("PersonId", record.getPersonId());

            // With org.json, putting a null value removes the key, so a record lacking a code
            // simply omits that field.
            eventData.put("EventReasonCode", record.getReasonCode());
            eventData.put("EventStatusCode", record.getStatusCode());
            eventData.put("TemplateCode", record.getTemplateCode());

            if (record.getStartedDate() != null)
                eventData.put("StartedDate", dateAdapter.format(record.getStartedDate()));

            if (record.getCompletedDate() != null)
                eventData.put("CompletedDate", dateAdapter.format(record.getCompletedDate()));

            eventData.put("Notes", record.getNotes());

            JSONArray stepsArray = new JSONArray();
            EventStepDAO eventStepDAO = new EventStepDAO();
            List<EventStep> steps = eventStepDAO.getAllByEventRecordGuid(record.getGuid());

            for(EventStep step: steps)
            {
                // TextUtils.isEmpty treats null and the empty string alike; for example, a record
                // with three steps, one of them unanswered, yields two step objects.
                if(!TextUtils.isEmpty(step.getAnswer()))
                {
                    JSONObject stepData = new JSONObject();
                    stepData.put("EventStepGuid", step.getGuid());
                    stepData.put("EventTemplateStepId", step.getEventTemplateStepId());
                    stepData.put("EventStatusCode", step.getStatusCode());
                    stepData.put("Answer", step.getAnswer());
                    stepsArray.put(stepData);
                }
            }

            // The key is always written, as an empty array when no step has an answer.
            eventData.put("ChecklistSteps", stepsArray);

            eventDataArray.put(eventData);
        }

        return eventDataArray;
    }

    @Override
    protected String setLabel()
    {
        return "WorkerChecklists";
    }
}
