/*
 * DBFlow data-access helpers for Depot rows. Writes use the ModelAdapter that FlowManager looks up
 * on each call. Reads use the SQLite query builder, fetching by guid or numeric id, or as lists
 * sorted by Name with NOCASE collation. Only getActive and getAllByNameCollateNoCase restrict
 * results to rows with activeInd true.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.data.Depot_Table;
import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class DepotDAO {
    public boolean update(Depot t) {
        ModelAdapter<Depot> adapter = FlowManager.getModelAdapter(Depot.class);
        return adapter.update(t);
    }

    public long insert(Depot t) {
        ModelAdapter<Depot> adapter = FlowManager.getModelAdapter(Depot.class);
        return adapter.insert(t);
    }

    public void insertAll(List<Depot> depots) {
        ModelAdapter<Depot> adapter = FlowManager.getModelAdapter(Depot.class);
        adapter.insertAll(depots);
    }

    public void delete(Depot t) {
        ModelAdapter<Depot> adapter = FlowManager.getModelAdapter(Depot.class);
        adapter.delete(t);
    }

    public void deleteAll() {
        SQLite.delete().from(Depot.class).query();
    }

    public Depot get(String guid) {
        return SQLite.select().from(Depot.class).where(Depot_Table.guid.eq(guid)).querySingle();
    }

    /**
     * Looks up by the numeric id column rather than by guid, and returns null when no row matches.
     */
    public Depot getById(long id) {
        return SQLite.select().from(Depot.class).where(Depot_Table.id.eq(id)).querySingle();
    }

    /**
     * Unlike get, this returns null when the depot exists but its activeInd is false.
     */
    public Depot getActive(String guid) {
        return SQLite.select().from(Depot.class).where(Depot_Table.guid.eq(guid)).and(Depot_Table.activeInd.eq(true)).querySingle();
    }

    /**
     * NOCASE ordering puts "alpha" before "Beta". Without it, uppercase letters would sort ahead
     * of all lowercase ones.
     */
    public List<Depot> getAllOrderBy(){
        return SQLite.select().
                from(Depot.class).
                orderBy(OrderBy.fromProperty(Depot_Table.Name).collate(Collate.NOCASE).ascending()).queryList();
    }

    public List<Depot> getAll(){
        return SQLite.select().from(Depot.class).queryList();
    }

    /**
     * Substring search over active depots, sorted case-insensitively. For example, "a_b" becomes
     * the pattern "%a_b%". A null name is searched as "null".
     */
    public List<Depot> getAllByNameCollateNoCase(String name){
        // The percent signs are added before the pattern goes to DBUtils.sqlEscapeString, so that
        // call receives them as well. SQLite LIKE ignores ASCII case by default, so "dep" also
        // matches "Depot North".
        return SQLite.select().
                from(Depot.class).
                where(Depot_Table.Name.like(DBUtils.sqlEscapeString("%"+name +"%"))).
                and(Depot_Table.activeInd.eq(true)).
                orderBy(OrderBy.fromProperty(Depot_Table.Name).collate(Collate.NOCASE).ascending()).queryList();
    }
}
