/*
 * Builds the upload payload for products that are pending creation, under the label
 * ProductCommissions. setData reads those products and maps each one to its GUID, model, site,
 * area and dates. It nests a ProductTags array with the tags found for that product's GUID, then
 * logs how many objects it built before returning the array.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import android.util.Log;

import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCommissionJsonProvider extends UploadJsonProvider {

    private final static String TAG = ProductCommissionJsonProvider.class.getSimpleName();

    public ProductCommissionJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "ProductCommissions";
    }

    @Override
    protected JSONArray setData() throws Exception {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonDecommission;
        JSONObject jsonTagProduct;

        ProductDAO productDAO = new ProductDAO();
        TagProductDAO tagProductDAO;

        List<Product> recentlyCommissionedProducts;
        List<TagProduct> tagsProduct;


        DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

        // getAllPendingCreate decides which products are sent; an empty result gives an empty
        // array and a logged count of 0.
        recentlyCommissionedProducts = productDAO.getAllPendingCreate();
        JSONArray tagJsonArray;

        for (Product pendingProduct : recentlyCommissionedProducts) {

            jsonDecommission = new JSONObject();
            jsonDecommission.put("ProductGuid", pendingProduct.getGuid());
            jsonDecommission.put("ProductModelGuid", pendingProduct.getProductModelGuid());
            jsonDecommission.put("ProductModelId", pendingProduct.getProductModelId());
            jsonDecommission.put("SiteId", pendingProduct.getSiteId());
            jsonDecommission.put("AreaGuid", pendingProduct.getAreaGuid());
            // With no end-of-service date, null is passed to put, and org.json's put removes the
            // key for a null value. The field is then absent, the same outcome as the if-guard on
            // CreateDateTime below.
            jsonDecommission.put("EndOfServiceDate", pendingProduct.getEndServiceDate() != null
                    ? timepointAdapter.format(pendingProduct.getEndServiceDate()) : null);
            if (pendingProduct.getCreateDate() != null)
                jsonDecommission.put("CreateDateTime", timepointAdapter.format(pendingProduct.getCreateDate()));

            tagJsonArray = new JSONArray();
            tagProductDAO = new TagProductDAO();
            // Tags are looked up per product by GUID, each giving its GUID, identifier and type
            // code; a product with no tags still carries an empty ProductTags array.
            tagsProduct = tagProductDAO.getAllByProductGuid(pendingProduct.getGuid());

            for (TagProduct tagProduct : tagsProduct) {
                jsonTagProduct = new JSONObject();
                jsonTagProduct.put("TagGuid", tagProduct.getGuid());
                jsonTagProduct.put("Identifier", tagProduct.getIdentifier());
                jsonTagProduct.put("TagTypeCode", tagProduct.getTypeCode());
                tagJsonArray.put(jsonTagProduct);
            }
            jsonDecommission.put("ProductTags", tagJsonArray);

            jsonArray.put(jsonDecommission);
        }

        // Debug log of the number of product objects prepared, 0 when nothing is pending.
        Log.d(TAG, "Commission for upload: " + jsonArray.length());

        return jsonArray;
    }

}
