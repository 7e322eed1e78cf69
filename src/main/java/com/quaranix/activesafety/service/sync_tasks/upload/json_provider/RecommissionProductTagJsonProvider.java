/*
 * Reports product tags pending recommission under the label RecommissionTags. setData emits one
 * object per tag, holding its GUID, identifier, owning product GUID and type code.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommissionProductTagJsonProvider extends UploadJsonProvider {

    public RecommissionProductTagJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "RecommissionTags";
    }

    @Override
    protected JSONArray setData() throws Exception {

        JSONArray jsonData = new JSONArray();

        // The wildcard type lets the DAO return any TagProduct subtype; elements are read only
        // through TagProduct getters, and an empty list gives an empty array.
        List<? extends TagProduct> tagsProduct = new RecommissionDAO()
                .getAllProductPending();

        JSONObject jsonRecommission;

        for (TagProduct tagProduct : tagsProduct) {

            jsonRecommission = new JSONObject();
            jsonRecommission.put("TagGuid", tagProduct.getGuid());
            jsonRecommission.put("Identifier", tagProduct.getIdentifier());
            jsonRecommission.put("ProductGuid", tagProduct.getProductGuid());
            jsonRecommission.put("TagTypeCode", tagProduct.getTypeCode());
            jsonData.put(jsonRecommission);
        }
        return jsonData;
    }

}
