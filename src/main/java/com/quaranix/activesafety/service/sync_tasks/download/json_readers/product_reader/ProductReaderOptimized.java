/*
 * Reads every element of the equipment array into Product objects, split by status into a delete
 * list and a store list, and only then writes to the database. Deletions run first as one DBFlow
 * transaction, then inserts as a second, and both run synchronously, so readContent returns only
 * after every row is written. Identifier fields are carried over from stored rows through
 * ProductReader.keepIdentifiers, the same rule the streaming ProductReader applies. Every product
 * stays in memory until the array ends, so memory grows with the array.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.AppDatabase;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-sync variant of ProductReader: reads the whole equipment array first, then removes the
 * deleted products and stores the others, each group in one transaction run synchronously.
 */
public class ProductReaderOptimized extends DownloadJSONReader {

    private static final String TAG = ProductReaderOptimized.class.getSimpleName();

    public ProductReaderOptimized(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_product);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // One mapper and one date adapter serve all elements; fillFromProductMobileModelV80 uses
        // the adapter for the ISO 8601 date fields.
        final ObjectMapper mapper = new ObjectMapper();
        final DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final List<Product> deleted = new ArrayList<>();
        final List<Product> products = new ArrayList<>();

        // Nothing is written inside this loop; an empty array leaves both lists empty, and the
        // transactions below then process no model.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final ProductMobileModelV80 model = mapper.convertValue(node, ProductMobileModelV80.class);

            final Product product = new Product();
            product.fillFromProductMobileModelV80(model, dateAdapter);
            // Only the exact status "D" counts as deleted; null, "U" or any other status goes to
            // the store list.
            if ("D".equals(model.Status)) {
                deleted.add(product);
            } else {
                products.add(product);
            }
        }

        final AdapterSync adapterSync = new AdapterSync();
        // executeSync runs the transaction on the calling thread despite the builder's name, so
        // all deletions finish before the insert transaction starts.
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(
                        new ProcessModelTransaction.Builder<>(
                                (ProcessModelTransaction.ProcessModel<Product>) (product, wrapper) ->
                                        adapterSync.deleteProductByGuid(product.getGuid())
                        ).addAll(deleted).build()
                ).build().executeSync();

        // The insert replaces a stored row with the same guid, keeping its identifiers.
        final ProductDAO productDAO = new ProductDAO();
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(
                        new ProcessModelTransaction.Builder<>(
                                (ProcessModelTransaction.ProcessModel<Product>) (product, wrapper) -> {
                                    // Before its insert, each product takes the RFID, tag type and
                                    // serial number of the stored row with the same guid, when
                                    // such a row exists.
                                    ProductReader.keepIdentifiers(product, productDAO.getByGuid(product.getGuid()));
                                    productDAO.insert(product);
                                }
                        ).addAll(products).build()
                ).build().executeSync();

        // The parser is handed back on END_ARRAY after both transactions have finished.
        return parser;
    }
}
