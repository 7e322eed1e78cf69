/*
 * Maps Recommission objects to and from the SQLite table `Recommission` for DBFlow, with guid as
 * the only primary key column. The Property constants name each of the thirteen columns for query
 * building. The bind methods copy model fields into ContentValues or into prepared statements, and
 * loadFromCursor copies a row back into a model. The statement bind order must match the column
 * order written in getCompiledStatementQuery and getUpdateStatementQuery. Inserts and updates both
 * resolve conflicts with REPLACE, so writing a model whose guid is already stored overwrites that
 * row instead of failing.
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

public final class Recommission_Table extends ModelAdapter<Recommission> {

  public static final Property<String> guid = new Property<>(Recommission.class, "guid");

  public static final Property<Long> id = new Property<>(Recommission.class, "id");

  public static final Property<String> productGuid = new Property<>(Recommission.class, "productGuid");

  public static final Property<Integer> entityTableId = new Property<>(Recommission.class, "entityTableId");

  public static final Property<Long> entityPkId = new Property<>(Recommission.class, "entityPkId");

  public static final Property<String> entityPkGuid = new Property<>(Recommission.class, "entityPkGuid");

  public static final Property<String> identifier = new Property<>(Recommission.class, "identifier");

  public static final Property<String> typeCode = new Property<>(Recommission.class, "typeCode");

  public static final Property<String> status = new Property<>(Recommission.class, "status");

  public static final Property<String> activeInd = new Property<>(Recommission.class, "activeInd");

  public static final Property<Integer> internalSync = new Property<>(Recommission.class, "internalSync");

  public static final Property<String> identifierOld = new Property<>(Recommission.class, "identifierOld");

  public static final Property<String> serial = new Property<>(Recommission.class, "serial");

  /**
   * Lists the thirteen columns in the same order as the insert SQL. getAllColumnProperties hands
   * out this one shared array rather than a copy, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid, id, productGuid, entityTableId, entityPkId, entityPkGuid, identifier, typeCode, status, activeInd, internalSync, identifierOld, serial};

  public Recommission_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Recommission> getModelClass() {
    return Recommission.class;
  }

  @Override
  public final Recommission newInstance() {
    return new Recommission();
  }

  /**
   * REPLACE on update: when an update breaks a uniqueness rule, the conflicting row is removed and
   * the update goes ahead instead of raising an error.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * REPLACE on insert: inserting a guid that already exists deletes the old row and stores the new
   * one.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either guid or `guid`, and both reach the same case. A name
    // this table lacks falls to the default branch and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`status`": {
        return status;
      }
      case "`guid`": {
        return guid;
      }
      case "`productGuid`": {
        return productGuid;
      }
      case "`typeCode`": {
        return typeCode;
      }
      case "`identifierOld`": {
        return identifierOld;
      }
      case "`id`": {
        return id;
      }
      case "`internalSync`": {
        return internalSync;
      }
      case "`entityPkId`": {
        return entityPkId;
      }
      case "`identifier`": {
        return identifier;
      }
      case "`activeInd`": {
        return activeInd;
      }
      case "`entityPkGuid`": {
        return entityPkGuid;
      }
      case "`serial`": {
        return serial;
      }
      case "`entityTableId`": {
        return entityTableId;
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
  public final void bindToInsertValues(ContentValues values, Recommission model) {
    values.put("`guid`", model.guid);
    values.put("`id`", model.id);
    values.put("`productGuid`", model.productGuid);
    values.put("`entityTableId`", model.entityTableId);
    values.put("`entityPkId`", model.entityPkId);
    values.put("`entityPkGuid`", model.entityPkGuid);
    values.put("`identifier`", model.identifier);
    values.put("`typeCode`", model.typeCode);
    values.put("`status`", model.status);
    values.put("`activeInd`", model.activeInd);
    values.put("`internalSync`", model.internalSync);
    values.put("`identifierOld`", model.identifierOld);
    values.put("`serial`", model.serial);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Recommission model, int start) {
    statement.bindStringOrNull(1 + start, model.guid);
    statement.bindLong(2 + start, model.id);
    statement.bindStringOrNull(3 + start, model.productGuid);
    statement.bindLong(4 + start, model.entityTableId);
    statement.bindLong(5 + start, model.entityPkId);
    statement.bindStringOrNull(6 + start, model.entityPkGuid);
    statement.bindStringOrNull(7 + start, model.identifier);
    statement.bindStringOrNull(8 + start, model.typeCode);
    statement.bindStringOrNull(9 + start, model.status);
    statement.bindStringOrNull(10 + start, model.activeInd);
    statement.bindLong(11 + start, model.internalSync);
    statement.bindStringOrNull(12 + start, model.identifierOld);
    statement.bindStringOrNull(13 + start, model.serial);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Recommission model) {
    statement.bindStringOrNull(1, model.guid);
    statement.bindLong(2, model.id);
    statement.bindStringOrNull(3, model.productGuid);
    statement.bindLong(4, model.entityTableId);
    statement.bindLong(5, model.entityPkId);
    statement.bindStringOrNull(6, model.entityPkGuid);
    statement.bindStringOrNull(7, model.identifier);
    statement.bindStringOrNull(8, model.typeCode);
    statement.bindStringOrNull(9, model.status);
    statement.bindStringOrNull(10, model.activeInd);
    statement.bindLong(11, model.internalSync);
    statement.bindStringOrNull(12, model.identifierOld);
    statement.bindStringOrNull(13, model.serial);
    statement.bindStringOrNull(14, model.guid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Recommission model) {
    // Fills the single placeholder of getDeleteStatementQuery, so exactly the row with this guid
    // is removed.
    statement.bindStringOrNull(1, model.guid);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Recommission model) {
    // Reads each column by name, so the column order of the cursor does not matter. Columns the
    // cursor lacks take the cursor's default values.
    model.guid = cursor.getStringOrDefault("guid");
    model.id = cursor.getLongOrDefault("id");
    model.productGuid = cursor.getStringOrDefault("productGuid");
    model.entityTableId = cursor.getIntOrDefault("entityTableId");
    model.entityPkId = cursor.getLongOrDefault("entityPkId");
    model.entityPkGuid = cursor.getStringOrDefault("entityPkGuid");
    model.identifier = cursor.getStringOrDefault("identifier");
    model.typeCode = cursor.getStringOrDefault("typeCode");
    model.status = cursor.getStringOrDefault("status");
    model.activeInd = cursor.getStringOrDefault("activeInd");
    model.internalSync = cursor.getIntOrDefault("internalSync");
    model.identifierOld = cursor.getStringOrDefault("identifierOld");
    model.serial = cursor.getStringOrDefault("serial");
  }

  @Override
  public final boolean exists(Recommission model, DatabaseWrapper wrapper) {
    // Counts the rows that match the guid clause; true when a row with the model's guid is already
    // stored.
    return SQLite.selectCountOf()
    .from(Recommission.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Recommission model) {
    // Matches on guid alone. This is the same key that the delete and update WHERE clauses bind.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.guid));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirteen placeholders, one per column in ALL_COLUMN_PROPERTIES order, filled by
    // bindToInsertStatement.
    return "INSERT OR REPLACE INTO `Recommission`(`guid`,`id`,`productGuid`,`entityTableId`,`entityPkId`,`entityPkGuid`,`identifier`,`typeCode`,`status`,`activeInd`,`internalSync`,`identifierOld`,`serial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this statement do nothing when the table is already present, so editing
    // the column list here does not by itself change an existing table.
    return "CREATE TABLE IF NOT EXISTS `Recommission`(`guid` TEXT, `id` INTEGER, `productGuid` TEXT, `entityTableId` INTEGER, `entityPkId` INTEGER, `entityPkGuid` TEXT, `identifier` TEXT, `typeCode` TEXT, `status` TEXT, `activeInd` TEXT, `internalSync` INTEGER, `identifierOld` TEXT, `serial` TEXT, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Recommission` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    return "`Recommission`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The OR REPLACE clause here applies the same conflict rule that getUpdateOnConflictAction
    // reports.
    return "UPDATE OR REPLACE `Recommission` SET `guid`=?,`id`=?,`productGuid`=?,`entityTableId`=?,`entityPkId`=?,`entityPkGuid`=?,`identifier`=?,`typeCode`=?,`status`=?,`activeInd`=?,`internalSync`=?,`identifierOld`=?,`serial`=? WHERE `guid`=?";
  }
}
