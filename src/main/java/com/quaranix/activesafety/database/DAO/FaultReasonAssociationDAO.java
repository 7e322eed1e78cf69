package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.FaultReasonAssociation;
import com.quaranix.activesafety.model.inspection.FaultReasonAssociation_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/**
 * Data access for FaultReasonAssociation rows. An internalSync value of 0 marks a row as synced,
 * and any other value marks it as unsynced.
 */
public class FaultReasonAssociationDAO {

    public boolean update(FaultReasonAssociation modelEventRecord) {
        ModelAdapter<FaultReasonAssociation> adapter = FlowManager.getModelAdapter(FaultReasonAssociation.class);
        return adapter.update(modelEventRecord);
    }

    /**
     * Runs asynchronously, so it returns before the rows change. A getAllUnsynced call made right
     * afterwards can still return rows this call will clear.
     */
    public void updateSyncStatus() {
        // marks every row as synced.
        SQLite.update(FaultReasonAssociation.class).set(FaultReasonAssociation_Table.internalSync.is(0)).async().execute();
    }

    public long insert(FaultReasonAssociation model) {
        ModelAdapter<FaultReasonAssociation> adapter = FlowManager.getModelAdapter(FaultReasonAssociation.class);
        return adapter.insert(model);
    }

    public void delete(FaultReasonAssociation modelEventRecord) {
        ModelAdapter<FaultReasonAssociation> adapter = FlowManager.getModelAdapter(FaultReasonAssociation.class);
        adapter.delete(modelEventRecord);
    }

    /**
     * This overload matches the association's own guid column. The two-argument overload matches
     * faultReasonGuid, which is a different column.
     */
    public void delete(String fault_reason_guid){
        SQLite.delete().from(FaultReasonAssociation.class).where(FaultReasonAssociation_Table.guid.eq(fault_reason_guid)).query();
    }

    /**
     * Delete a fault reason association by the ID of the fault reason and the ID of the issue resolution item
     * @param faultReasonGuid
     * @param issueResolutionId
     */
    public void delete(String faultReasonGuid, int issueResolutionId) {
        SQLite.delete().from(FaultReasonAssociation.class)
                .where(FaultReasonAssociation_Table.faultReasonGuid.eq(faultReasonGuid))
                .and(FaultReasonAssociation_Table.issueResolutionId.eq(issueResolutionId))
                .query();
    }

    /**
     * Delete all fault reasons from one specific issue resolution item
     * @param issueResolutionId
     */
    public void deleteAllForIssueResolution(int issueResolutionId){
        // Removes every association for the item, whatever its sync state.
        SQLite.delete().from(FaultReasonAssociation.class)
                .where(FaultReasonAssociation_Table.issueResolutionId.eq(issueResolutionId))
                .query();
    }

    public void deleteAll() {
        SQLite.delete().from(FaultReasonAssociation.class).query();
    }


    /**
     * Matches issueResolutionGuid, not guid. An issue resolution can have several associations,
     * but only the first matching row is returned, or null if none match.
     */
    public FaultReasonAssociation get(String guid) {
        return SQLite.select().from(FaultReasonAssociation.class).where(FaultReasonAssociation_Table.issueResolutionGuid.eq(guid)).querySingle();
    }

    public List<FaultReasonAssociation> getAll() {
        return SQLite.select().from(FaultReasonAssociation.class).queryList();
    }


    /**
     * Get all Fault Reasons in the database that haven't been synced
     *
     * @return A list of unsynced Fault Reason objects.
     */
    public List<FaultReasonAssociation> getAllUnsynced() {
        // Any nonzero internalSync counts as unsynced, not just one particular value.
        return SQLite.select().from(FaultReasonAssociation.class)
                .where(FaultReasonAssociation_Table.internalSync.notEq(0))
                .queryList();
    }

    /**
     * Returns fault reasons for a specific issue resolution item
     * @param issueResolutionId
     */
    public List<FaultReasonAssociation> getAllByIssueResolutionId(int issueResolutionId) {
        return SQLite.select()
                .from(FaultReasonAssociation.class)
                .where(FaultReasonAssociation_Table.issueResolutionId.eq(issueResolutionId))
                .queryList();
    }

    /**
     * Returns the first FaultReasonAssociation entry for a specific issue resolution item by ID and for a particular fault reason
     * @param issueResolutionId
     * @param faultReason
     */
    public FaultReasonAssociation getByIssueResolutionAndFaultReason(int issueResolutionId, String faultReason) {
        // Returns null when the pair has no association. If there are duplicates, only the first
        // row is returned.
        return SQLite.select()
                .from(FaultReasonAssociation.class)
                .where(FaultReasonAssociation_Table.issueResolutionId.eq(issueResolutionId))
                .and(FaultReasonAssociation_Table.faultReasonGuid.eq(faultReason))
                .querySingle();
    }


}
