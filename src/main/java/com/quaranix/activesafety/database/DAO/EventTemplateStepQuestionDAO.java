/*
 * Reads and writes event template step question rows through DBFlow, with no state shared between
 * calls. Questions form a tree through parentId. getAllByStageIdTemplateId returns only rows whose
 * parentId is 0 within one group and template, and getAllByParentId returns the rows under a given
 * parentId value. Both are sorted by sortOrder.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class EventTemplateStepQuestionDAO {

    /**
     * Returns the adapter's boolean result for the update.
     */
    public boolean update(EventTemplateStepQuestion modelStep) {
        ModelAdapter<EventTemplateStepQuestion> adapter = FlowManager.getModelAdapter(EventTemplateStepQuestion.class);
        return adapter.update(modelStep);
    }

    public long insert(EventTemplateStepQuestion model) {
        ModelAdapter<EventTemplateStepQuestion> adapter = FlowManager.getModelAdapter(EventTemplateStepQuestion.class);
        return adapter.insert(model);
    }

    public void insertAll(List<EventTemplateStepQuestion> modelList) {
        ModelAdapter<EventTemplateStepQuestion> adapter = FlowManager.getModelAdapter(EventTemplateStepQuestion.class);
        adapter.insertAll(modelList);
    }

    public void delete(EventTemplateStepQuestion modelStep) {
        ModelAdapter<EventTemplateStepQuestion> adapter = FlowManager.getModelAdapter(EventTemplateStepQuestion.class);
        adapter.delete(modelStep);
    }

    public void deleteAll() {
        // Has no where clause, so every question row is removed.
        SQLite.delete().from(EventTemplateStepQuestion.class).query();
    }

    public EventTemplateStepQuestion get(long id) {
        // Looks up by the id column; the result is null when no row has that id.
        return SQLite.select().from(EventTemplateStepQuestion.class).where(EventTemplateStepQuestion_Table.id.eq(id)).querySingle();
    }

    /**
     * <p>Returns ALL EventTemplateStepQuestion in the database (regardless of stepActive)</p>
     *
     * @return All steps
     */
    public List<EventTemplateStepQuestion> getAll() {
        return SQLite.select().from(EventTemplateStepQuestion.class).queryList();
    }

    /**
     * Requires three matches at once: eventGroupId equals id, eventTemplateId equals TemplateId
     * and parentId equals 0 (Long.valueOf("0") parses to 0L). Results are sorted by sortOrder
     * ascending, so sortOrder 2 comes before 7.
     */
    public List<EventTemplateStepQuestion> getAllByStageIdTemplateId(Long id, long TemplateId) {
        return SQLite.select().from(EventTemplateStepQuestion.class)
                .where(EventTemplateStepQuestion_Table.eventGroupId.eq(id))
                .and(EventTemplateStepQuestion_Table.eventTemplateId.eq(TemplateId))
                .and(EventTemplateStepQuestion_Table.parentId.eq(Long.valueOf("0")))//Checks to make sure it's a top level question
                .orderBy(EventTemplateStepQuestion_Table.sortOrder.asc())
                .queryList();
    }

    /**
     * Has no group or template filter, so passing 0 returns the parentId-0 rows of every group and
     * template together.
     */
    public List<EventTemplateStepQuestion> getAllByParentId(Long id) {
        return SQLite.select().from(EventTemplateStepQuestion.class)
                .where(EventTemplateStepQuestion_Table.parentId.eq(id))
                .orderBy(EventTemplateStepQuestion_Table.sortOrder.asc())
                .queryList();
    }

}
