/*
 * Reads the area array of a download one element at a time. Each SiteMobileModelV80 is copied onto
 * a Site and handed to AdapterSync before the next element is parsed. Each element adds one to
 * elementCount, and the parser is returned on END_ARRAY so the caller can read the next section.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.site_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the area array, storing each site through AdapterSync as soon as it is read. A downloaded
 * site starts with nothing pending to upload.
 */
public class SiteReader extends DownloadJSONReader {

    private static final String TAG = SiteReader.class.getSimpleName();

    public SiteReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_site);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        // One mapper and one AdapterSync serve the whole array.
        final ObjectMapper mapper = new ObjectMapper();
        final AdapterSync adapterSync = new AdapterSync();

        // An empty array stores nothing and leaves elementCount unchanged.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final SiteMobileModelV80 model = mapper.convertValue(node, SiteMobileModelV80.class);

            final Site site = new Site();
            // SiteId defaults to 0L in the model, so an element without that key gets id 0 rather
            // than null.
            site.setId(model.SiteId);
            site.setGuid(model.AreaGuid);
            site.setName(model.SiteName);
            site.setDescription(model.Description);
            // The deprecated DivisionId is still copied, and OrgUnitGuid becomes the division guid
            // next to it.
            site.setDivisionId(model.DivisionId);
            site.setDivisionGuid(model.OrgUnitGuid);
            site.setSubStatus(model.AreaStatusCode);
            site.setStatus(model.Status);
            // The sync flag is set after all copied fields, whatever Status the server sent.
            site.setInternalSync(0);

            // syncDownloadSite takes only the site, with no Context, and decides from its Status
            // how the row is stored.
            adapterSync.syncDownloadSite(site);
        }
        return parser;
    }
}
