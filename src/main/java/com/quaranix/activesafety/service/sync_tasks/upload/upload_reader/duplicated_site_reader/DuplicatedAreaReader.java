/*
 * Reads the server's list of duplicated area tags from the upload response and deletes each tag
 * locally by guid. It reports the identifiers of the tags it found in one local broadcast. It
 * follows the same parser walk as the product reader, differing in what it deletes and in the
 * extra key it sends.
 */
package com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.duplicated_site_reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.database.DAO.TagProductDAO;
import com.quaranix.activesafety.model.data.TagProduct;
import com.quaranix.activesafety.service.sync_tasks.upload.upload_reader.UploadJSONReader;
import com.quaranix.activesafety.view.root_activity.ActivityRootSync;

import java.io.IOException;
import java.util.ArrayList;

public class DuplicatedAreaReader  extends UploadJSONReader
{
    private static final String TAG = DuplicatedAreaReader.class.getName();

    public DuplicatedAreaReader(Context context)
    {
        super(context);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException
    {
        ArrayList<String> tagIdentifiers = new ArrayList<>();

        ObjectMapper objectMapper = new ObjectMapper();
        JsonToken token = parser.nextToken();

        while(token != JsonToken.END_ARRAY)
        {
            JsonNode node = parser.readValueAsTree();

            UploadResponseAreaTagsToDelete areasToRemove = objectMapper.convertValue(node, UploadResponseAreaTagsToDelete.class);

            // The tag is fetched before deletion so its identifier survives the delete.
            TagProduct tagProduct = new TagProductDAO().get(areasToRemove.TagGuid);

            // Deletion runs for every guid, even when no local tag was found; only found tags
            // reach the broadcast list.
            new TagProductDAO().deleteByGuid(areasToRemove.TagGuid);

            if (tagProduct!= null)
            {
                tagIdentifiers.add(tagProduct.getIdentifier());
            }

            token = parser.nextToken();
        }

        // One broadcast is sent at the end, and only if at least one identifier was collected.
        if(!tagIdentifiers.isEmpty())
            sendDeletedBroadcast(context, tagIdentifiers);

        return parser;
    }

    private void sendDeletedBroadcast(Context context, ArrayList<String> rfidToRemove)
    {
        Bundle extras = new Bundle();

        // This uses the same action as the product reader but a different extra key, so the two
        // are told apart by which key is present.
        extras.putStringArrayList("DUPLICATED_AREA_IDENTIFIER", rfidToRemove);

        final Intent intent = new Intent();

        intent.setAction(ActivityRootSync.BROADCAST_ACTION_UPLOAD_VALIDATION);

        intent.putExtras(extras);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected String getName(Context context)
    {
        return "Reading Duplicated areas.";
    }
}
