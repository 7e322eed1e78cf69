/*
 * Turns each object of the downloaded event template settings array into an EventTemplateSettings
 * entity and hands it to AdapterSync one at a time, so the whole array is never held in memory. It
 * fits into DownloadJSONReader through two methods: getName gives the label for this step, and
 * readContent consumes the array's elements and counts them in the inherited elementCount.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_template_settings_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.inspection.EventTemplateSettings;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the event template settings, storing each one through AdapterSync as soon as it is read.
 */
public class EventTemplateSettingsReader extends DownloadJSONReader {

    private static final String TAG = EventTemplateSettingsReader.class.getSimpleName();

    public EventTemplateSettingsReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_event_template_settings);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final AdapterSync adapterSync = new AdapterSync();

        // The loop expects the parser to sit just inside the array. Each nextToken lands on an
        // element's opening token, and the loop stops with the parser on END_ARRAY, which is where
        // it is returned.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final EventTemplateSettingsMobileModel model = mapper.convertValue(node, EventTemplateSettingsMobileModel.class);

            final EventTemplateSettings settings = new EventTemplateSettings();
            settings.setTemplateCode(model.TemplateCode);
            // The flags are primitive booleans on the model, so a key missing from the JSON
            // arrives here as false.
            settings.setAllProductTypes(model.AllProductTypes);
            settings.setCheckOutAssignRequired(model.CheckOutAssignRequired);
            settings.setWorkerSignatureRequired(model.WorkerSignatureRequired);
            settings.setStatus(model.Status);

            adapterSync.syncDownloadEventTemplateSettings(settings);
        }
        return parser;
    }
}
