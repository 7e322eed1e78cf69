/*
 * Reads a JSON array of divisions element by element and converts each through DivisionMobileModel
 * into a Division with its own and its parent's id and GUID, which AdapterSync then stores. The
 * inherited elementCount grows by one per element, and the parser is returned positioned on the
 * closing END_ARRAY.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.division_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class DivisionReader extends DownloadJSONReader {
    
    private static final String TAG = DivisionReader.class.getCanonicalName();
    
    public DivisionReader(Context context, Integer mainId) {
        super(context, mainId);
    }
    
    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_division);
    }
    
    @Override
    protected JsonParser readContent(final Context context, final JsonParser aParser) throws IOException {
        
        final ObjectMapper mapper = new ObjectMapper();
        
        // The parser must already be inside the array; each nextToken lands on an element start,
        // and readValueAsTree then consumes that whole object.
        while (aParser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            
            final JsonNode node = aParser.readValueAsTree();
            
            final DivisionMobileModel divisionMobileModel = mapper.convertValue(node, DivisionMobileModel.class);
            final Division division = new Division();
            division.setId(divisionMobileModel.DivisionId);
            division.setGuid(divisionMobileModel.OrgUnitGuid);
            division.setName(divisionMobileModel.DivisionName);
            division.setStatus(divisionMobileModel.Status);
            // When the element carries no ParentDivisionId, the parent id passed on is null, since
            // that field has no default.
            division.setParentId(divisionMobileModel.ParentDivisionId);
            division.setParentGuid(divisionMobileModel.ParentOrgUnitGuid);
            
            new AdapterSync().syncDownloadDivision(division);
        }
        return aParser;
    }
    
}
