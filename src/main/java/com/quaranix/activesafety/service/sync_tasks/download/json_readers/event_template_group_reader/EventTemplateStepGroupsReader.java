/*
 * Streams a JSON array of event template step groups, binding each element to
 * EventTemplateStepGroupsMobileModel. Each element's fields are copied onto an
 * EventTemplateStepGroup, which is passed to AdapterSync for storage one element at a time, with
 * no enclosing transaction here.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_group_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class EventTemplateStepGroupsReader extends DownloadJSONReader {
	private static final String TAG = EventTemplateStepGroupsReader.class.getName();
	
	public EventTemplateStepGroupsReader(Context context, Integer lastSyncId) {
		super(context, lastSyncId);
	}
	
	@Override
	protected String getName(Context context) {
		return context.getString(R.string.label_sync_download_groups);
	}
	
	@Override
	protected JsonParser readContent(Context context, JsonParser jParser) throws IOException {
		ObjectMapper objectMapper = new ObjectMapper();
		
		// Expects the parser just past START_ARRAY; elementCount rises once per element, and the
		// loop ends on the closing bracket, leaving the parser there for the caller.
		while(jParser.nextToken() != JsonToken.END_ARRAY) {
			elementCount++;
			JsonNode jsonMobileModel = jParser.readValueAsTree();
			EventTemplateStepGroupsMobileModel mobileModel = objectMapper.convertValue(jsonMobileModel, EventTemplateStepGroupsMobileModel.class);
			EventTemplateStepGroup eventTemplateStepGroup = new EventTemplateStepGroup();
			eventTemplateStepGroup.setStepID(mobileModel.EventTemplateStepId);
			eventTemplateStepGroup.setGroupID(mobileModel.GroupId);
			eventTemplateStepGroup.setGroupName(mobileModel.GroupName);
			// The entity's id takes the event template id, while the step id goes to setStepID.
			eventTemplateStepGroup.setId(mobileModel.EventTemplateId);
			eventTemplateStepGroup.setSortOrder(mobileModel.SortOrder);
			eventTemplateStepGroup.setStatus(mobileModel.Status);
			// A new AdapterSync handles each element, so each group is written before the next
			// element is read.
			new AdapterSync().syncDownloadEventTemplateStepGroup(eventTemplateStepGroup);
		}
		
		return jParser;
	}
}
