/*
 * Reads and writes issue resolution rows through DBFlow. internalSync drives the sync cycle: the
 * three resolved queries pick rows with internalSync 1 or 2, and updateSyncStatus sets every row
 * back to 0, so those rows leave the lists once it has run. eventTypeCode narrows the resolved
 * lists to "EQUIPISSUE" or "AREAISSUE". No state is kept between calls.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.model.inspection.IssueResolution_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class IssueResolutionDAO {

    public boolean update(IssueResolution modelIssueResolution) {
        ModelAdapter<IssueResolution> adapter = FlowManager.getModelAdapter(IssueResolution.class);
        return adapter.update(modelIssueResolution);
    }

    /**
     * async() queues the update on DBFlow's background transaction and returns before it is
     * written, so a getAllResolved call made right after may still see internalSync 1 or 2.
     */
    public void updateSyncStatus() {
        // marks every row as synced.
        SQLite.update(IssueResolution.class)
                .set(IssueResolution_Table.internalSync.is(0))
                .async()
                .execute();
    }

    public long insert(IssueResolution model) {
        ModelAdapter<IssueResolution> adapter = FlowManager.getModelAdapter(IssueResolution.class);

        return adapter.insert(model);
    }

    public void insertAll(List<IssueResolution> modelList) {
        ModelAdapter<IssueResolution> adapter = FlowManager.getModelAdapter(IssueResolution.class);
        adapter.insertAll(modelList);
    }

    public void delete(IssueResolution modelIssueResolution) {
        ModelAdapter<IssueResolution> adapter = FlowManager.getModelAdapter(IssueResolution.class);
        adapter.delete(modelIssueResolution);
    }

    /**
     * Deletes only the rows whose productGUID equals the argument; other products' rows stay.
     */
    public void deleteByProductGuid(String productGuid) {
        SQLite.delete().from(IssueResolution.class)
                .where(IssueResolution_Table.productGUID.eq(productGuid))
                .query();
    }

    public void deleteAll() {
        SQLite.delete().from(IssueResolution.class).query();
    }

    public IssueResolution get(String guid) {
        // Looks up by the guid column; getById below uses the numeric id column instead.
        return SQLite.select().from(IssueResolution.class).where(IssueResolution_Table.guid.eq(guid)).querySingle();
    }

    public IssueResolution getById(int id) {
        // Returns null when no row has this id.
        return SQLite.select().from(IssueResolution.class).where(IssueResolution_Table.id.eq(id)).querySingle();
    }

    public List<IssueResolution> getAll() {
        return SQLite.select().from(IssueResolution.class).queryList();

    }

    /**
     * Returns every row with internalSync 1 or 2, whatever its eventTypeCode; rows with 0 or any
     * other value are left out.
     */
    public List<IssueResolution> getAllResolved(){
        return SQLite.select()
                .from(IssueResolution.class)
                .where(IssueResolution_Table.internalSync.in(1, 2))
                .queryList();
    }

    public List<IssueResolution> getAllProductResolved(){
        // Same sync filter as getAllResolved, narrowed to eventTypeCode "EQUIPISSUE".
        return SQLite.select()
                .from(IssueResolution.class)
                .where(IssueResolution_Table.eventTypeCode.eq("EQUIPISSUE"))
                .and(IssueResolution_Table.internalSync.in(1, 2))
                .queryList();
    }

    public List<IssueResolution> getAllAreaResolved(){
        // Same sync filter, narrowed to eventTypeCode "AREAISSUE"; rows of other types appear only
        // in getAllResolved.
        return SQLite.select()
                .from(IssueResolution.class)
                .where(IssueResolution_Table.eventTypeCode.eq("AREAISSUE"))
                .and(IssueResolution_Table.internalSync.in(1, 2))
                .queryList();
    }



}
