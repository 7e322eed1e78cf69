/*
 * Gathers unsynced product checklist events and resolved product issues into one JSON array under
 * the label ProductChecklists. setData first reads EventRecord rows for five type codes. Each
 * record gets its header fields and a nested ChecklistSteps array built from its answered
 * EventStep rows. Each resolved product IssueResolution is then appended in the same checklist
 * shape, with reason code ONDEMAND and an empty steps array, so both sources share one schema in a
 * single array.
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

public class ProductChecklistJsonProvider extends UploadJsonProvider {

	public ProductChecklistJsonProvider() throws UploadJsonException {
		super();
	}

	@Override
	protected String setLabel() {
		return "ProductChecklists";
	}

	@Override
	protected JSONArray setData() throws Exception {

		DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

		JSONArray jsonArray = new JSONArray();
		
		List<EventRecord> data = new ArrayList<EventRecord>();
		EventRecordDAO eventRecordDAO = new EventRecordDAO();
		
		// The five lists are concatenated, so records come out grouped by type in this order and
		// then in each query's own order; a type code not listed here is never sent.
		data.addAll(eventRecordDAO.getAllNotSyncedByType("EQUIPMAIN"));
		data.addAll(eventRecordDAO.getAllNotSyncedByType("EQUIPCLEAN"));
		data.addAll(eventRecordDAO.getAllNotSyncedByType("EQUIPINS"));
		data.addAll(eventRecordDAO.getAllNotSyncedByType("EQUIPTEST"));
		data.addAll(eventRecordDAO.getAllNotSyncedByType("EQUIPEDIT"));
		
		JSONObject jsonChecklist;
		JSONObject jsonChecklistStep;
		JSONArray jsonArrayChecklistSteps;
		EventStepDAO eventStepDAO;
		List<EventStep> eventSteps;
		
		for (EventRecord eventRecord : data) {
			jsonChecklist = new JSONObject();
			jsonChecklist.put("EventRecordGuid", eventRecord.getGuid());
			jsonChecklist.put("ProductGuid", eventRecord.getProductGuid());
			jsonChecklist.put("EventReasonCode", eventRecord.getReasonCode());
			jsonChecklist.put("EventStatusCode", eventRecord.getStatusCode());
			jsonChecklist.put("TemplateCode", eventRecord.getTemplateCode());

			// StartedDate and CompletedDate are left out of the object when null, not sent as
			// null.
			if (eventRecord.getStartedDate() != null)
				jsonChecklist.put("StartedDate",
						timepointAdapter.format(eventRecord.getStartedDate()));
			if (eventRecord.getCompletedDate() != null)
				jsonChecklist.put("CompletedDate",
						timepointAdapter.format(eventRecord.getCompletedDate()));
			jsonChecklist.put("Notes", eventRecord.getNotes());
			
			jsonArrayChecklistSteps = new JSONArray();
			eventStepDAO = new EventStepDAO();
			
			// Steps are fetched by the record's GUID, with a new EventStepDAO for each record.
			eventSteps = eventStepDAO.getAllByEventRecordGuid(eventRecord.getGuid());
			for (EventStep eventStep : eventSteps) {
				// Steps with a null or empty answer are skipped, so a record with no answered
				// steps still goes out, carrying an empty ChecklistSteps array.
				if (!TextUtils.isEmpty(eventStep.getAnswer())) {
					jsonChecklistStep = new JSONObject();
					jsonChecklistStep.put("EventStepGuid", eventStep.getGuid());
					jsonChecklistStep.put("EventTemplateStepId",
							eventStep.getEventTemplateStepId());
					jsonChecklistStep.put("EventStatusCode",
							eventStep.getStatusCode());
					jsonChecklistStep.put("Answer", eventStep.getAnswer());
					// IssueFlag and Note appear only when the step has issue text: the flag is 2
					// if the issue is marked resolved and 1 if not. A step without issue text has
					// neither key.
					if(!TextUtils.isEmpty(eventStep.getIssue())){
						if(eventStep.isIssueResolved()){
							jsonChecklistStep.put("IssueFlag", 2);
						}
						else{
							jsonChecklistStep.put("IssueFlag", 1);
						}
						jsonChecklistStep.put("Note", eventStep.getIssue());
					}
					
					jsonArrayChecklistSteps.put(jsonChecklistStep);

				}

			}

			jsonChecklist.put("ChecklistSteps", jsonArrayChecklistSteps);

			jsonArray.put(jsonChecklist);
		}
		
		
		// Second pass: resolved product issues are sent in the checklist shape, with the
		// resolution's own GUID in the EventRecordGuid field.
		List<IssueResolution> resolvedProducts = new ArrayList<IssueResolution>();
		IssueResolutionDAO dao = new IssueResolutionDAO();
		resolvedProducts.addAll(dao.getAllProductResolved());
		for(IssueResolution issueResolution : resolvedProducts){
			jsonChecklist = new JSONObject();
			jsonChecklist.put("EventRecordGuid", issueResolution.getGuid());
			jsonChecklist.put("ProductGuid", issueResolution.getProductGUID());
			jsonChecklist.put("EventReasonCode", "ONDEMAND");
			jsonChecklist.put("EventStatusCode", issueResolution.getEventStatusCode());
			jsonChecklist.put("TemplateCode", issueResolution.getTemplateCode());
			
			// Both dates are formatted here without the null checks used in the event-record pass
			// above.
			jsonChecklist.put("StartedDate",
					timepointAdapter.format(issueResolution.getCreateDateTime()));
			jsonChecklist.put("CompletedDate",
					timepointAdapter.format(issueResolution.getCompleteDateTime()));
			
			jsonChecklist.put("Notes", issueResolution.getResolutionNote());
			
			// An empty steps array is still attached so every element of the result carries a
			// ChecklistSteps key.
			jsonArrayChecklistSteps = new JSONArray();
			jsonChecklist.put("ChecklistSteps", jsonArrayChecklistSteps);

			jsonArray.put(jsonChecklist);
		}
		

		return jsonArray;
	}

}
