/*
 * Builds the area tag upload as a flat array, with one object per pending tag from TagProductDAO.
 * Each object carries the tag's owning entity id and guid as SiteId and AreaGuid, next to the
 * tag's own guid, identifier and type code. An empty pending list gives an empty array, which the
 * base class accepts.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaTagJsonProvider extends UploadJsonProvider {

    public AreaTagJsonProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "AreaTags";
    }

    @Override
    protected JSONArray setData() throws Exception {

        JSONArray data = new JSONArray();
        List<TagProduct> tags = new TagProductDAO().getAllPendingForSite();

        for (TagProduct t : tags) {
            JSONObject object = new JSONObject();
            object.put("SiteId", t.getEntityPkId());
            object.put("AreaGuid", t.getEntityPkGuid());
            object.put("TagGuid", t.getGuid());
            object.put("Identifier", t.getIdentifier());
            object.put("TagTypeCode", t.getTypeCode());
            data.put(object);
        }

        return data;

    }
}
