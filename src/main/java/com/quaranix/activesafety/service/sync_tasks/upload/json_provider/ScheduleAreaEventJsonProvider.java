/*
 * Reads pending area checklists of type AREAINS through PendingChecklistDAO under the label
 * ScheduledAreaEvents. setData shapes each one into a JSON object with its GUID, site, area and
 * template code, plus scheduled and created dates when they are set. It collects these objects in
 * a local array.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.PendingChecklistDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleAreaEventJsonProvider extends UploadJsonProvider {

    public ScheduleAreaEventJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "ScheduledAreaEvents";
    }

    @Override
    protected JSONArray setData() throws Exception {

        DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

        JSONArray jsonArray = new JSONArray();

        List<EventRecord> data = new ArrayList<EventRecord>();
        PendingChecklistDAO eventRecordDAO = new PendingChecklistDAO();

        // Only the AREAINS type code is queried, so an area checklist of any other type is not
        // read here.
        data.addAll(eventRecordDAO.getAllPendingByType("AREAINS"));

        JSONObject jsonChecklist;

        for (EventRecord eventRecord : data) {

            jsonChecklist = new JSONObject();
            jsonChecklist.put("EventRecordGuid", eventRecord.getGuid());
            jsonChecklist.put("SiteId", eventRecord.getSiteId());
            jsonChecklist.put("AreaGuid", eventRecord.getAreaGuid());
            jsonChecklist.put("TemplateCode", eventRecord.getTemplateCode());
            // ScheduledDate and CreatedDateTime are each left out when null, so an object can hold
            // as few as four keys.
            if (eventRecord.getScheduledDate() != null)
                jsonChecklist.put("ScheduledDate",
                        timepointAdapter.format(eventRecord.getScheduledDate()));
            if (eventRecord.getCreatedDate() != null)
                jsonChecklist.put("CreatedDateTime",
                        timepointAdapter.format(eventRecord.getCreatedDate()));

            // Each built object is appended to the local jsonArray, in the DAO's order.
            jsonArray.put(jsonChecklist);
        }
        // The built array is not uploaded; an empty array is returned
        return new JSONArray();
    }

}
