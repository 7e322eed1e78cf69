/*
 * Keeps the local fault reason list in step with the download, mapping each array element to a
 * FaultReason and applying it through FaultReasonDAO before the next element is parsed.
 * readContent counts each element in the inherited elementCount and returns the parser left on
 * END_ARRAY.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.FaultReasonDAO;
import com.quaranix.activesafety.model.inspection.FaultReason;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the fault reasons, storing each one as soon as it is read: status "D" deletes, anything
 * else updates, or inserts when nothing was updated.
 */
public class FaultReasonReader extends DownloadJSONReader {

    private static final String TAG = FaultReasonReader.class.getSimpleName();

    public FaultReasonReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_fault_reason);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final FaultReasonDAO faultReasonDAO = new FaultReasonDAO();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final FaultReasonMobileModel model = mapper.convertValue(node, FaultReasonMobileModel.class);

            // Only the guid and name are carried over, and the same entity serves for the delete
            // as well as for the update and insert.
            final FaultReason faultReason = new FaultReason();
            faultReason.setFaultReasonGuid(model.FaultReasonGuid);
            faultReason.setName(model.Name);

            // Writing the literal first keeps a null Status from throwing, and such an element is
            // treated as an update or insert. A false from update means no row matched, so the
            // fault reason is inserted.
            if ("D".equals(model.Status)) {
                faultReasonDAO.delete(faultReason);
            } else if (!faultReasonDAO.update(faultReason)) {
                faultReasonDAO.insert(faultReason);
            }
        }
        return parser;
    }
}
