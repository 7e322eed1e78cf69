/*
 * Reads the equipment type array of a download element by element. Each type's id, name, parent
 * id, hierarchy level, position and status are copied onto a ProductType and passed to AdapterSync
 * straight away. Types are stored in the order the server sends them, and no sorting of parents
 * before children happens here. Each element adds one to elementCount.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_type_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.ProductType;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the equipment type tree, storing each type through AdapterSync as soon as it is read.
 */
public class ProductTypeReader extends DownloadJSONReader {

    private static final String TAG = ProductTypeReader.class.getSimpleName();

    public ProductTypeReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_product_type);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // One mapper and one AdapterSync are reused for every element.
        final ObjectMapper mapper = new ObjectMapper();
        final AdapterSync adapterSync = new AdapterSync();

        // The loop ends at END_ARRAY; an empty array stores nothing.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final ProductTypeMobileModel model = mapper.convertValue(node, ProductTypeMobileModel.class);

            final ProductType productType = new ProductType();
            // The server's id becomes the local id, so setParentId can refer to another stored
            // type by the same numbering.
            productType.setId(model.ProductTypeId);
            productType.setName(model.Name);
            productType.setParentId(model.ParentProductTypeId);
            productType.setHierarchyLevel(model.HierarchyLevel);
            productType.setHierarchyPosition(model.HierarchyPosition);
            productType.setStatus(model.Status);

            // A type the database refused is only logged; the rest of the tree is still stored.
            if (!adapterSync.syncDownloadProductType(productType)) {
                // The id and status in the log identify the refused row; the loop goes on to the
                // next element.
                Log.w(TAG, "Product type " + model.ProductTypeId + " not stored (status " + model.Status + ")");
            }
        }
        // The parser is handed back on END_ARRAY for the next section.
        return parser;
    }
}
