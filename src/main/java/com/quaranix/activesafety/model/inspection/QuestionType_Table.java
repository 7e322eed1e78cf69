/*
 * Maps QuestionType objects to and from rows of the `QuestionType` SQLite table for DBFlow. The
 * four text columns are declared once as Property constants. Every bind, load and SQL method uses
 * them in the same order: guid, type, answers, name. The guid column is the key: it drives the
 * primary condition, the update and delete WHERE clauses and the existence check.
 */
package com.quaranix.activesafety.model.inspection;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class QuestionType_Table extends ModelAdapter<QuestionType> {
    public static final Property<String> guid = new Property<String>(QuestionType.class, "guid");
    
    public static final Property<String> type = new Property<String>(QuestionType.class, "type");
    
    public static final Property<String> answers = new Property<String>(QuestionType.class, "answers");
    
    public static final Property<String> name = new Property<String>(QuestionType.class, "name");
    
    /**
     * Filled in the static block at the end, in the same guid, type, answers, name order that the
     * insert query lists its columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    
    public final Class<QuestionType> getModelClass() {
        return QuestionType.class;
    }
    
    public final QuestionType newInstance() {
        return new QuestionType();
    }
    
    /**
     * Both updates and inserts replace a conflicting row instead of failing, matching the OR
     * REPLACE in the SQL strings below.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }
    
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }
    
    /**
     * Accepts a column name with or without backticks, since quoteIfNeeded wraps bare names; for
     * example "type" becomes "`type`" and returns the type property. Any other name throws
     * IllegalArgumentException.
     */
    public final Property getProperty(final String s) {
        switch (QueryBuilder.quoteIfNeeded(s)) {
            case "`guid`": {
                return QuestionType_Table.guid;
            }
            case "`name`": {
                return QuestionType_Table.name;
            }
            case "`type`": {
                return QuestionType_Table.type;
            }
            case "`answers`": {
                return QuestionType_Table.answers;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
    
    public final IProperty[] getAllColumnProperties() {
        return QuestionType_Table.ALL_COLUMN_PROPERTIES;
    }
    
    /**
     * Keys carry backticks to match the quoted column names used in the table's SQL.
     */
    public final void bindToInsertValues(final ContentValues contentValues, final QuestionType questionType) {
        contentValues.put("`guid`", questionType.getGuid());
        contentValues.put("`type`", questionType.getType());
        contentValues.put("`answers`", questionType.getAnswers());
        contentValues.put("`name`", questionType.getName());
    }
    
    /**
     * Binds to positions n+1 to n+4 so the four values can follow n earlier placeholders; with n =
     * 0 they fill the four ? of getCompiledStatementQuery in order.
     */
    public final void bindToInsertStatement(final DatabaseStatement databaseStatement, final QuestionType questionType, final int n) {
        databaseStatement.bindStringOrNull(n + 1, questionType.getGuid());
        databaseStatement.bindStringOrNull(n + 2, questionType.getType());
        databaseStatement.bindStringOrNull(n + 3, questionType.getAnswers());
        databaseStatement.bindStringOrNull(n + 4, questionType.getName());
    }
    
    public final void bindToUpdateStatement(final DatabaseStatement databaseStatement, final QuestionType questionType) {
        databaseStatement.bindStringOrNull(1, questionType.getGuid());
        databaseStatement.bindStringOrNull(2, questionType.getType());
        databaseStatement.bindStringOrNull(3, questionType.getAnswers());
        databaseStatement.bindStringOrNull(4, questionType.getName());
        // The fifth placeholder is the WHERE `guid`=? of getUpdateStatementQuery, so the row is
        // found by the model's own guid while the first four fill the SET list.
        databaseStatement.bindStringOrNull(5, questionType.getGuid());
    }
    
    public final void bindToDeleteStatement(final DatabaseStatement databaseStatement, final QuestionType questionType) {
        // Fills the single guid placeholder of getDeleteStatementQuery.
        databaseStatement.bindStringOrNull(1, questionType.getGuid());
    }
    
    /**
     * Reads each column by name, so the cursor's column order doesn't matter.
     */
    public final void loadFromCursor(final FlowCursor flowCursor, final QuestionType questionType) {
        questionType.setGuid(flowCursor.getStringOrDefault("guid"));
        questionType.setType(flowCursor.getStringOrDefault("type"));
        questionType.setAnswers(flowCursor.getStringOrDefault("answers"));
        questionType.setName(flowCursor.getStringOrDefault("name"));
    }
    
    public final boolean exists(final QuestionType questionType, final DatabaseWrapper databaseWrapper) {
        // Runs a COUNT query limited by getPrimaryConditionClause, so existence is judged on guid
        // alone.
        return SQLite.selectCountOf(new IProperty[0]).from(QuestionType.class).where(this.getPrimaryConditionClause(questionType)).hasData(databaseWrapper);
    }
    
    public final OperatorGroup getPrimaryConditionClause(final QuestionType questionType) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(QuestionType_Table.guid.eq(questionType.getGuid()));
        return clause;
    }
    
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `QuestionType`(`guid`,`type`,`answers`,`name`) VALUES (?,?,?,?)";
    }
    
    public final String getCreationQuery() {
        // guid is both UNIQUE ON CONFLICT FAIL and the primary key. Under SQLite's rules, the OR
        // REPLACE in the insert and update statements overrides that constraint's FAIL action, so
        // a repeated guid replaces the stored row.
        return "CREATE TABLE IF NOT EXISTS `QuestionType`(`guid` TEXT UNIQUE ON CONFLICT FAIL, `type` TEXT, `answers` TEXT, `name` TEXT, PRIMARY KEY(`guid`))";
    }
    
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `QuestionType` WHERE `guid`=?";
    }
    
    public final String getTableName() {
        return "`QuestionType`";
    }
    
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `QuestionType` SET `guid`=?,`type`=?,`answers`=?,`name`=? WHERE `guid`=?";
    }
    
    public QuestionType_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    static {
        ALL_COLUMN_PROPERTIES = new IProperty[] { QuestionType_Table.guid, QuestionType_Table.type, QuestionType_Table.answers, QuestionType_Table.name };
    }
}
