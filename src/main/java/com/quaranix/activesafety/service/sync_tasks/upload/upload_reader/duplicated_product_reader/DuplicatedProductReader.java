/*
 * Reads the server's list of duplicated products from the upload response and deletes each
 * matching local product. It then tells the sync screen, with one local broadcast, which RFIDs
 * were removed. Each element is turned into an UploadResponseProductToDelete to get its guid.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_product_reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterSync;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;

import java.io.IOException;
import java.util.ArrayList;

public class DuplicatedProductReader extends UploadJSONReader
{
    private static final String TAG = DuplicatedProductReader.class.getName();

    public DuplicatedProductReader(Context context)
    {
        super(context);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException
    {
        ArrayList<String> rfids = new ArrayList<>();

        ObjectMapper objectMapper = new ObjectMapper();
        // The parser must sit on the array's START_ARRAY token. This call moves to the first
        // element, or straight to END_ARRAY for an empty list, which skips the loop.
        JsonToken token = parser.nextToken();

        while(token != JsonToken.END_ARRAY)
        {
            // Reading the element as a tree consumes the whole object, so the next nextToken lands
            // on the following element.
            JsonNode node = parser.readValueAsTree();

            UploadResponseProductToDelete productToRemove = objectMapper.convertValue(node, UploadResponseProductToDelete.class);

            // A guid with no local product is skipped: nothing is deleted or reported for it.
            Product product = new ProductDAO().getByGuid(productToRemove.ProductGuid);

            if(product != null)
            {
                // The RFID is read before the delete, while the row still exists.
                String rfid = product.getRfid();

                rfids.add(rfid);

                AdapterSync adapterSync = new AdapterSync();
                adapterSync.deleteProductByGuid(productToRemove.ProductGuid);
            }

            token = parser.nextToken();
        }

        // One broadcast covers the whole array, and none is sent if nothing was deleted.
        if(!rfids.isEmpty())
            sendDeletedBroadcast(context, rfids);

        return parser;
    }

    private void sendDeletedBroadcast(Context context, ArrayList<String> rfidToRemove)
    {
        Bundle extras = new Bundle();
        extras.putStringArrayList("DUPLICATED_PRODUCT_IDENTIFIER_LIST", rfidToRemove);

        final Intent intent = new Intent();
        intent.setAction(ActivityRootSync.BROADCAST_ACTION_UPLOAD_VALIDATION);
        intent.putExtras(extras);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected String getName(Context context)
    {
        return "Reading Duplicated products.";
    }
}
