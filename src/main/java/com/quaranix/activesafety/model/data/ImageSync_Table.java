/*
 * Maps ImageSync objects to and from the `ImageSync` SQLite table for DBFlow. The static Property
 * objects name the nine columns for query building. The bind methods write model getters into
 * ContentValues or positional statement parameters in the fixed order id, url, path, notes,
 * entityTableId, entityPkId, imageType, syncStatus, readyToSync, which the SQL strings below
 * repeat for their placeholders, so a new column has to be added at the same position everywhere.
 * The key is the text id: exists, the delete statement and the primary condition clause compare
 * only that column, and both inserts and updates replace a conflicting row. loadFromCursor
 * reverses the mapping, and the three Integer columns stay null when their values are NULL.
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
public final class ImageSync_Table extends ModelAdapter<ImageSync> {

  /**
   * The primary key is a String, so it is bound with bindStringOrNull rather than bindLong, and
   * `id` is declared TEXT in the creation query.
   */
  public static final Property<String> id = new Property<String>(ImageSync.class, "id");

  public static final Property<String> url = new Property<String>(ImageSync.class, "url");

  public static final Property<String> path = new Property<String>(ImageSync.class, "path");

  public static final Property<String> notes = new Property<String>(ImageSync.class, "notes");

  /**
   * entityTableId, syncStatus and readyToSync are Integer rather than int, so each of them can
   * hold null and is stored as NULL.
   */
  public static final Property<Integer> entityTableId = new Property<Integer>(ImageSync.class, "entityTableId");

  public static final Property<String> entityPkId = new Property<String>(ImageSync.class, "entityPkId");

  public static final Property<String> imageType = new Property<String>(ImageSync.class, "imageType");

  public static final Property<Integer> syncStatus = new Property<Integer>(ImageSync.class, "syncStatus");

  public static final Property<Integer> readyToSync = new Property<Integer>(ImageSync.class, "readyToSync");

  /**
   * The order here matches the bind methods and the SQL strings; getAllColumnProperties returns
   * this same array instance on every call.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,url,path,notes,entityTableId,entityPkId,imageType,syncStatus,readyToSync};

  public ImageSync_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ImageSync> getModelClass() {
    return ImageSync.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the name to its backtick-quoted form, so readyToSync and `readyToSync` both
    // match; any other name reaches the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`url`":{
        return url;
      }
      case "`path`":{
        return path;
      }
      case "`notes`":{
        return notes;
      }
      case "`entityTableId`":{
        return entityTableId;
      }
      case "`entityPkId`":{
        return entityPkId;
      }
      case "`imageType`":{
        return imageType;
      }
      case "`syncStatus`":{
        return syncStatus;
      }
      case "`readyToSync`":{
        return readyToSync;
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
    // Pairs with INSERT OR REPLACE in getCompiledStatementQuery: inserting an image whose id is
    // already stored overwrites the existing row.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ImageSync model) {
    // The ContentValues keys carry the same backticks as the column names in the SQL strings.
    values.put("`id`", model.getId());
    values.put("`url`", model.getUrl());
    values.put("`path`", model.getPath());
    values.put("`notes`", model.getNotes());
    values.put("`entityTableId`", model.getEntityTableId());
    values.put("`entityPkId`", model.getEntityPkId());
    values.put("`imageType`", model.getImageType());
    values.put("`syncStatus`", model.getSyncStatus());
    values.put("`readyToSync`", model.getReadyToSync());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ImageSync model, int start) {
    // start shifts every index; with start 0, id fills placeholder 1 and readyToSync fills
    // placeholder 9, matching the column list of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getUrl());
    statement.bindStringOrNull(3 + start, model.getPath());
    statement.bindStringOrNull(4 + start, model.getNotes());
    // bindNumberOrNull stores SQL NULL when the Integer is null, so a missing table id or status
    // is kept as NULL.
    statement.bindNumberOrNull(5 + start, model.getEntityTableId());
    statement.bindStringOrNull(6 + start, model.getEntityPkId());
    statement.bindStringOrNull(7 + start, model.getImageType());
    statement.bindNumberOrNull(8 + start, model.getSyncStatus());
    statement.bindNumberOrNull(9 + start, model.getReadyToSync());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ImageSync model) {
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getUrl());
    statement.bindStringOrNull(3, model.getPath());
    statement.bindStringOrNull(4, model.getNotes());
    statement.bindNumberOrNull(5, model.getEntityTableId());
    statement.bindStringOrNull(6, model.getEntityPkId());
    statement.bindStringOrNull(7, model.getImageType());
    statement.bindNumberOrNull(8, model.getSyncStatus());
    statement.bindNumberOrNull(9, model.getReadyToSync());
    // Index 10 is the WHERE `id`=? placeholder, so the id is bound both as a value to set and as
    // the key that finds the row.
    statement.bindStringOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ImageSync model) {
    // If the id is null it binds as NULL, and in SQL `id`=NULL is never true, so no row is
    // deleted.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(ImageSync model, DatabaseWrapper wrapper) {
    // Counts rows matching the id-only clause, so the other eight columns play no part in whether
    // an image is treated as already stored.
    return SQLite.selectCountOf()
    .from(ImageSync.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ImageSync model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again.
    return "CREATE TABLE IF NOT EXISTS `ImageSync`(`id` TEXT, `url` TEXT, `path` TEXT, `notes` TEXT, `entityTableId` INTEGER, `entityPkId` TEXT, `imageType` TEXT, `syncStatus` INTEGER, `readyToSync` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `ImageSync`(`id`,`url`,`path`,`notes`,`entityTableId`,`entityPkId`,`imageType`,`syncStatus`,`readyToSync`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE applies to update conflicts too: changing `id` to a value another row already
    // holds replaces that other row.
    return "UPDATE OR REPLACE `ImageSync` SET `id`=?,`url`=?,`path`=?,`notes`=?,`entityTableId`=?,`entityPkId`=?,`imageType`=?,`syncStatus`=?,`readyToSync`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ImageSync` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ImageSync`";
  }

  @Override
  public final ImageSync newInstance() {
    return new ImageSync();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ImageSync model) {
    model.setId(cursor.getStringOrDefault("id"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setNotes(cursor.getStringOrDefault("notes"));
    // The null default means a NULL or missing integer column loads as null, not as 0, which
    // matches how bindNumberOrNull wrote it.
    model.setEntityTableId(cursor.getIntOrDefault("entityTableId", null));
    model.setEntityPkId(cursor.getStringOrDefault("entityPkId"));
    model.setImageType(cursor.getStringOrDefault("imageType"));
    model.setSyncStatus(cursor.getIntOrDefault("syncStatus", null));
    model.setReadyToSync(cursor.getIntOrDefault("readyToSync", null));
  }
}
