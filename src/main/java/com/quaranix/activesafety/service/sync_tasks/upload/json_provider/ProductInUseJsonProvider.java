/*
 * Reports the first use of products under the label ProductsInUse. setData reads the pending
 * first-use rows and emits one object per row with the product GUID and, when known, the ISO 8601
 * date of first use.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.ProductFirstUseDAO;
import com.quaranix.activesafety.model.data.ProductFirstUse;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;
import com.quaranix.activesafety.util.date.DateAdapter;
import com.quaranix.activesafety.util.date.Iso8601TimepointAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInUseJsonProvider extends UploadJsonProvider {

    public ProductInUseJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {

        return "ProductsInUse";
    }

    @Override
    protected JSONArray setData() throws Exception {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonFirstUse;

        DateAdapter timepointAdapter = new Iso8601TimepointAdapter();

        int x = 0;
        ProductFirstUse firstUse;
        ProductFirstUseDAO firstUseDAO = new ProductFirstUseDAO();
        // getAllPending decides which rows are sent; none pending gives an empty array.
        List<ProductFirstUse> productFirstUses = firstUseDAO.getAllPending();

        while (x < productFirstUses.size()) {
            jsonFirstUse = new JSONObject();
            firstUse = productFirstUses.get(x);
            jsonFirstUse.put("ProductGuid", firstUse.getProductGuid());
            // When no first-use date is set, DateFirstUse is left out and the object carries only
            // ProductGuid.
            if (firstUse.getFirstUseDate() != null)
                jsonFirstUse.put("DateFirstUse", timepointAdapter
                        .format(firstUse.getFirstUseDate()));
            jsonArray.put(jsonFirstUse);
            x++;
        }

        return jsonArray;
    }

}
