/*
 * Builds the upload payload for worker event records that are not yet synced. Each record becomes
 * a JSON object with its guid, one worker identifier, and its reason, status and template codes.
 * It also carries ISO 8601 start and completion dates, optional product model, image and notes
 * fields, and the usernames that started and completed it. Records are read once into a list and
 * mapped in order, one object per record.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkerEventRecordJsonProvider extends UploadJsonProvider
{
    public WorkerEventRecordJsonProvider() throws UploadJsonProvider.UploadJsonException
    {
        super();
    }

    @Override
    protected JSONArray setData() throws Exception
    {
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        JSONArray eventDataArray = new JSONArray();
        List<EventRecord> listEventRecord = new ArrayList<>(new EventRecordDAO().getAllWorkerEventRecordsNotSynced());

        for(EventRecord record: listEventRecord)
        {
            JSONObject eventData = new JSONObject();
            eventData.put("EventRecordGuid", record.getGuid());

            // A null or empty person guid falls back to PersonId, so the two keys never appear
            // together.
            if (!TextUtils.isEmpty(record.getPersonGuid()))
                eventData.put("WorkerGuid", record.getPersonGuid());
            else
                eventData.put("PersonId", record.getPersonId());

            eventData.put("EventReasonCode", record.getReasonCode());
            eventData.put("EventStatusCode", record.getStatusCode());
            eventData.put("TemplateCode", record.getTemplateCode());

            // A record that was never started gives its completed date as the start, as
            // EventTemplate does for the records it completes.
            Date startedDate = record.getStartedDate() != null ? record.getStartedDate() : record.getCompletedDate();
            // With only a completed date, StartedDate and CompletedDate carry the same formatted
            // value; with neither date, both keys are absent.
            if (startedDate != null) {
                eventData.put("StartedDate", dateAdapter.format(startedDate));
            }
            if (record.getCompletedDate() != null) {
                eventData.put("CompletedDate", dateAdapter.format(record.getCompletedDate()));
            }

            // Each optional field below is written only when non-null, so the payload has a
            // missing key, never an explicit null.
            if(record.getProductModelGuid() != null) {
                eventData.put("ProductModelGuid", record.getProductModelGuid());
            }

            if(record.getProductModelID() != null) {
                eventData.put("ProductModelId", record.getProductModelID());
            }

            if(record.getSignatureImageGuid() != null) {
                eventData.put("SignatureImageGuid", record.getSignatureImageGuid());
            }

            if(record.getPhotoImageGuid() != null) {
                eventData.put("PhotoImageGuid", record.getPhotoImageGuid());
            }

            if(record.getNotes() != null) {
                eventData.put("Notes", record.getNotes());
            }

            // These usernames are put without a check; under org.json a null value removes the
            // key, so an absent username is left out as well.
            eventData.put("StartedByUsername", record.getStartedBy());
            eventData.put("CompletedByUsername", record.getCompletedBy());

            eventDataArray.put(eventData);
        }

        return  eventDataArray;
    }

    @Override
    protected String setLabel()
    {
        return "WorkerEventRecords";
    }
}
