/*
 * Maps PendingImage objects to and from rows of the SQLite table `PendingImage` for the DBFlow
 * ORM. The static Property fields name the eleven columns for typed queries, and getProperty
 * resolves a column name back to one of them. Inserts and updates run the compiled INSERT OR
 * REPLACE and UPDATE OR REPLACE strings, whose positional placeholders the bind methods fill in
 * the same column order. Reads go the other way through loadFromCursor. guid is the only primary
 * key, so existence checks, updates and deletes all match rows on it.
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

public final class PendingImage_Table extends ModelAdapter<PendingImage> {
  /**
   * Primary Key
   */
  public static final Property<String> guid = new Property<String>(PendingImage.class, "guid");

  public static final Property<String> url = new Property<String>(PendingImage.class, "url");

  public static final Property<String> path = new Property<String>(PendingImage.class, "path");

  public static final Property<String> notes = new Property<String>(PendingImage.class, "notes");

  public static final Property<String> companyGuid = new Property<String>(PendingImage.class, "companyGuid");

  public static final Property<Integer> entityTableId = new Property<Integer>(PendingImage.class, "entityTableId");

  public static final Property<String> entityPkKey = new Property<String>(PendingImage.class, "entityPkKey");

  public static final Property<String> type = new Property<String>(PendingImage.class, "type");

  public static final Property<Integer> internalSync = new Property<Integer>(PendingImage.class, "internalSync");

  public static final Property<Integer> readyToSync = new Property<Integer>(PendingImage.class, "readyToSync");

  public static final Property<Long> firstTimeFailed = new Property<Long>(PendingImage.class, "firstTimeFailed");

  /**
   * Same column order as the CREATE, INSERT and UPDATE strings and the bind positions, so adding a
   * column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,url,path,notes,companyGuid,entityTableId,entityPkKey,type,internalSync,readyToSync,firstTimeFailed};

  public PendingImage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PendingImage> getModelClass() {
    return PendingImage.class;
  }

  @Override
  public final PendingImage newInstance() {
    return new PendingImage();
  }

  /**
   * REPLACE makes an update that collides with an existing row overwrite that row instead of
   * failing, matching the OR REPLACE in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * With REPLACE, inserting a model whose guid already has a row deletes the old row and writes
   * the new one, which is why the insert query is INSERT OR REPLACE.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The case labels are the backtick-quoted forms, so a bare name such as guid is quoted first
    // and both guid and `guid` resolve to the same Property; any name that matches no column falls
    // to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`entityPkKey`":
        return entityPkKey;
      case "`notes`":
        return notes;
      case "`guid`":
        return guid;
      case "`path`":
        return path;
      case "`type`":
        return type;
      case "`companyGuid`":
        return companyGuid;
      case "`url`":
        return url;
      case "`internalSync`":
        return internalSync;
      case "`readyToSync`":
        return readyToSync;
      case "`entityTableId`":
        return entityTableId;
      case "`firstTimeFailed`":
        return firstTimeFailed;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are the backtick-quoted column names; a null string getter is stored as a null value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, PendingImage model) {
    values.put("`guid`", model.getGuid());
    values.put("`url`", model.getUrl());
    values.put("`path`", model.getPath());
    values.put("`notes`", model.getNotes());
    values.put("`companyGuid`", model.getCompanyGuid());
    values.put("`entityTableId`", model.getEntityTableId());
    values.put("`entityPkKey`", model.getEntityPkKey());
    values.put("`type`", model.getType());
    values.put("`internalSync`", model.getInternalSync());
    values.put("`readyToSync`", model.getReadyToSync());
    values.put("`firstTimeFailed`", model.getFirstTimeFailed());
  }

  /**
   * start shifts every position so these columns can follow start earlier placeholders; with start
   * 0, guid goes to placeholder 1 and firstTimeFailed to 11, as in getCompiledStatementQuery.
   * entityTableId and firstTimeFailed use bindLong, which takes a primitive, while internalSync
   * and readyToSync use bindNumberOrNull, which accepts null.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PendingImage model, int start) {
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindStringOrNull(2 + start, model.getUrl());
    statement.bindStringOrNull(3 + start, model.getPath());
    statement.bindStringOrNull(4 + start, model.getNotes());
    statement.bindStringOrNull(5 + start, model.getCompanyGuid());
    statement.bindLong(6 + start, model.getEntityTableId());
    statement.bindStringOrNull(7 + start, model.getEntityPkKey());
    statement.bindStringOrNull(8 + start, model.getType());
    statement.bindNumberOrNull(9 + start, model.getInternalSync());
    statement.bindNumberOrNull(10 + start, model.getReadyToSync());
    statement.bindLong(11 + start, model.getFirstTimeFailed());
  }

  /**
   * Placeholders 1 to 11 are the SET values in the order of getUpdateStatementQuery, and
   * placeholder 12 is the WHERE clause. That clause is bound to the model's current guid, so the
   * row updated is the one keyed by this guid.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PendingImage model) {
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindStringOrNull(2, model.getUrl());
    statement.bindStringOrNull(3, model.getPath());
    statement.bindStringOrNull(4, model.getNotes());
    statement.bindStringOrNull(5, model.getCompanyGuid());
    statement.bindLong(6, model.getEntityTableId());
    statement.bindStringOrNull(7, model.getEntityPkKey());
    statement.bindStringOrNull(8, model.getType());
    statement.bindNumberOrNull(9, model.getInternalSync());
    statement.bindNumberOrNull(10, model.getReadyToSync());
    statement.bindLong(11, model.getFirstTimeFailed());
    statement.bindStringOrNull(12, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PendingImage model) {
    statement.bindStringOrNull(1, model.getGuid());
  }

  /**
   * Columns are read by name, so cursor column order does not matter. internalSync and readyToSync
   * pass null as the default, so a NULL column stays null in the model, whereas the one-argument
   * getters fall back to the cursor's own default.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PendingImage model) {
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setNotes(cursor.getStringOrDefault("notes"));
    model.setCompanyGuid(cursor.getStringOrDefault("companyGuid"));
    model.setEntityTableId(cursor.getIntOrDefault("entityTableId"));
    model.setEntityPkKey(cursor.getStringOrDefault("entityPkKey"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setInternalSync(cursor.getIntOrDefault("internalSync", null));
    model.setReadyToSync(cursor.getIntOrDefault("readyToSync", null));
    model.setFirstTimeFailed(cursor.getLongOrDefault("firstTimeFailed"));
  }

  /**
   * Counts rows whose guid equals the model's guid and reports whether any exist.
   */
  @Override
  public final boolean exists(PendingImage model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(PendingImage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PendingImage model) {
    // Only guid goes into the clause because it is the sole primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  /**
   * The eleven ? placeholders line up one-to-one with positions 1 to 11 of bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `PendingImage`(`guid`,`url`,`path`,`notes`,`companyGuid`,`entityTableId`,`entityPkKey`,`type`,`internalSync`,`readyToSync`,`firstTimeFailed`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // guid is TEXT and the only key; the integer flags and firstTimeFailed are stored as INTEGER
    // columns.
    return "CREATE TABLE IF NOT EXISTS `PendingImage`(`guid` TEXT, `url` TEXT, `path` TEXT, `notes` TEXT, `companyGuid` TEXT, `entityTableId` INTEGER, `entityPkKey` TEXT, `type` TEXT, `internalSync` INTEGER, `readyToSync` INTEGER, `firstTimeFailed` INTEGER, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PendingImage` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    return "`PendingImage`";
  }

  /**
   * Must stay in step with bindToUpdateStatement: eleven SET placeholders, then the WHERE guid
   * placeholder as the twelfth.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `PendingImage` SET `guid`=?,`url`=?,`path`=?,`notes`=?,`companyGuid`=?,`entityTableId`=?,`entityPkKey`=?,`type`=?,`internalSync`=?,`readyToSync`=?,`firstTimeFailed`=? WHERE `guid`=?";
  }
}
