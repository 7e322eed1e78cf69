/*
 * Reads and writes event template step group rows through DBFlow. The single-row writes fetch the
 * model adapter from FlowManager on each call and pass the object to it, while deleteAll and the
 * lookups build SQLite query chains. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class EventTemplateStepGroupDAO {


    /**
     * Returns the adapter's boolean result, so a caller can tell whether the update took effect.
     */
    public boolean update(EventTemplateStepGroup modelStep) {
        ModelAdapter<EventTemplateStepGroup> adapter = FlowManager.getModelAdapter(EventTemplateStepGroup.class);
        return adapter.update(modelStep);
    }

    /**
     * Returns the long that the adapter's insert gives back.
     */
    public long insert(EventTemplateStepGroup model) {
        ModelAdapter<EventTemplateStepGroup> adapter = FlowManager.getModelAdapter(EventTemplateStepGroup.class);
        return adapter.insert(model);
    }

    public void insertAll(List<EventTemplateStepGroup> modelList) {
        ModelAdapter<EventTemplateStepGroup> adapter = FlowManager.getModelAdapter(EventTemplateStepGroup.class);
        adapter.insertAll(modelList);
    }

    public void delete(EventTemplateStepGroup modelStep) {
        ModelAdapter<EventTemplateStepGroup> adapter = FlowManager.getModelAdapter(EventTemplateStepGroup.class);
        adapter.delete(modelStep);
    }

    public void deleteAll() {
        // Has no where clause, so it removes every step group row.
        SQLite.delete().from(EventTemplateStepGroup.class).query();
    }

    /**
     * Matches the argument against the stepID column, not the id column; querySingle yields one
     * row, or null when none matches.
     */
    public EventTemplateStepGroup get(long id) {
        return SQLite.select().from(EventTemplateStepGroup.class).where(EventTemplateStepGroup_Table.stepID.eq(id)).querySingle();
    }

    /**
     * <p>Returns ALL EventTemplateStepGroup rows in the database (regardless of stepActive)</p>
     *
     * @return All step groups
     */
    public List<EventTemplateStepGroup> getAll() {
        return SQLite.select().from(EventTemplateStepGroup.class).queryList();
    }

    /**
     * Matches templateId against the id column and sorts by sortOrder ascending, so a group with
     * sortOrder 1 comes before one with 5.
     */
    public List<EventTemplateStepGroup> getAllByTemplateId(Long templateId) {
        return SQLite.select().from(EventTemplateStepGroup.class)
                .where(EventTemplateStepGroup_Table.id.eq(templateId))
                .orderBy(EventTemplateStepGroup_Table.sortOrder.asc())
                .queryList();
    }

}
