/*
 * Stores and reads QuestionType rows through DBFlow. Writes go through the QuestionType model
 * adapter, and deleteAll empties the table. Reads fetch one row by guid, or every row in no set
 * order.
 */
package com.quaranix.activesafety.database.DAO;

import com.quaranix.activesafety.model.inspection.QuestionType;
import com.quaranix.activesafety.model.inspection.QuestionType_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class QuestionTypeDAO {

    public boolean update(QuestionType entity) {
        return FlowManager.getModelAdapter(QuestionType.class).update(entity);
    }

    public long insert(QuestionType entity) {
        return FlowManager.getModelAdapter(QuestionType.class).insert(entity);
    }

    public void insertAll(List<QuestionType> entities) {
        FlowManager.getModelAdapter(QuestionType.class).insertAll(entities);
    }

    public void delete(QuestionType entity) {
        FlowManager.getModelAdapter(QuestionType.class).delete(entity);
    }

    /**
     * Removes every QuestionType row, since no where clause is applied.
     */
    public void deleteAll() {
        SQLite.delete().from(QuestionType.class).query();
    }

    /**
     * Returns the first row with this guid, or null when none matches.
     */
    public QuestionType get(String guid) {
        return SQLite
                .select()
                .from(QuestionType.class)
                .where(
                        QuestionType_Table.guid.eq(guid))
                .querySingle();
    }

    public List<QuestionType> getAll() {
        return SQLite.select()
                .from(QuestionType.class)
                .queryList();
    }

}
