/*
 * Reads pending product checklists for four type codes through PendingChecklistDAO under the label
 * ScheduledProductEvents. setData shapes each one into an object with its GUID, product GUID and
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

public class ScheduleProductEventJsonProvider extends UploadJsonProvider {

	public ScheduleProductEventJsonProvider() throws UploadJsonException {
		super();
	}

	@Override
	protected String setLabel() {
		return "ScheduledProductEvents";
	}

	@Override
	protected JSONArray setData() throws Exception {

		DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

		JSONArray jsonArray = new JSONArray();

		List<EventRecord> data = new ArrayList<EventRecord>();
		PendingChecklistDAO eventRecordDAO = new PendingChecklistDAO();

		// Four lists are concatenated in this order. EQUIPEDIT, which the checklist provider
		// reads, is not queried here.
		data.addAll(eventRecordDAO.getAllPendingByType("EQUIPCLEAN"));
		data.addAll(eventRecordDAO.getAllPendingByType("EQUIPMAIN"));
		data.addAll(eventRecordDAO.getAllPendingByType("EQUIPINS"));
		data.addAll(eventRecordDAO.getAllPendingByType("EQUIPTEST"));

		JSONObject jsonChecklist;

		for (EventRecord eventRecord : data) {
			jsonChecklist = new JSONObject();
			jsonChecklist.put("EventRecordGuid", eventRecord.getGuid());
			jsonChecklist.put("ProductGuid", eventRecord.getProductGuid());
			jsonChecklist.put("TemplateCode", eventRecord.getTemplateCode());
			// Each date key is present only when its date is non-null.
			if (eventRecord.getScheduledDate() != null)
				jsonChecklist.put("ScheduledDate",
						timepointAdapter.format(eventRecord.getScheduledDate()));
			if (eventRecord.getCreatedDate() != null)
				jsonChecklist.put("CreatedDateTime",
						timepointAdapter.format(eventRecord.getCreatedDate()));

			// Objects are appended to the local jsonArray, grouped by type in the query order
			// above.
			jsonArray.put(jsonChecklist);
		}
		// The built array is not uploaded; an empty array is returned
		return new JSONArray();
	}

}
