/*
 * DBFlow data-access helpers for EventReason rows, keyed by a numeric id. Writes use the
 * ModelAdapter fetched on each call, and insertOrUpdate adds an update-then-insert fallback on top
 * of them. Reads return one reason by id, all reasons, or all reasons sorted by name ignoring
 * case.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.data.EventReason;
import com.quaranix.activesafety.model.data.EventReason_Table;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class EventReasonDAO {
    public boolean update(EventReason t) {
        ModelAdapter<EventReason> adapter = FlowManager.getModelAdapter(EventReason.class);
        return adapter.update(t);
    }

    public long insert(EventReason t) {
        ModelAdapter<EventReason> adapter = FlowManager.getModelAdapter(EventReason.class);
        return adapter.insert(t);
    }

    /**
     * Tries update first. When it reports that no row changed, as for an id not stored yet, the
     * reason is inserted instead, so only one of the two writes takes effect.
     */
    public void insertOrUpdate(EventReason t){
        if (!update(t))
            insert(t);
    }

    public void insertAll(List<EventReason> eventReasons) {
        ModelAdapter<EventReason> adapter = FlowManager.getModelAdapter(EventReason.class);
        adapter.insertAll(eventReasons);
    }

    public void delete(EventReason t) {
        ModelAdapter<EventReason> adapter = FlowManager.getModelAdapter(EventReason.class);
        adapter.delete(t);
    }

    public void deleteAll() {
        SQLite.delete().from(EventReason.class).query();
    }

    /**
     * Returns null when no reason has the id.
     */
    public EventReason get(long id) {
        return SQLite.select().from(EventReason.class).where(EventReason_Table.id.eq(id)).querySingle();
    }

    public List<EventReason> getAll(){
        return SQLite.select().from(EventReason.class).queryList();
    }

    public List<EventReason> getAllCollateNoCase(){
        return SQLite.select().from(EventReason.class).orderBy(OrderBy.fromProperty(EventReason_Table.name).
                collate(Collate.NOCASE).ascending()).queryList();
    }
}
