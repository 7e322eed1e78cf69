/*
 * Maps FaultReason objects to and from the two-column `FaultReason` table for DBFlow, with
 * faultReasonGuid as the primary key and name as plain text. The Property constants serve query
 * building and getProperty lookup. The bind methods fill statement placeholders in the order of
 * the SQL strings, and loadFromCursor copies a row back by column name. Key lookups for exists,
 * delete and update all go through faultReasonGuid. Inserts and updates replace on conflict, so
 * saving a model whose key already exists overwrites that row.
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

/**
 * This is generated code. Please do not modify
 */
public final class FaultReason_Table extends ModelAdapter<FaultReason> {
  /**
   * Primary key, and also the WHERE value for update and delete.
   */
  public static final Property<String> faultReasonGuid = new Property<String>(FaultReason.class, "faultReasonGuid");

  public static final Property<String> name = new Property<String>(FaultReason.class, "name");

  /**
   * Same order as the column lists in the SQL strings below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{faultReasonGuid,name};

  public FaultReason_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FaultReason> getModelClass() {
    return FaultReason.class;
  }

  @Override
  public final FaultReason newInstance() {
    return new FaultReason();
  }

  /**
   * REPLACE for both, so a second save with the same faultReasonGuid overwrites the first row
   * rather than raising a constraint error.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String name) {
    // Accepts a column name with or without backticks; e.g. "name" and "`name`" both return the
    // name property.
    final String $ = QueryBuilder.quoteIfNeeded(name);
    switch($) {
      case "`faultReasonGuid`": {
        return faultReasonGuid;
      }
      case "`name`": {
        // Qualified with the class name because the parameter called name shadows the static
        // field.
        return FaultReason_Table.name;
      }
      default: {
        // Anything other than these two columns throws.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FaultReason model) {
    values.put("`faultReasonGuid`", model.getFaultReasonGuid());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FaultReason model,
      int start) {
    // With start 0 these fill ?1 and ?2 of getCompiledStatementQuery; a larger start lets the pair
    // follow earlier placeholders in a longer statement.
    statement.bindStringOrNull(1 + start, model.getFaultReasonGuid());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FaultReason model) {
    statement.bindStringOrNull(1, model.getFaultReasonGuid());
    statement.bindStringOrNull(2, model.getName());
    // The third placeholder is the WHERE key, so the row is found by the model's faultReasonGuid,
    // which is also written back unchanged.
    statement.bindStringOrNull(3, model.getFaultReasonGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FaultReason model) {
    statement.bindStringOrNull(1, model.getFaultReasonGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FaultReason model) {
    // Reads by column name, so column order in the cursor is irrelevant.
    model.setFaultReasonGuid(cursor.getStringOrDefault("faultReasonGuid"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(FaultReason model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(FaultReason.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FaultReason model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Single-column key; exists and delete match on this equality alone.
    clause.and(faultReasonGuid.eq(model.getFaultReasonGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `FaultReason`(`faultReasonGuid`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `FaultReason`(`faultReasonGuid` TEXT, `name` TEXT, PRIMARY KEY(`faultReasonGuid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FaultReason` WHERE `faultReasonGuid`=?";
  }

  @Override
  public final String getTableName() {
    return "`FaultReason`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `FaultReason` SET `faultReasonGuid`=?,`name`=? WHERE `faultReasonGuid`=?";
  }
}
