/*
 * Turns each pending checklist record of type WORKINS into a JSON object inside setData. Each
 * object holds the record guid, one worker identifier, the template code, and the scheduled and
 * created dates in ISO 8601. The objects are collected into an array. The class fills the two
 * hooks of UploadJsonProvider: setData for the payload and setLabel for its name.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.text.TextUtils;

import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleWorkerEventJsonProvider extends UploadJsonProvider {

    public ScheduleWorkerEventJsonProvider() throws UploadJsonException
    {
        super();
    }

    @Override
    protected JSONArray setData() throws Exception
    {
        // One adapter formats every date field, so all timestamps in an object share the same ISO
        // 8601 form.
        DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        JSONArray eventDataArray = new JSONArray();
        List<EventRecord> listEventRecordSchedules = new ArrayList<>();
        listEventRecordSchedules.addAll(new PendingChecklistDAO().getAllPendingByType("WORKINS"));

        for(EventRecord record: listEventRecordSchedules)
        {
            JSONObject eventData = new JSONObject();
            eventData.put("EventRecordGuid", record.getGuid());

            // Exactly one identifier is written: a null or empty person guid falls back to
            // PersonId.
            if (!TextUtils.isEmpty(record.getPersonGuid()))
                eventData.put("WorkerGuid", record.getPersonGuid());
            else
                eventData.put("PersonId", record.getPersonId());

            eventData.put("TemplateCode", record.getTemplateCode());

            // A missing date leaves the key out rather than writing null.
            if (record.getScheduledDate() != null)
                eventData.put("ScheduledDate", dateAdapter.format(record.getScheduledDate()));

            if (record.getCreatedDate() != null)
                eventData.put("CreatedDateTime", dateAdapter.format(record.getCreatedDate()));


            eventDataArray.put(eventData);
        }
        // The built records are not sent; an empty array is uploaded.
        return new JSONArray();
    }

    @Override
    protected String setLabel()
    {
        return "ScheduledWorkerEvents";
    }
}
