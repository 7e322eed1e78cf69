/*
 * Streams a JSON array of event template product types, binding each element to
 * EventTemplateProductTypesMobileModelV70. Its template code, product type id and status are then
 * stored through AdapterSync, one element per call.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_product_types_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventTemplateProductTypes;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class EventTemplateProductTypesReader extends DownloadJSONReader {
	public EventTemplateProductTypesReader(Context context, Integer lastSyncId) {
		super(context, lastSyncId);
	}
	
	@Override
	protected String getName(Context context) {
		return context.getString(R.string.label_sync_download_inspections_template_product_types);
	}
	
	@Override
	protected JsonParser readContent(Context context, JsonParser jParser) throws IOException {
		ObjectMapper objectMapper = new ObjectMapper();
		// Same loop contract as the other readers: it starts past START_ARRAY, counts each element
		// and stops on END_ARRAY.
		while(jParser.nextToken() != JsonToken.END_ARRAY) {
			elementCount++;
			JsonNode jsonMobileModel = jParser.readValueAsTree();
			// Keys must match the field names exactly, since the model declares no aliases; a
			// missing ProductTypeId stays 0.
			EventTemplateProductTypesMobileModelV70 mobileModel = objectMapper.convertValue(jsonMobileModel, EventTemplateProductTypesMobileModelV70.class);
			EventTemplateProductTypes eventTemplateProductTypes = new EventTemplateProductTypes();
			eventTemplateProductTypes.setTemplateCode(mobileModel.TemplateCode);
			eventTemplateProductTypes.setProductTypeId(mobileModel.ProductTypeId);
			eventTemplateProductTypes.setStatus(mobileModel.Status);
			// Each element is written at once with a new AdapterSync, before the next token is
			// read.
			new AdapterSync().syncDownloadEventTemplateProductTypes(eventTemplateProductTypes);
		}
		return jParser;
	}
}
