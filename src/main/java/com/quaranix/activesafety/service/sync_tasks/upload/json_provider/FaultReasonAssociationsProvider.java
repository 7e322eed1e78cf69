package com.quaranix.activesafety.service.sync_tasks.upload.json_provider;

import com.quaranix.activesafety.database.DAO.FaultReasonAssociationDAO;
import com.quaranix.activesafety.database.DAO.IssueResolutionDAO;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.service.sync_tasks.upload.UploadJsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads unsynced fault-reason associations. Inserts and deletes share one array, and only insert
 * entries carry Name.
 */
@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class FaultReasonAssociationsProvider extends UploadJsonProvider {

    public FaultReasonAssociationsProvider() throws UploadJsonException {
        super();
    }

    @Override
    protected String setLabel() {
        return "FaultReasonAssociations";
    }

    @Override
    protected JSONArray setData() throws Exception {
        // Create a json array with all records to delete and/or insert
        JSONArray jsonArrayToDelete = new JSONArray();
        // Create a new json object to populate data
        JSONObject jsonObjectToInsert = null;
        JSONObject jsonObjectToDelete = null;

        // Temporary list to select all records to export
        List<FaultReasonAssociation> faultyAssociationList = new ArrayList<>();
        // Select all items from database
        FaultReasonAssociationDAO faultReasonAssociationDAO = new FaultReasonAssociationDAO();
        faultyAssociationList.addAll(faultReasonAssociationDAO.getAllUnsynced());
        // Issue resolution DAO to select issue resolution guid
        IssueResolution issueResolution;
        IssueResolutionDAO issueResolutionDAO = new IssueResolutionDAO();

        /**
         * Populate the json to upload
         */
        for (FaultReasonAssociation faultReasonAssociation : faultyAssociationList) {

            // Select the issue resolution guid to create the guid link
            issueResolution = issueResolutionDAO.getById(faultReasonAssociation.getIssueResolutionId());

            // Create the json object according the internal sync status
            switch (faultReasonAssociation.getInternalSync()) {
                // Status 1 adds one insert entry, 4 adds one delete entry, and 2 adds a delete
                // entry followed by an insert entry. Any other status adds nothing for that
                // record.
                case 1: // need to create
                    jsonObjectToInsert = getFaultReasonAssociationToInsert
                            (faultReasonAssociation, issueResolution.getGuid());
                    // Add the json object to the array
                    jsonArrayToDelete.put(jsonObjectToInsert);
                    break;

                case 4: // need to delete
                    jsonObjectToDelete = getFaultReasonAssociationToDelete
                            (faultReasonAssociation, issueResolution.getGuid(), false);
                    // Add the json object to the array
                    jsonArrayToDelete.put(jsonObjectToDelete);
                    break;

                // The order matters: the delete entry comes first, then the insert entry. The
                // delete entry carries the flipped priority and the insert entry the stored one.
                // For example, a stored priority of 1 gives a delete with 0, then an insert with
                // 1.
                case 2: // need to update
                    // To update, the logic is to delete old association and insert a new one with new values
                    jsonObjectToDelete = getFaultReasonAssociationToDelete
                            (faultReasonAssociation, issueResolution.getGuid(), true);
                    jsonArrayToDelete.put(jsonObjectToDelete);
                    jsonObjectToInsert = getFaultReasonAssociationToInsert
                            (faultReasonAssociation, issueResolution.getGuid());
                    jsonArrayToDelete.put(jsonObjectToInsert);
                    break;
                default:
                    break;
            }
        }


        return jsonArrayToDelete;
    }


    /**
     * @return A json object ready to export
     */
    private JSONObject getFaultReasonAssociationToDelete(FaultReasonAssociation faultReasonAssociation,
                                                         String issueResolutionGuid,
                                                         boolean inverseStatus)
            throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // A null guid leaves either key out of the delete entry, because put with a null value
        // removes the mapping.
        jsonObject.put("IssueResolutionEventGuid", issueResolutionGuid);
        jsonObject.put("FaultReasonGuid", faultReasonAssociation.getFaultReasonGuid());
        int priority = faultReasonAssociation.getPriority();
        // Flipping maps 0 to 1 and every other value to 0, so a stored 2 also becomes 0.
        if (inverseStatus) {
            priority = (priority == 0) ? 1 : 0;
        }
        jsonObject.put("Priority", priority);
        return jsonObject;
    }

    /**
     * @return A json object ready to export
     */
    private JSONObject getFaultReasonAssociationToInsert(FaultReasonAssociation faultReasonAssociation,
                                                         String issueResolutionGuid)
            throws JSONException {

        JSONObject jsonObject = new JSONObject();


        jsonObject.put("IssueResolutionEventGuid", issueResolutionGuid);
        // A null fault-reason guid is sent as an empty string, so insert entries always carry this
        // key.
        jsonObject.put("FaultReasonGuid", (faultReasonAssociation.getFaultReasonGuid()
                != null ? faultReasonAssociation.getFaultReasonGuid() : ""));
        jsonObject.put("Name", (faultReasonAssociation.getName()));
        jsonObject.put("Priority", faultReasonAssociation.getPriority());

        return jsonObject;
    }
}
