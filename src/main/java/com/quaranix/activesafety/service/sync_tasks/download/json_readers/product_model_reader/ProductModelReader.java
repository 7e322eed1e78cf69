/*
 * Reads the equipment model array of a download one element at a time. Each element's fields are
 * mapped onto a ProductModel, which AdapterSync stores before the next element is parsed.
 * readContent starts with the parser inside the array, loops until END_ARRAY, counts each element
 * in the inherited elementCount and returns the parser so the caller can read the next section.
 * parseModelClaim builds the same kind of ProductModel from a capital claim answer but does not
 * store it.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_model_reader;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;
import com.quaranix.activesafety.sync.capital_claim.ClaimResponseModel;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.io.IOException;
import java.text.ParseException;

/**
 * Streams the equipment model array, storing each model through AdapterSync as soon as it is read.
 * Also turns the model of a capital claim answer into a ProductModel.
 */
public class ProductModelReader extends DownloadJSONReader {

    /**
     * Log tag for manufacture dates that fail to parse.
     */
    private static final String TAG = ProductModelReader.class.getSimpleName();

    public ProductModelReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        // The label shown while this section downloads comes from the app's string resources.
        return context.getString(R.string.label_sync_download_product_model);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // One mapper, one date adapter and one AdapterSync are created per array and reused for
        // every element.
        final ObjectMapper mapper = new ObjectMapper();
        final DateAdapter dateAdapter = new Iso8601TimepointAdapter();
        final AdapterSync adapterSync = new AdapterSync();

        // Each pass handles one element; an empty array stores nothing and leaves elementCount
        // unchanged.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            // readValueAsTree consumes the whole object, nested values included, so the next
            // nextToken lands on the following element or on END_ARRAY.
            final JsonNode node = parser.readValueAsTree();
            // convertValue copies the tree onto ProductModelMobileModel by field name.
            final ProductModelMobileModel model = mapper.convertValue(node, ProductModelMobileModel.class);

            final ProductModel productModel = new ProductModel();
            productModel.setProductModelId(model.ProductModelId);
            productModel.setProductModelGuid(model.ProductModelGuid);
            productModel.setName(model.ProductModelName);
            productModel.setDescription(model.ProductModelDescription);
            productModel.setProductTypeId(model.ProductTypeId);
            productModel.setCompanyGuid(model.CompanyGuid);
            productModel.setImageName(model.ImageFileName);
            productModel.setPdfName(model.PdfFileName);
            productModel.setEndOfServiceLifeMonths(model.EndOfServiceLifeMonths);
            productModel.setEndOfServiceRequired(model.EndOfServiceDateRequired);
            productModel.setFitRequired(model.FitRequire);
            // A malformed date leaves only the manufacture date unset.
            try {
                // A null date is not parsed, so the ProductModel keeps the value it was built
                // with.
                if (model.ManufacturedDateTime != null) {
                    productModel.setManufacturedDateTime(dateAdapter.parse(model.ManufacturedDateTime));
                }
            } catch (ParseException e) {
                Log.e(TAG, "Bad manufacture date of model " + model.ProductModelGuid);
            }
            // Status is copied whether or not the date parsed, because the catch above only logs.
            productModel.setStatus(model.Status);

            // The model is stored before the next element is read, so the models stored before an
            // IOException stay stored.
            adapterSync.syncDownloadProductModel(context, productModel);
        }
        // The parser is handed back on END_ARRAY.
        return parser;
    }

    /**
     * The model of a claimed equipment as the app stores it. The claim carries no model id, so it
     * stays 0 until the model comes with a download.
     */
    public static ProductModel parseModelClaim(ClaimResponseModel.ClaimProductModel claimModel) {
        ProductModel productModel = new ProductModel();
        productModel.setProductModelGuid(claimModel.ProductModelGuid);
        productModel.setName(claimModel.ProductModelName);
        productModel.setDescription(claimModel.ProductModelDescription);
        // ProductTypeId is copied only when the claim has one; otherwise the ProductModel keeps
        // the type id it was built with.
        if (claimModel.ProductTypeId != null) {
            productModel.setProductTypeId(claimModel.ProductTypeId);
        }
        productModel.setCompanyGuid(claimModel.CompanyGuid);
        productModel.setImageName(claimModel.ImageFileName);
        productModel.setPdfName(claimModel.PdfFileName);
        // The claim's manufacture date goes straight to the setter, with no DateAdapter parsing as
        // in readContent.
        productModel.setManufacturedDateTime(claimModel.ManufacturedDateTime);
        productModel.setEndOfServiceLifeMonths(claimModel.EndOfServiceLifeMonths);
        productModel.setEndOfServiceRequired(claimModel.EndOfServiceDateRequired);
        productModel.setFitRequired(claimModel.FitRequire);
        productModel.setStatus(claimModel.Status);
        return productModel;
    }
}
