/*
 * Maps EventReason objects to and from the `EventReason` SQLite table for DBFlow. The static
 * Property objects name the four columns for query building. The bind methods copy model getters
 * into statement parameters or ContentValues in the order id, name, code, status, which is the
 * same order the SQL strings below use for their placeholders. loadFromCursor copies a row back
 * into a model through its setters. Rows are keyed by id alone: exists, the delete statement and
 * the primary condition clause all compare only id, and both inserts and updates replace a
 * conflicting row.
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

/**
 * This is generated code. Please do not modify
 */
public final class EventReason_Table extends ModelAdapter<EventReason> {

  public static final Property<Long> id = new Property<Long>(EventReason.class, "id");

  public static final Property<String> name = new Property<String>(EventReason.class, "name");

  public static final Property<String> code = new Property<String>(EventReason.class, "code");

  public static final Property<String> status = new Property<String>(EventReason.class, "status");

  /**
   * The order here matches the bind methods and the SQL strings. getAllColumnProperties returns
   * this same array instance on every call, so a caller writing into it changes it for every later
   * caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,code,status};

  public EventReason_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventReason> getModelClass() {
    return EventReason.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the name to its backtick-quoted form, so both name and `name` reach the `name`
    // case below; any other name, such as a column of another table, reaches the default branch
    // and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`name`":{
        return name;
      }
      case "`code`":{
        return code;
      }
      case "`status`":{
        return status;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with the INSERT OR REPLACE text of getCompiledStatementQuery: inserting a model whose
    // id already exists overwrites that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EventReason model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`code`", model.getCode());
    values.put("`status`", model.getStatus());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventReason model,
      int start) {
    // start shifts every index, so with start 0 id binds to placeholder 1 and status to 4; the
    // text columns use bindStringOrNull so a null field is stored as SQL NULL.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getCode());
    statement.bindStringOrNull(4 + start, model.getStatus());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventReason model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getCode());
    statement.bindStringOrNull(4, model.getStatus());
    // Index 5 is the WHERE `id`=? placeholder of getUpdateStatementQuery, so the id is bound twice
    // and the row is found by the id the model holds now.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventReason model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(EventReason model, DatabaseWrapper wrapper) {
    // Counts rows that match the id-only clause from getPrimaryConditionClause, so two models with
    // the same id count as the same row whatever their other fields hold.
    return SQLite.selectCountOf()
    .from(EventReason.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventReason model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again.
    return "CREATE TABLE IF NOT EXISTS `EventReason`(`id` INTEGER, `name` TEXT, `code` TEXT, `status` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventReason`(`id`,`name`,`code`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `EventReason` SET `id`=?,`name`=?,`code`=?,`status`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventReason` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventReason`";
  }

  @Override
  public final EventReason newInstance() {
    return new EventReason();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventReason model) {
    // Columns are read by name rather than by position, so the column order of the SELECT that
    // produced the cursor does not matter here.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setStatus(cursor.getStringOrDefault("status"));
  }
}
