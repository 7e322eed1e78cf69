/*
 * Walks a JSON array of artifacts, counting each element into elementCount and binding it to
 * ArtifactMobileModel, then returns the parser on the array's closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.artifact_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class ArtifactReader extends DownloadJSONReader{

    private static final String TAG = ArtifactReader.class.getCanonicalName();

    public ArtifactReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // Expects the parser on the array's START_ARRAY. readValueAsTree consumes a whole element,
        // so the next nextToken lands on the following element or on END_ARRAY. For an array of
        // three objects, elementCount grows by three.
        while(parser.nextToken() != JsonToken.END_ARRAY){
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            ArtifactMobileModel artifact = mapper.convertValue(node, ArtifactMobileModel.class);

        }

        return parser;
    }


    @Override
    protected String getName(Context context) {
        return "Reading artifacts";
    }
}
