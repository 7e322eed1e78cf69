/*
 * Reads a JSON array of event reasons one element at a time, maps each through
 * EventReasonMobileModel to an EventReason with id, code, name and status, and stores it through
 * AdapterSync. The inherited elementCount rises with each element, and the parser goes back to the
 * caller resting on END_ARRAY.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.event_reason_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.EventReason;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class EventReasonReader extends DownloadJSONReader {
    
    private static final String TAG = EventReasonReader.class.getCanonicalName();
    
    public EventReasonReader(Context context, Integer mainId) {
        super(context, mainId);
    }
    
    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_event_reason);
    }
    
    @Override
    protected JsonParser readContent(final Context context, final JsonParser aParser) throws IOException {
        
        final ObjectMapper mapper = new ObjectMapper();
        
        // The loop expects the parser inside the array; each pass reads one complete element as a
        // tree before mapping it.
        while (aParser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            
            final JsonNode node = aParser.readValueAsTree();
            
            final EventReasonMobileModel reasonMobileModel = mapper.convertValue(node, EventReasonMobileModel.class);
            final EventReason reason = new EventReason();
            // The id is taken as given, so an element without EventReasonId is passed on with id
            // 0.
            reason.setId(reasonMobileModel.EventReasonId);
            reason.setName(reasonMobileModel.Name);
            reason.setCode(reasonMobileModel.EventReasonCode);
            reason.setStatus(reasonMobileModel.Status);
            
            new AdapterSync().syncDownloadEventReason(reason);
        }
        return aParser;
    }
    
}
