/*
 * Uploads product sub-status changes under the label ProductUpdates. setData reads the products
 * whose sub-status is pending update and sends, for each one, its GUID, the sub-status and, when
 * set, the ISO 8601 change time.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductUpdatesJsonProvider extends UploadJsonProvider {

    private static final String TAG = ProductUpdatesJsonProvider.class
            .getSimpleName();

    public ProductUpdatesJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "ProductUpdates";
    }

    @Override
    protected JSONArray setData() throws Exception {

        JSONArray jsonArray = new JSONArray();
        DateAdapter timepointAdapter = new Iso8601TimepointAdapter();
        JSONObject jsonProduct;

        ProductDAO productDAO;

        List<Product> subStatusPendingUpdate;

        productDAO = new ProductDAO();

        // Only products returned by getAllSubStatusPendingUpdate are included; an empty result
        // gives an empty array.
        subStatusPendingUpdate = productDAO.getAllSubStatusPendingUpdate();

        for (Product product : subStatusPendingUpdate) {

            jsonProduct = new JSONObject();

            jsonProduct.put("ProductGuid", product.getGuid());
            // The product's sub-status is sent under the EquipmentStatusCode key.
            jsonProduct.put("EquipmentStatusCode",
                    product.getSubStatus());
            // ChangeDateTime is present only when the product has a changed date.
            if (product.getChangedDate() != null) {
                jsonProduct.put("ChangeDateTime", timepointAdapter
                        .format(product.getChangedDate()));
            }
            jsonArray.put(jsonProduct);
        }
        return jsonArray;
    }

}
