/*
 * Reports area tags that were replaced, under the label RecommissionAreaTags. For each pending
 * area recommission record, setData finds the existing tag that has the old identifier and the
 * same type code. It then sends the old and new tag GUIDs together with the new identifier, site,
 * area and type code.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.RecommissionDAO;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.Recommission;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommissionAreaTagJsonProvider extends UploadJsonProvider {

    public RecommissionAreaTagJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "RecommissionAreaTags";
    }

    @Override
    protected JSONArray setData() throws Exception {

        JSONArray jsonData = new JSONArray();

        TagProductDAO tagProductDAO;

        // The loop below reads these Recommission elements as TagProduct, which compiles only
        // because Recommission is a TagProduct.
        List<Recommission> tagsProduct = new RecommissionDAO()
                .getAllAreaPending();

        TagProduct tempTag;
        tagProductDAO = new TagProductDAO();

        JSONObject jsonRecommission;

        for (TagProduct tagProduct : tagsProduct) {

            // The old tag is matched on the old identifier plus type code, and its GUID is read on
            // the next lines, so each pending record needs such a matching tag row.
            tempTag = tagProductDAO.getByIdentifierAndType(tagProduct.getIdentifierOld(), tagProduct.getTypeCode());

            jsonRecommission = new JSONObject();
            jsonRecommission.put("NewTagGuid", tagProduct.getGuid());
            jsonRecommission.put("OldTagGuid", tempTag.getGuid());

            jsonRecommission.put("Identifier", tagProduct.getIdentifier());
            // SiteId and AreaGuid are taken from the record's entity key id and entity key GUID.
            jsonRecommission.put("SiteId", tagProduct.getEntityPkId());
            jsonRecommission.put("AreaGuid", tagProduct.getEntityPkGuid());
            jsonRecommission.put("TagTypeCode", tagProduct.getTypeCode());
            jsonData.put(jsonRecommission);
        }
        return jsonData;
    }

}
