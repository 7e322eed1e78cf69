/*
 * Sends decommission event records not yet synced, under the label ProductDecommissions. setData
 * reads the EQUIPDEC records and walks them by index. Each becomes an object with its GUID, an
 * optional completion date, the completing user, notes and reason code.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDecommissionJsonProvider extends UploadJsonProvider {

	public ProductDecommissionJsonProvider() throws UploadJsonException {
		super();
	}

	@Override
	protected String setLabel() {
		return "ProductDecommissions";
	}

	@Override
	protected JSONArray setData() throws Exception {

		// Copies the decommission_reasons string array into a list, reading resources through the
		// context returned by MainApp.getAppContext().
		List<String> decommissionReasonList = new ArrayList<String>();
		Collections
				.addAll(decommissionReasonList, MainApp.getAppContext().getResources()
						.getStringArray(R.array.decommission_reasons));

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonDecommission;

		DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

		int x = 0;
		EventRecord eventRecord;
		EventRecordDAO eventRecordDAO = new EventRecordDAO();
		List<EventRecord> eventRecords = eventRecordDAO
				.getAllNotSyncedByType("EQUIPDEC");

		// Index walk with x running from 0 to size minus 1; an empty list skips the loop and gives
		// an empty array.
		while (x < eventRecords.size()) {
			jsonDecommission = new JSONObject();
			eventRecord = eventRecords.get(x);
			jsonDecommission.put("EventRecordGuid", eventRecord.getGuid());
			// CompletedDate is left out when the record has no completion date.
			if (eventRecord.getCompletedDate() != null)
				jsonDecommission.put("CompletedDate", timepointAdapter
						.format(eventRecord.getCompletedDate()));
			jsonDecommission
					.put("CompletedByUserName", eventRecord.getCompletedBy());
			jsonDecommission.put("Notes", eventRecord.getNotes());

			jsonDecommission.put("EventReasonCode", eventRecord.getReasonCode());

			jsonArray.put(jsonDecommission);
			x++;
		}

		return jsonArray;
	}

}
