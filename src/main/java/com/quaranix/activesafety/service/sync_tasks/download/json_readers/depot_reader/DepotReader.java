/*
 * Streams a JSON array of depot records and saves each through AdapterSync as it is read. Each
 * element is bound to ProductDepotMobileModelV80 and its fields are copied onto a new Depot
 * entity. The entity is passed to syncDownloadDepot before the next element is parsed, so only one
 * depot is held at a time.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.depot_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

public class DepotReader extends DownloadJSONReader {

    private static final String TAG = DepotReader.class.getCanonicalName();

    public DepotReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_depot);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        ObjectMapper mapper = new ObjectMapper();

        // Same array walk as the other readers: the parser must be on START_ARRAY, and it is
        // returned on END_ARRAY.
        while(parser.nextToken() != JsonToken.END_ARRAY){
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            ProductDepotMobileModelV80 downloadedDepot =  mapper.convertValue(node, ProductDepotMobileModelV80.class);
            Depot depot = new Depot();
            // Ids missing from the JSON arrive as 0L from the model's defaults.
            depot.setId(downloadedDepot.ProductDepotId);
            depot.setGuid(downloadedDepot.LocationGuid);
            depot.setName(downloadedDepot.Name);
            depot.setSiteId(downloadedDepot.SiteId);
            depot.setAreaGuid(downloadedDepot.AreaGuid);
            depot.setStatus(downloadedDepot.Status);
            // Only a status of exactly D marks the depot inactive: A gives true, D gives false,
            // and a null status also gives true.
            depot.setActiveInd(!"D".equals(downloadedDepot.Status));
            depot.setDepotTypeId(downloadedDepot.ProductDepotTypeId);
            depot.setDepotTypeGuid(downloadedDepot.LocationTypeGuid);
            new AdapterSync().syncDownloadDepot(depot);

        }
        return parser;
    }
}
