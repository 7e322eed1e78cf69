package com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the tag array of a regular sync. Each tag goes through AdapterSync as soon as it is
 * read, which also copies an identifier or serial tag onto its product; status "D" removes it.
 */
public class TagReader extends DownloadJSONReader {

    private static final String TAG = TagReader.class.getSimpleName();

    public TagReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_tag);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final AdapterSync adapterSync = new AdapterSync();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            adapterSync.syncDownloadTag(buildTag(mapper.convertValue(node, TagMobileModelV80.class)));
        }
        return parser;
    }

    /**
     * A downloaded tag starts with nothing pending to upload. A product tag also names its product
     * in productGuid, which the app's tag queries use.
     */
    static TagProduct buildTag(TagMobileModelV80 model) {
        TagProduct tagProduct = new TagProduct();
        tagProduct.fillFromTagMobileModelV80(model);
        if (model.EntityTableId == TagProduct.TABLE_PRODUCT) {
            tagProduct.setProductGuid(model.EntityPkGuid);
        }
        tagProduct.setActiveInd("D".equals(model.Status) ? "N" : "Y");
        tagProduct.setInternalSync(0);
        return tagProduct;
    }
}
