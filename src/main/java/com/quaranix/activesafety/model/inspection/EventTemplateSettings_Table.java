/*
 * Maps EventTemplateSettings onto the EventTemplateSettings SQLite table for DBFlow. It supplies
 * the column properties used in queries, the SQL for create, insert, update and delete, the
 * binding of model values to those statements, and the loading of a row back into a model. The
 * table is keyed by templateCode, and both insert and update replace on conflict, so saving
 * settings whose code already exists overwrites that row. Every bind method and SQL string lists
 * the five columns in one fixed order, and the parameter positions depend on it.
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

public final class EventTemplateSettings_Table extends ModelAdapter<EventTemplateSettings> {
  /**
   * Primary Key
   */
  public static final Property<String> templateCode = new Property<String>(EventTemplateSettings.class, "templateCode");

  public static final Property<Boolean> allProductTypes = new Property<Boolean>(EventTemplateSettings.class, "allProductTypes");

  public static final Property<Boolean> checkOutAssignRequired = new Property<Boolean>(EventTemplateSettings.class, "checkOutAssignRequired");

  public static final Property<Boolean> workerSignatureRequired = new Property<Boolean>(EventTemplateSettings.class, "workerSignatureRequired");

  public static final Property<String> status = new Property<String>(EventTemplateSettings.class, "status");

  /**
   * Returned by getAllColumnProperties; it keeps the same column order as the SQL strings below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{templateCode,allProductTypes,checkOutAssignRequired,workerSignatureRequired,status};

  public EventTemplateSettings_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventTemplateSettings> getModelClass() {
    return EventTemplateSettings.class;
  }

  @Override
  public final EventTemplateSettings newInstance() {
    return new EventTemplateSettings();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update whose templateCode collides with another row removes that row
    // instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is turned into its backtick-quoted form before matching, which is why the case
    // labels carry backticks; a column name from another table falls to default and throws.
    final String columnQuote = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnQuote) {
      case "`templateCode`": {
        return templateCode;
      }
      case "`allProductTypes`": {
        return allProductTypes;
      }
      case "`checkOutAssignRequired`": {
        return checkOutAssignRequired;
      }
      case "`workerSignatureRequired`": {
        return workerSignatureRequired;
      }
      case "`status`": {
        return status;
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
  public final void bindToInsertValues(ContentValues values, EventTemplateSettings model) {
    values.put("`templateCode`", model.getTemplateCode());
    // Flags are stored as 1 or 0 to fit the INTEGER columns declared in getCreationQuery.
    values.put("`allProductTypes`", model.isAllProductTypes() ? 1 : 0);
    values.put("`checkOutAssignRequired`", model.isCheckOutAssignRequired() ? 1 : 0);
    values.put("`workerSignatureRequired`", model.isWorkerSignatureRequired() ? 1 : 0);
    values.put("`status`", model.getStatus());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventTemplateSettings model,
      int start) {
    // start shifts every position so the caller can place these five parameters after others; with
    // start 0 they fill placeholders 1 to 5 of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getTemplateCode());
    statement.bindLong(2 + start, model.isAllProductTypes() ? 1 : 0);
    statement.bindLong(3 + start, model.isCheckOutAssignRequired() ? 1 : 0);
    statement.bindLong(4 + start, model.isWorkerSignatureRequired() ? 1 : 0);
    statement.bindStringOrNull(5 + start, model.getStatus());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      EventTemplateSettings model) {
    statement.bindStringOrNull(1, model.getTemplateCode());
    statement.bindLong(2, model.isAllProductTypes() ? 1 : 0);
    statement.bindLong(3, model.isCheckOutAssignRequired() ? 1 : 0);
    statement.bindLong(4, model.isWorkerSignatureRequired() ? 1 : 0);
    statement.bindStringOrNull(5, model.getStatus());
    // Parameter 6 fills the WHERE clause with the model's current templateCode, so the update
    // targets the row that already holds that code; a changed code does not reach the row stored
    // under the old one.
    statement.bindStringOrNull(6, model.getTemplateCode());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventTemplateSettings model) {
    // Binds the single placeholder of getDeleteStatementQuery, so rows are deleted by key alone.
    statement.bindStringOrNull(1, model.getTemplateCode());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventTemplateSettings model) {
    model.setTemplateCode(cursor.getStringOrDefault("templateCode"));
    // Each flag falls back to false when its column is missing from the cursor (index -1) or holds
    // NULL.
    int index_allProductTypes = cursor.getColumnIndex("allProductTypes");
    if (index_allProductTypes != -1 && !cursor.isNull(index_allProductTypes)) {
      model.setAllProductTypes(cursor.getBoolean(index_allProductTypes));
    } else {
      model.setAllProductTypes(false);
    }
    int index_checkOutAssignRequired = cursor.getColumnIndex("checkOutAssignRequired");
    if (index_checkOutAssignRequired != -1 && !cursor.isNull(index_checkOutAssignRequired)) {
      model.setCheckOutAssignRequired(cursor.getBoolean(index_checkOutAssignRequired));
    } else {
      model.setCheckOutAssignRequired(false);
    }
    int index_workerSignatureRequired = cursor.getColumnIndex("workerSignatureRequired");
    if (index_workerSignatureRequired != -1 && !cursor.isNull(index_workerSignatureRequired)) {
      model.setWorkerSignatureRequired(cursor.getBoolean(index_workerSignatureRequired));
    } else {
      model.setWorkerSignatureRequired(false);
    }
    model.setStatus(cursor.getStringOrDefault("status"));
  }

  @Override
  public final boolean exists(EventTemplateSettings model, DatabaseWrapper wrapper) {
    // Counts the rows that match the key clause; hasData is true when at least one row exists.
    return SQLite.selectCountOf()
    .from(EventTemplateSettings.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventTemplateSettings model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the primary key goes into the clause, so exists matches on templateCode alone and
    // ignores the flags and status.
    clause.and(templateCode.eq(model.getTemplateCode()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventTemplateSettings`(`templateCode`,`allProductTypes`,`checkOutAssignRequired`,`workerSignatureRequired`,`status`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement a no-op when the table is already present. The flags are
    // INTEGER columns, and the text template code is the key.
    return "CREATE TABLE IF NOT EXISTS `EventTemplateSettings`(`templateCode` TEXT, `allProductTypes` INTEGER, `checkOutAssignRequired` INTEGER, `workerSignatureRequired` INTEGER, `status` TEXT, PRIMARY KEY(`templateCode`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventTemplateSettings` WHERE `templateCode`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventTemplateSettings`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `EventTemplateSettings` SET `templateCode`=?,`allProductTypes`=?,`checkOutAssignRequired`=?,`workerSignatureRequired`=?,`status`=? WHERE `templateCode`=?";
  }
}
