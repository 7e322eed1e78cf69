/*
 * DBFlow data-access helpers for Division rows, which form a tree through parentGuid. Writes use
 * the ModelAdapter fetched on each call. Reads return one division by guid, all divisions, the
 * children of one parent, or the root divisions. The sorted reads order by name with NOCASE
 * collation.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Division;
import com.quaranix.activesafety.model.data.Division_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class DivisionDAO {
    public boolean update(Division t) {
        ModelAdapter<Division> adapter = FlowManager.getModelAdapter(Division.class);
        return adapter.update(t);
    }

    public long insert(Division t) {
        ModelAdapter<Division> adapter = FlowManager.getModelAdapter(Division.class);
        return adapter.insert(t);
    }

    public void insertAll(List<Division> distributors) {
        ModelAdapter<Division> adapter = FlowManager.getModelAdapter(Division.class);
        adapter.insertAll(distributors);
    }

    public void delete(Division t) {
        ModelAdapter<Division> adapter = FlowManager.getModelAdapter(Division.class);
        adapter.delete(t);
    }

    public void deleteAll() {
        SQLite.delete().from(Division.class).query();
    }

    public Division get(String guid) {
        return SQLite.select().from(Division.class).where(Division_Table.guid.eq(guid)).querySingle();
    }

    public List<Division> getAll(){
        return SQLite.select().from(Division.class).queryList();
    }

    public List<Division> getAllCollateNoCase(){
        return SQLite.select().from(Division.class)
                .orderBy(OrderBy.fromProperty(Division_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * Returns only the direct children of the given parent and applies no status filter. Root
     * divisions, whose parentGuid is null, are read through getNullParent, which tests IS NULL.
     */
    public List<Division> getByParent(String division_guid){
        return SQLite.select().
                from(Division.class)
                .where(Division_Table.parentGuid.eq(division_guid)).
                orderBy(OrderBy.fromProperty(Division_Table.name).collate(Collate.NOCASE).ascending())
                .queryList();
    }

    /**
     * Roots are rows with a null parentGuid whose status is not "D". Under SQL comparison rules, a
     * row whose status is null also fails the notEq test and is left out.
     */
    public List<Division> getNullParent(){
        return SQLite.select().
                from(Division.class)
                .where(Division_Table.status.notEq("D"))
                .and(Division_Table.parentGuid.isNull()).
                orderBy(OrderBy.fromProperty(Division_Table.name).collate(Collate.NOCASE).ascending()).
                queryList();
    }
}
