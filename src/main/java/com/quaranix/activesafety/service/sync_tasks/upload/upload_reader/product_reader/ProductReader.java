/*
 * Walks the response's product array, maps each element onto UploadResponseProductV80, and returns
 * the parser on the array's closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.product_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;

import java.io.IOException;

public class ProductReader  extends UploadJSONReader {
    private static final String TAG = ProductReader.class.getCanonicalName();


    public ProductReader(Context context) {
        super(context);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser jp) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // Assumes the parser sits just inside the array. readValueAsTree consumes a whole element,
        // so each nextToken lands on the next element or on END_ARRAY. A value that cannot be
        // mapped makes convertValue throw IllegalArgumentException.
        while(jp.nextToken() != JsonToken.END_ARRAY) {
            JsonNode node = jp.readValueAsTree();
            UploadResponseProductV80 product = mapper.convertValue(node, UploadResponseProductV80.class);
        }
        return jp;
    }


    @Override
    protected String getName(Context context) {
        return "Reading Products";
    }
}
