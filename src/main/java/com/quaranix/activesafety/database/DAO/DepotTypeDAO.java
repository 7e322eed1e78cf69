/*
 * DBFlow data-access helpers for DepotType rows. Single-row writes go through the ModelAdapter
 * fetched on each call. Reads use the SQLite query builder, either by guid or as the whole table,
 * optionally sorted by name.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.DepotType;
import com.quaranix.activesafety.model.data.DepotType_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class DepotTypeDAO {
    public boolean update(DepotType t) {
        ModelAdapter<DepotType> adapter = FlowManager.getModelAdapter(DepotType.class);
        return adapter.update(t);
    }

    public long insert(DepotType t) {
        ModelAdapter<DepotType> adapter = FlowManager.getModelAdapter(DepotType.class);
        return adapter.insert(t);
    }

    public void insertAll(List<DepotType> depotTypes) {
        ModelAdapter<DepotType> adapter = FlowManager.getModelAdapter(DepotType.class);
        adapter.insertAll(depotTypes);
    }

    public void delete(DepotType t) {
        ModelAdapter<DepotType> adapter = FlowManager.getModelAdapter(DepotType.class);
        adapter.delete(t);
    }

    /**
     * Clears the whole table in one statement, without any row-by-row adapter delete.
     */
    public void deleteAll() {
        SQLite.delete().from(DepotType.class).query();
    }

    /**
     * Returns null when no depot type has the guid.
     */
    public DepotType get(String guid) {
        return SQLite.select().from(DepotType.class).where(DepotType_Table.guid.eq(guid)).querySingle();
    }

    /**
     * Sorts by name with NOCASE collation, so "bin" and "Bin" sort together instead of all
     * capitalised names coming first.
     */
    public List<DepotType> getAllOrderBy(){
        return SQLite.select().from(DepotType.class).orderBy(OrderBy.fromProperty(DepotType_Table.name).collate(Collate.NOCASE).ascending()).queryList();
    }

    public List<DepotType> getAll(){
        return SQLite.select().from(DepotType.class).queryList();
    }
}
