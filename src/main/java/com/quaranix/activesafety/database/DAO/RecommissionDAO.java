/*
 * Reads and writes Recommission rows through DBFlow. Single-row update, insert and delete go
 * through the model adapter, while bulk resets, wipes and filtered selects are built with the
 * SQLite query builder. The two pending queries take rows whose internalSync is not 0 and whose
 * entityPkId is not -1, and split them by entityTableId 2 or 6. updateSyncStatus sets internalSync
 * back to 0 on every row. Every call runs on the caller's thread except updateSyncStatus, which is
 * queued to run asynchronously.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Recommission;
import com.quaranix.activesafety.model.data.Recommission_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class RecommissionDAO {

    /**
     * The adapter reports whether a row was changed, so false means no stored row matched this
     * item.
     */
    public boolean update(Recommission item) {
        return FlowManager.getModelAdapter(Recommission.class).update(item);
    }

    /**
     * There is no where clause, so every row is reset. Because of async() the method returns
     * before the update runs, and a read made right after it may still see the old values.
     */
    public void updateSyncStatus() {
        SQLite.update(Recommission.class)
                .set(Recommission_Table.internalSync.is(0))
                .async().execute();
    }

    public long insert(Recommission item) {
        return FlowManager.getModelAdapter(Recommission.class).insert(item);
    }

    public void insertAll(List<Recommission> items) {
        FlowManager.getModelAdapter(Recommission.class).insertAll(items);
    }

    public void delete(Recommission item) {
        FlowManager.getModelAdapter(Recommission.class).delete(item);
    }

    public void deleteAll() {
        SQLite.delete().from(Recommission.class).query();
    }

    public Recommission get(String guid) {
        // Returns null when no row has this guid, and the first row found when several do.
        return SQLite.select().from(Recommission.class).where(Recommission_Table.guid.eq(guid)).querySingle();
    }

    public List<Recommission> getAll() {
        return SQLite.select().from(Recommission.class).queryList();
    }

    /**
     * Uses the same test as getAllAreaPending except for entityTableId, which is 2 here and 6
     * there.
     */
    public List<Recommission> getAllProductPending() {
        return SQLite.select().from(Recommission.class)
                .where(Recommission_Table.internalSync.notEq(0))
                .and(Recommission_Table.entityPkId.notEq(-1L))
                .and(Recommission_Table.entityTableId.eq(2)).queryList();
    }

    public List<Recommission> getAllAreaPending() {
        return SQLite.select().from(Recommission.class)
                .where(Recommission_Table.internalSync.notEq(0))
                .and(Recommission_Table.entityPkId.notEq(-1L))
                .and(Recommission_Table.entityTableId.eq(6)).queryList();
    }

    /**
     * Unlike the pending and RFID queries, this applies no internalSync or status filter.
     */
    public List<Recommission> getAllByArea(String areaGuid) {
        return SQLite.select().from(Recommission.class)
                .where(Recommission_Table.entityPkGuid.eq(areaGuid))
                .and(Recommission_Table.entityTableId.eq(6)).queryList();
    }

    /**
     * Rows with status "D" are left out, and both identifier and typeCode must match exactly.
     */
    public List<Recommission> getAllRfIdByAreaAndTagSerial(String areaGuid, String tagSerial) {
        return SQLite.select().from(Recommission.class)
                .where(Recommission_Table.entityPkGuid.eq(areaGuid))
                .and(Recommission_Table.entityTableId.eq(6))
                .and(Recommission_Table.status.notEq("D"))
                .and(Recommission_Table.identifier.eq(tagSerial))
                .and(Recommission_Table.typeCode.eq("RFID")).queryList();
    }


}
