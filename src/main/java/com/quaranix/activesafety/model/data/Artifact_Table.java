/*
 * DBFlow ModelAdapter that maps Artifact objects onto the SQLite Artifact table. It supplies typed
 * Property constants for building queries, binds model fields into insert, update and delete
 * statements, and loads cursor rows back into a model. Every statement is keyed on guid alone, and
 * both insert and update conflicts replace the clashing row. Four things must keep the same column
 * order: ALL_COLUMN_PROPERTIES, the SQL strings, the bind positions and the ContentValues keys. If
 * one of them changes, values would land in the wrong columns.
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

public final class Artifact_Table extends ModelAdapter<Artifact> {
  /**
   * Typed column references for query building; getPrimaryConditionClause uses guid.eq. There is
   * no property for file_content, since it is not a column.
   */
  public static final Property<String> guid = new Property<String>(Artifact.class, "guid");

  public static final Property<String> companyGuid = new Property<String>(Artifact.class, "companyGuid");

  public static final Property<Integer> entityTableId = new Property<Integer>(Artifact.class, "entityTableId");

  public static final Property<String> entityPkGuid = new Property<String>(Artifact.class, "entityPkGuid");

  public static final Property<Long> entityPkId = new Property<Long>(Artifact.class, "entityPkId");

  public static final Property<String> notes = new Property<String>(Artifact.class, "notes");

  public static final Property<Long> artifactTypeId = new Property<Long>(Artifact.class, "artifactTypeId");

  public static final Property<String> fileName = new Property<String>(Artifact.class, "fileName");

  public static final Property<String> fileExtension = new Property<String>(Artifact.class, "fileExtension");

  public static final Property<String> status = new Property<String>(Artifact.class, "status");

  /**
   * Order matches the INSERT column list and bind positions 1 to 10 in bindToInsertStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,companyGuid,entityTableId,entityPkGuid,entityPkId,notes,artifactTypeId,fileName,fileExtension,status};

  public Artifact_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Artifact> getModelClass() {
    return Artifact.class;
  }

  @Override
  public final Artifact newInstance() {
    return new Artifact();
  }

  /**
   * REPLACE on both update and insert: a row that clashes on guid is deleted and replaced rather
   * than the write being rejected.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * The name is backtick-quoted first, so "guid" and "`guid`" resolve alike. Any name outside
   * these ten columns throws IllegalArgumentException instead of returning null.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`guid`": {
        return guid;
      }
      case "`companyGuid`": {
        return companyGuid;
      }
      case "`entityTableId`": {
        return entityTableId;
      }
      case "`entityPkGuid`": {
        return entityPkGuid;
      }
      case "`entityPkId`": {
        return entityPkId;
      }
      case "`notes`": {
        return notes;
      }
      case "`artifactTypeId`": {
        return artifactTypeId;
      }
      case "`fileName`": {
        return fileName;
      }
      case "`fileExtension`": {
        return fileExtension;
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

  /**
   * Keys are the quoted column names. Ints and longs go in as numbers, and string fields may be
   * null.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      Artifact model) {
    values.put("`guid`", model.getGuid());
    values.put("`companyGuid`", model.getCompanyGuid());
    values.put("`entityTableId`", model.getEntityTableId());
    values.put("`entityPkGuid`", model.getEntityPkGuid());
    values.put("`entityPkId`", model.getEntityPkId());
    values.put("`notes`", model.getNotes());
    values.put("`artifactTypeId`", model.getArtifactTypeId());
    values.put("`fileName`", model.getFileName());
    values.put("`fileExtension`", model.getFileExtension());
    values.put("`status`", model.getStatus());
  }

  /**
   * start offsets every index so the ten values can follow earlier arguments. With start 0, guid
   * binds at 1 and status at 10, and bindStringOrNull binds SQL NULL for a null string.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      Artifact model, int start) {
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindStringOrNull(2 + start, model.getCompanyGuid());
    statement.bindLong(3 + start, model.getEntityTableId());
    statement.bindStringOrNull(4 + start, model.getEntityPkGuid());
    statement.bindLong(5 + start, model.getEntityPkId());
    statement.bindStringOrNull(6 + start, model.getNotes());
    statement.bindLong(7 + start, model.getArtifactTypeId());
    statement.bindStringOrNull(8 + start, model.getFileName());
    statement.bindStringOrNull(9 + start, model.getFileExtension());
    statement.bindStringOrNull(10 + start, model.getStatus());
  }

  /**
   * Positions 1 to 10 fill the SET list in query order. Position 11 binds guid again for the WHERE
   * clause, so the row targeted is the one whose guid equals the model's current guid.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      Artifact model) {
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindStringOrNull(2, model.getCompanyGuid());
    statement.bindLong(3, model.getEntityTableId());
    statement.bindStringOrNull(4, model.getEntityPkGuid());
    statement.bindLong(5, model.getEntityPkId());
    statement.bindStringOrNull(6, model.getNotes());
    statement.bindLong(7, model.getArtifactTypeId());
    statement.bindStringOrNull(8, model.getFileName());
    statement.bindStringOrNull(9, model.getFileExtension());
    statement.bindStringOrNull(10, model.getStatus());
    statement.bindStringOrNull(11, model.getGuid());
  }

  /**
   * guid is the only placeholder in the delete query.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      Artifact model) {
    statement.bindStringOrNull(1, model.getGuid());
  }

  /**
   * Columns are read by name, so cursor column order does not matter. The OrDefault getters supply
   * a default instead of failing when a column is absent or null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Artifact model) {
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setCompanyGuid(cursor.getStringOrDefault("companyGuid"));
    model.setEntityTableId(cursor.getIntOrDefault("entityTableId"));
    model.setEntityPkGuid(cursor.getStringOrDefault("entityPkGuid"));
    model.setEntityPkId(cursor.getLongOrDefault("entityPkId"));
    model.setNotes(cursor.getStringOrDefault("notes"));
    model.setArtifactTypeId(cursor.getLongOrDefault("artifactTypeId"));
    model.setFileName(cursor.getStringOrDefault("fileName"));
    model.setFileExtension(cursor.getStringOrDefault("fileExtension"));
    model.setStatus(cursor.getStringOrDefault("status"));
  }

  /**
   * Counts rows whose guid equals the model's and reports whether any came back.
   */
  @Override
  public final boolean exists(Artifact model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Artifact.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The condition is on guid only, matching PRIMARY KEY(`guid`) in the creation query.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Artifact model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  /**
   * IF NOT EXISTS leaves an already-created table untouched, so editing this column list does not
   * change an installed table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Artifact`(`guid` TEXT, `companyGuid` TEXT, `entityTableId` INTEGER, `entityPkGuid` TEXT, `entityPkId` INTEGER, `notes` TEXT, `artifactTypeId` INTEGER, `fileName` TEXT, `fileExtension` TEXT, `status` TEXT, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getTableName() {
    return "`Artifact`";
  }

  /**
   * OR REPLACE: if the update sets guid to a value another row already holds, that other row is
   * replaced.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Artifact` SET `guid`=?,`companyGuid`=?,`entityTableId`=?,`entityPkGuid`=?,`entityPkId`=?,`notes`=?,`artifactTypeId`=?,`fileName`=?,`fileExtension`=?,`status`=? WHERE `guid`=?";
  }

  /**
   * OR REPLACE here matches getInsertOnConflictAction, so re-inserting a known guid overwrites it.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `Artifact`(`guid`,`companyGuid`,`entityTableId`,`entityPkGuid`,`entityPkId`,`notes`,`artifactTypeId`,`fileName`,`fileExtension`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Artifact` WHERE `guid`=?";
  }
}
