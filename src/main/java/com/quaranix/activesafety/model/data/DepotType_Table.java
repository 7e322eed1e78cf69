/*
 * DBFlow ModelAdapter that maps DepotType objects onto a three-column SQLite table holding id,
 * guid and name. It exposes typed Property constants for queries, binds those three fields into
 * insert, update and delete statements, and reads rows back by column name. guid is the only key:
 * it drives the primary condition, the existence check, the WHERE clauses and the table's PRIMARY
 * KEY. Both insert and update conflicts replace the clashing row. id is stored as a plain column
 * that none of those lookups use.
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

public final class DepotType_Table extends ModelAdapter<DepotType> {
  /**
   * A plain INTEGER column; lookups and statements never key on it.
   */
  public static final Property<Long> id = new Property<Long>(DepotType.class, "id");

  public static final Property<String> guid = new Property<String>(DepotType.class, "guid");

  public static final Property<String> name = new Property<String>(DepotType.class, "name");

  /**
   * Order matches the INSERT column list and bind positions 1 to 3.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,guid,name};

  public DepotType_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DepotType> getModelClass() {
    return DepotType.class;
  }

  @Override
  public final DepotType newInstance() {
    return new DepotType();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * The name is quoted first, so "name" and "`name`" both match. Unknown names throw
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`guid`": {
        return guid;
      }
      case "`name`": {
        // Qualified with the class name because the parameter called name shadows the static
        // field; an unqualified name would refer to the String argument.
        return DepotType_Table.name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DepotType model) {
    values.put("`id`", model.getId());
    values.put("`guid`", model.getGuid());
    values.put("`name`", model.getName());
  }

  /**
   * With start 0, id binds at 1, guid at 2 and name at 3; a larger start shifts all three.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DepotType model,
      int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getGuid());
    statement.bindStringOrNull(3 + start, model.getName());
  }

  /**
   * Positions 1 to 3 fill SET, and position 4 binds guid again for WHERE, so the update hits the
   * row whose guid equals the model's current guid.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DepotType model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getGuid());
  }

  /**
   * guid is the only placeholder in the delete query.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DepotType model) {
    statement.bindStringOrNull(1, model.getGuid());
  }

  /**
   * Reads by column name, so cursor column order does not matter. The OrDefault getters fall back
   * to a default for absent or null columns.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DepotType model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  /**
   * Counts rows whose guid equals the model's and reports whether any came back.
   */
  @Override
  public final boolean exists(DepotType model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(DepotType.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DepotType model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  /**
   * IF NOT EXISTS leaves an existing table as it is. id carries no key or uniqueness constraint;
   * only guid does.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DepotType`(`id` INTEGER, `guid` TEXT, `name` TEXT, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getTableName() {
    return "`DepotType`";
  }

  /**
   * OR REPLACE: setting guid to one another row already holds replaces that row.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `DepotType` SET `id`=?,`guid`=?,`name`=? WHERE `guid`=?";
  }

  /**
   * OR REPLACE matches getInsertOnConflictAction, so re-inserting a known guid overwrites the row.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `DepotType`(`id`,`guid`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DepotType` WHERE `guid`=?";
  }
}
