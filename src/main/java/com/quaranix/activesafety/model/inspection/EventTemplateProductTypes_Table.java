/*
 * Maps EventTemplateProductTypes objects to a three-column SQLite table for DBFlow, linking a
 * template code to a product type id with a status. The pair of templateCode and productTypeId is
 * the composite primary key, so every key condition, delete and update binds both values in that
 * order. Inserts and updates use REPLACE, so writing a pair that already exists overwrites its
 * status instead of adding a duplicate row.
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

public final class EventTemplateProductTypes_Table extends ModelAdapter<EventTemplateProductTypes> {
  public static final Property<String> templateCode = new Property<String>(EventTemplateProductTypes.class, "templateCode");

  public static final Property<Integer> productTypeId = new Property<Integer>(EventTemplateProductTypes.class, "productTypeId");

  public static final Property<String> status = new Property<String>(EventTemplateProductTypes.class, "status");

  /**
   * Column order here matches the insert column list and bind slots 1 to 3.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{templateCode,productTypeId,status};

  public EventTemplateProductTypes_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventTemplateProductTypes> getModelClass() {
    return EventTemplateProductTypes.class;
  }

  @Override
  public final EventTemplateProductTypes newInstance() {
    return new EventTemplateProductTypes();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted before matching, so "status" and "`status`" resolve alike; unknown names
    // throw.
    final String quotedName = QueryBuilder.quoteIfNeeded(name);
    switch (quotedName) {
      case "`templateCode`": {
        return templateCode;
      }
      case "`productTypeId`": {
        return productTypeId;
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
  public final void bindToInsertValues(ContentValues values, EventTemplateProductTypes model) {
    values.put("`templateCode`", model.getTemplateCode());
    values.put("`productTypeId`", model.getProductTypeId());
    values.put("`status`", model.getStatus());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventTemplateProductTypes model, int start) {
    statement.bindStringOrNull(1 + start, model.getTemplateCode());
    // productTypeId is bound with bindLong, not a null-tolerant bind, unlike the two text columns
    // around it.
    statement.bindLong(2 + start, model.getProductTypeId());
    statement.bindStringOrNull(3 + start, model.getStatus());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventTemplateProductTypes model) {
    statement.bindStringOrNull(1, model.getTemplateCode());
    statement.bindLong(2, model.getProductTypeId());
    statement.bindStringOrNull(3, model.getStatus());
    // Slots 1 to 3 fill the SET list and slots 4 and 5 repeat templateCode and productTypeId for
    // the WHERE clause, so the row is found by its old key values as held on the model.
    statement.bindStringOrNull(4, model.getTemplateCode());
    statement.bindLong(5, model.getProductTypeId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventTemplateProductTypes model) {
    // Both key columns must match; binding only one would leave the second placeholder of the
    // delete query unfilled.
    statement.bindStringOrNull(1, model.getTemplateCode());
    statement.bindLong(2, model.getProductTypeId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventTemplateProductTypes model) {
    model.setTemplateCode(cursor.getStringOrDefault("templateCode"));
    // productTypeId is read with getIntOrDefault and no explicit default, while the text columns
    // use getStringOrDefault.
    model.setProductTypeId(cursor.getIntOrDefault("productTypeId"));
    model.setStatus(cursor.getStringOrDefault("status"));
  }

  @Override
  public final boolean exists(EventTemplateProductTypes model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(EventTemplateProductTypes.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventTemplateProductTypes model) {
    // The clause ANDs both key columns, so exists finds a row only when template code and product
    // type id both match.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(templateCode.eq(model.getTemplateCode()));
    clause.and(productTypeId.eq(model.getProductTypeId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // OR REPLACE makes a second insert of ("T1", 3) replace the existing ("T1", 3) row, so its
    // status takes the newer value.
    return "INSERT OR REPLACE INTO `EventTemplateProductTypes`(`templateCode`,`productTypeId`,`status`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The primary key spans both columns, so one template code may appear with many product type
    // ids, but each pair only once.
    return "CREATE TABLE IF NOT EXISTS `EventTemplateProductTypes`(`templateCode` TEXT, `productTypeId` INTEGER, `status` TEXT, PRIMARY KEY(`templateCode`, `productTypeId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventTemplateProductTypes` WHERE `templateCode`=? AND `productTypeId`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventTemplateProductTypes`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders: three SET values, then the two key columns in the WHERE clause, matching
    // bindToUpdateStatement.
    return "UPDATE OR REPLACE `EventTemplateProductTypes` SET `templateCode`=?,`productTypeId`=?,`status`=? WHERE `templateCode`=? AND `productTypeId`=?";
  }
}
