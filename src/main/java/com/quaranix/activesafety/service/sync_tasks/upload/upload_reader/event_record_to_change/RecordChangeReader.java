/*
 * Reads the upload response's array of event record GUID replacements and applies each pair
 * locally. For each element it renames image identifiers from the original GUID to the new one
 * immediately and records the pair. Record GUIDs are swapped only after the whole array has been
 * read, in arrival order. The parser is returned on the array's closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.event_record_to_change;

import android.content.Context;
import android.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordChangeReader  extends  UploadJSONReader{

    public RecordChangeReader(Context context) {
        super(context);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser jp) throws IOException {
        // Pairs are stored as (original, new) so that every record swap runs after all image
        // swaps. A duplicate pair is stored and applied twice.
        List<Pair<String, String>> changes = new ArrayList<>();
        ObjectMapper mapper = new ObjectMapper();

        while(jp.nextToken() != JsonToken.END_ARRAY) {
            JsonNode tree = jp.readValueAsTree();
            UploadResponseEventRecordsToChange eventRecord =
                    mapper.convertValue(tree, UploadResponseEventRecordsToChange.class);
            changes.add(new Pair<>(eventRecord.OriginalEventRecordGuid,  eventRecord.NewEventRecordGuid));
            new AdapterSync().swapImageIdentifier(eventRecord.OriginalEventRecordGuid,  eventRecord.NewEventRecordGuid);
        }

        for(Pair<String, String> change : changes){
            new AdapterSync().syncSwapRecordsGuid(change.first, change.second);
        }

        return jp;
    }


    @Override
    protected String getName(Context context) {
        return "Event Record Changes Reader";
    }
}
