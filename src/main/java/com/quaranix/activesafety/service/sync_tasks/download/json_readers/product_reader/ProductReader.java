package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;

/**
 * Streams the equipment array of a regular sync, storing each product as soon as it is read.
 * Status "D" removes the product with its tags, checklists and records; any other status inserts
 * or replaces it.
 */
public class ProductReader extends DownloadJSONReader {

    private static final String TAG = ProductReader.class.getSimpleName();

    public ProductReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_product);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final AdapterSync adapterSync = new AdapterSync();
        final ProductDAO productDAO = new ProductDAO();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final ProductMobileModelV80 model = mapper.convertValue(node, ProductMobileModelV80.class);

            final Product product = new Product();
            product.fillFromProductMobileModelV80(model, dateAdapter);

            if ("D".equals(model.Status)) {
                adapterSync.deleteProductByGuid(product.getGuid());
            } else {
                keepIdentifiers(product, productDAO.getByGuid(product.getGuid()));
                if (!productDAO.update(product)) {
                    productDAO.insert(product);
                }
            }
        }
        return parser;
    }

    /**
     * The product rows carry no identifier: RFID, tag type and serial number come with the Tags
     * section, so a changed product keeps the ones already stored for it.
     */
    static void keepIdentifiers(Product product, Product stored) {
        if (stored == null) {
            return;
        }
        product.setRfid(stored.getRfid());
        product.setTagType(stored.getTagType());
        product.setSerialNumber(stored.getSerialNumber());
    }
}
