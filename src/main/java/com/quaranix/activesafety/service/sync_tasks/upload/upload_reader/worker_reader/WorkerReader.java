/*
 * Walks the response's worker array, maps each element onto UploadResponsePersonV80, and hands the
 * parser back on the array's closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.worker_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;

import java.io.IOException;

public class WorkerReader  extends UploadJSONReader {
    private static final String TAG = WorkerReader.class.getCanonicalName();


    public WorkerReader(Context context) {
        super(context);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser jp) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // Relies on the parser starting just inside the array. readValueAsTree swallows a whole
        // element, so the next nextToken yields another element or END_ARRAY. Unmappable values
        // make convertValue throw IllegalArgumentException.
        while(jp.nextToken() != JsonToken.END_ARRAY) {
            JsonNode node = jp.readValueAsTree();
            UploadResponsePersonV80 person = mapper.convertValue(node, UploadResponsePersonV80.class);

        }
        return jp;
    }


    @Override
    protected String getName(Context context) {
        return "Reading Workers";
    }
}
