/*
 * Reads the response's site array and copies server tag ids onto local tag records. For each site,
 * every listed tag is looked up by its GUID through one shared TagProductDAO. A record that is
 * found gets the server TagId and is written back, and tags with no local record are skipped. The
 * parser is returned on the array's closing token.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.site_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;

import java.io.IOException;

public class SiteReader extends UploadJSONReader {
    private static final String TAG = SiteReader.class.getCanonicalName();

    public SiteReader(Context context) {
        super(context);
    }


    @Override
    protected JsonParser readContent(Context context, JsonParser jp) throws IOException {

        ObjectMapper mapper = new ObjectMapper();
        TagProductDAO mTagDao = new TagProductDAO();
        while(jp.nextToken() != JsonToken.END_ARRAY) {
            JsonNode node = jp.readValueAsTree();
            UploadResponseSiteV80 site = mapper.convertValue(node, UploadResponseSiteV80.class);
            // Skips sites that mapped to null and sites whose Tags key is missing or empty.
            if(site != null && site.Tags != null && site.Tags.size() > 0){
                for(UploadResponseSiteV80.UploadResponseTag tag : site.Tags){
                    TagProduct tagProduct = mTagDao.get(tag.TagGuid);
                    if (tagProduct == null)
                        continue;

                    // Example: tag {TagGuid "g1", TagId 42} with a local record for "g1" sets that
                    // record's id to 42 before the update.
                    tagProduct.setId(tag.TagId);
                    mTagDao.update(tagProduct);
                }
            }
        }

        return jp;
    }


    @Override
    protected String getName(Context context) {
        return "Reading Areas";
    }
}
