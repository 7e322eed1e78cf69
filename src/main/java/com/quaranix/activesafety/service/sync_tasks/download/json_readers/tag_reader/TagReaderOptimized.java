/*
 * Reads the whole tag array through TagReader.buildTag and splits the tags by status before
 * touching the database. Live tags go to AdapterSync.insertTagsAllTransaction in one call. After
 * that, the deleted tags are passed one by one to AdapterSync.insertDownloadTag inside a DBFlow
 * transaction that runs on the calling thread. One tag DAO and one product DAO are shared by every
 * deleted tag. Every tag stays in memory until the array ends.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-sync variant of TagReader: reads the whole tag array first, then stores the live tags and
 * updates their products in one batch. Deleted tags are stored marked "D", which every tag query
 * leaves out, without touching their products.
 */
public class TagReaderOptimized extends DownloadJSONReader {

    private static final String TAG = TagReaderOptimized.class.getSimpleName();

    public TagReaderOptimized(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_tag);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final List<TagProduct> tags = new ArrayList<>();
        final List<TagProduct> deletedTags = new ArrayList<>();

        // Nothing is written inside this loop; an empty array leaves both lists empty.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            // buildTag sets the product guid, active flag and sync flag the same way the streaming
            // TagReader does, so both readers prepare tags alike.
            final TagProduct tagProduct = TagReader.buildTag(mapper.convertValue(node, TagMobileModelV80.class));
            // The split uses the tag's own status, and only the exact value "D" goes to the
            // deleted list.
            if ("D".equals(tagProduct.getStatus())) {
                deletedTags.add(tagProduct);
            } else {
                tags.add(tagProduct);
            }
        }

        final AdapterSync adapterSync = new AdapterSync();
        // Live tags are written before the deleted ones, even when the list is empty.
        adapterSync.insertTagsAllTransaction(tags);

        final TagProductDAO tagProductDAO = new TagProductDAO();
        final ProductDAO productDAO = new ProductDAO();
        // executeSync makes readContent return only after every deleted tag has been processed.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(
                        new ProcessModelTransaction.Builder<>(
                                (ProcessModelTransaction.ProcessModel<TagProduct>) (tagProduct, wrapper) ->
                                        adapterSync.insertDownloadTag(tagProductDAO, productDAO, tagProduct)
                        ).addAll(deletedTags).build()
                ).build().executeSync();

        return parser;
    }
}
