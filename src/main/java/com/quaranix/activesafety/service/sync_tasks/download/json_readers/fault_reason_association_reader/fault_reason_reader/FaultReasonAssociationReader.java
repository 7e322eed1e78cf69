/*
 * Maps each downloaded fault reason association into a FaultReasonAssociation row through
 * FaultReasonAssociationDAO, one array element at a time, within the DownloadJSONReader step whose
 * label getName supplies. readContent counts every element in elementCount, deletions included,
 * and leaves the parser on the array's END_ARRAY.
 */
package com.quaranix.activesafety.service.sync_tasks.download.json_readers.fault_reason_association_reader.fault_reason_reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.FaultReasonAssociationDAO;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.service.sync_tasks.download.json_readers.DownloadJSONReader;

import java.io.IOException;

/**
 * Streams the fault reasons given to issues, storing each one as soon as it is read: status "D"
 * deletes it by its guid, anything else updates, or inserts when nothing was updated. A downloaded
 * association starts with nothing pending to upload.
 */
public class FaultReasonAssociationReader extends DownloadJSONReader {

    private static final String TAG = FaultReasonAssociationReader.class.getSimpleName();

    public FaultReasonAssociationReader(Context context, Integer taskIndex) {
        super(context, taskIndex);
    }

    @Override
    protected String getName(Context context) {
        return context.getString(R.string.label_sync_download_fault_reason_association);
    }

    @Override
    protected JsonParser readContent(Context context, JsonParser parser) throws IOException {
        final ObjectMapper mapper = new ObjectMapper();
        final FaultReasonAssociationDAO associationDAO = new FaultReasonAssociationDAO();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            elementCount++;
            final JsonNode node = parser.readValueAsTree();
            final FaultReasonAssociationMobileModel model = mapper.convertValue(node, FaultReasonAssociationMobileModel.class);

            // The constant comes first so that a null or missing Status takes the update-or-insert
            // path rather than throwing. Only the guid is needed to delete.
            if ("D".equals(model.Status)) {
                associationDAO.delete(model.FaultReasonAssociationGuid);
                continue;
            }
            final FaultReasonAssociation association = new FaultReasonAssociation();
            association.setGuid(model.FaultReasonAssociationGuid);
            association.setIssueResolutionGuid(model.IssueResolutionGuid);
            association.setIssueResolutionId(model.IssueResolutionId);
            association.setFaultReasonGuid(model.FaultReasonGuid);
            association.setName(model.Name);
            // Priority is a primitive int on the model, so a missing key stores 0.
            // IssueResolutionId is an Integer and stays null when absent.
            association.setPriority(model.Priority);
            association.setInternalSync(0);
            // update reports whether a stored row matched, and a false result leads to an insert.
            // An association seen twice in one download is therefore inserted once and then
            // updated.
            if (!associationDAO.update(association)) {
                associationDAO.insert(association);
            }
        }
        return parser;
    }
}
