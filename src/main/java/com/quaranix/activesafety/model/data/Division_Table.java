/*
 * Maps Division objects to the SQLite table `Division` for DBFlow, keyed on the text column guid.
 * The static Property fields reach query building through getProperty and getAllColumnProperties.
 * The bind methods fill the ? slots of the SQL strings returned at the end in the same column
 * order, and loadFromCursor copies a row back onto an instance from newInstance. Unlike id,
 * parentId is written and read as nullable. Inserts and updates both resolve a guid clash with
 * REPLACE, overwriting the stored row.
 */
package com.quaranix.activesafety.model.data;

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

// Implement ModelAdapter, return a Division from newInstance()
public final class Division_Table extends ModelAdapter<Division> {

    public final static Property<Long> id = new Property<Long>(Division.class, "id");

    public final static Property<String> guid = new Property<String>(Division.class, "guid");

    public final static Property<String> name = new Property<String>(Division.class, "name");

    public final static Property<String> status = new Property<String>(Division.class, "status");

    public final static Property<Long> parentId = new Property<Long>(Division.class, "parentId");

    public final static Property<String> parentGuid = new Property<String>(Division.class, "parentGuid");

    /**
     * getAllColumnProperties returns this same array each time, and its order matches the column
     * lists in the SQL strings below.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, guid, name, status, parentId, parentGuid};

    public Division_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<Division> getModelClass() {
        return Division.class;
    }

    @Override
    public final Division newInstance() {
        return new Division();
    }

    /**
     * REPLACE here and in getUpdateStatementQuery means an update that sets guid to a value held
     * by another row removes that row instead of failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Matches INSERT OR REPLACE in getCompiledStatementQuery: saving a Division whose guid already
     * exists overwrites that row.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String name) {
        // Bare names get backticks, so "status" and "`status`" both match. Matching is
        // case-sensitive, and anything else throws.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return id;
            }
            case "`guid`": {
                return guid;
            }
            case "`name`": {
                // Qualified with the class because the parameter name hides the static field. A
                // bare name here would be the String argument.
                return Division_Table.name;
            }
            case "`status`": {
                return status;
            }
            case "`parentId`": {
                return parentId;
            }
            case "`parentGuid`": {
                return parentGuid;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Division model) {
        // A null parentId puts a null value, which becomes NULL in the column.
        values.put("`id`", model.getId());
        values.put("`guid`", model.getGuid());
        values.put("`name`", model.getName());
        values.put("`status`", model.getStatus());
        values.put("`parentId`", model.getParentId());
        values.put("`parentGuid`", model.getParentGuid());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Division model, int start) {
        // start offsets every slot. With start 0, id lands in slot 1 and parentGuid in slot 6.
        // bindNumberOrNull lets a null parentId be stored as NULL instead of being bound as a
        // long.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getGuid());
        statement.bindStringOrNull(3 + start, model.getName());
        statement.bindStringOrNull(4 + start, model.getStatus());
        statement.bindNumberOrNull(5 + start, model.getParentId());
        statement.bindStringOrNull(6 + start, model.getParentGuid());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Division model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getGuid());
        statement.bindStringOrNull(3, model.getName());
        statement.bindStringOrNull(4, model.getStatus());
        statement.bindNumberOrNull(5, model.getParentId());
        statement.bindStringOrNull(6, model.getParentGuid());
        // Slot 7 is the WHERE guid=? filter, so guid is bound twice and the row updated is the one
        // keyed by the model's current guid.
        statement.bindStringOrNull(7, model.getGuid());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Division model) {
        statement.bindStringOrNull(1, model.getGuid());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Division model) {
        // Missing or NULL columns fall back to the cursor's defaults rather than failing.
        model.setId(cursor.getLongOrDefault("id"));
        model.setGuid(cursor.getStringOrDefault("guid"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setStatus(cursor.getStringOrDefault("status"));
        // The explicit null default keeps a NULL or absent parentId as null rather than a numeric
        // default, so a division without one stays distinguishable.
        model.setParentId(cursor.getLongOrDefault("parentId", null));
        model.setParentGuid(cursor.getStringOrDefault("parentGuid"));
    }

    @Override
    public final boolean exists(Division model, DatabaseWrapper wrapper) {
        // True only when at least one stored row has this model's guid.
        return SQLite.selectCountOf()
                .from(Division.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Division model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only guid forms the key, matching PRIMARY KEY(`guid`) in getCreationQuery and the WHERE
        // clauses of the update and delete statements.
        clause.and(guid.eq(model.getGuid()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Division`(`id`,`guid`,`name`,`status`,`parentId`,`parentGuid`)" +
                " VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this harmless on an existing database, but it never changes a table
        // already created.
        return "CREATE TABLE IF NOT EXISTS `Division`(`id` INTEGER, `guid` TEXT, `name` TEXT, `status`" +
                " TEXT, `parentId` INTEGER, `parentGuid` TEXT, PRIMARY KEY(`guid`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Division` SET `id`=?,`guid`=?,`name`=?,`status`=?,`parentId`=?,`parentGuid`=?" +
                " WHERE `guid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Division` WHERE `guid`=?";
    }

    @Override
    public final String getTableName() {
        return "`Division`";
    }
}
