/*
 * Streams a JSON array of depot types, mapping each element through ProductDepotTypeMobileModel
 * into a DepotType that AdapterSync stores. readContent overrides DownloadJSONReader; it counts
 * elements in the inherited elementCount and hands the parser back once it stands on the array's
 * closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_type_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class DepotTypeReader extends DownloadJSONReader {
    
    private static final String TAG = DepotTypeReader.class.getCanonicalName();
    
    public DepotTypeReader(Context context, Integer mainId) {
        super(context, mainId);
    }
    
    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_depot_type);
    }
    
    @Override
    protected JsonParser readContent(final Context context, final JsonParser aParser) throws IOException {
        
        final ObjectMapper mapper = new ObjectMapper();
        
        // Each nextToken call moves onto the next element's start, and the loop ends on END_ARRAY,
        // so the parser must already be inside the array when this method is called.
        while (aParser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            
            final JsonNode node = aParser.readValueAsTree();
            
            final ProductDepotTypeMobileModel typeMobileModel = mapper.convertValue(node, ProductDepotTypeMobileModel.class);
            final DepotType depotType = new DepotType();
            // The int id widens to long, and an element without ProductDepotTypeId yields id 0.
            depotType.setId((long) typeMobileModel.ProductDepotTypeId);
            depotType.setGuid(typeMobileModel.LocationTypeGuid);
            depotType.setName(typeMobileModel.Name);
            depotType.setStatus(typeMobileModel.Status);
            
            new AdapterSync().syncDownloadDepotType(depotType);
        }
        return aParser;
    }
    
}
