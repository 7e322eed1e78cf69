/*
 * Maps ChecklistAssociation objects to a SQLite table for DBFlow. The table has a composite
 * primary key of productModelGuid, areaGuid and templateCode, plus a separate unique guid column.
 * Static Property objects name the columns for queries, and the adapter methods supply SQL text
 * and copy the six fields between models, statements, ContentValues and cursors. Updates, deletes
 * and existence checks all locate the row through the same three key columns, read from the
 * model's current values.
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

public final class ChecklistAssociation_Table extends ModelAdapter<ChecklistAssociation> {
  public static final Property<String> guid = new Property<String>(ChecklistAssociation.class, "guid");

  /**
   * Primary Key.
   */
  public static final Property<String> productModelGuid = new Property<String>(ChecklistAssociation.class, "productModelGuid");

  public static final Property<Long> productModelId = new Property<Long>(ChecklistAssociation.class, "productModelId");

  /**
   * Primary Key.
   */
  public static final Property<String> areaGuid = new Property<String>(ChecklistAssociation.class, "areaGuid");

  public static final Property<Long> siteId = new Property<Long>(ChecklistAssociation.class, "siteId");

  /**
   * Primary Key.
   */
  public static final Property<String> templateCode = new Property<String>(ChecklistAssociation.class, "templateCode");

  /**
   * Order matches the column list in the creation and compiled insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,productModelGuid,productModelId,areaGuid,siteId,templateCode};

  public ChecklistAssociation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChecklistAssociation> getModelClass() {
    return ChecklistAssociation.class;
  }

  @Override
  public final ChecklistAssociation newInstance() {
    return new ChecklistAssociation();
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
  public final Property getProperty(String columnName) {
    // Quoting first lets areaGuid and `areaGuid` reach the same case; a name from another table
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`guid`": {
        return guid;
      }
      case "`productModelGuid`": {
        return productModelGuid;
      }
      case "`productModelId`": {
        return productModelId;
      }
      case "`areaGuid`": {
        return areaGuid;
      }
      case "`siteId`": {
        return siteId;
      }
      case "`templateCode`": {
        return templateCode;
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
  public final String getCreationQuery() {
    // The guid column declares FAIL on conflict, but the OR REPLACE in this adapter's insert and
    // update statements overrides that. A row whose guid matches a row with a different key
    // therefore deletes that row instead of failing.
    return "CREATE TABLE IF NOT EXISTS `ChecklistAssociation`(`guid` TEXT UNIQUE ON CONFLICT FAIL, `productModelGuid` TEXT, `productModelId` INTEGER, `areaGuid` TEXT, `siteId` INTEGER, `templateCode` TEXT, PRIMARY KEY(`productModelGuid`, `areaGuid`, `templateCode`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE values come from the same model as the SET values. Changing a key field and then
    // updating therefore targets the row with the new key, not the one first loaded.
    return "UPDATE OR REPLACE `ChecklistAssociation` SET `guid`=?,`productModelGuid`=?,`productModelId`=?,`areaGuid`=?,`siteId`=?,`templateCode`=? WHERE `productModelGuid`=? AND `areaGuid`=? AND `templateCode`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ChecklistAssociation` WHERE `productModelGuid`=? AND `areaGuid`=? AND `templateCode`=?";
  }

  @Override
  public final String getTableName() {
    return "`ChecklistAssociation`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders, filled in this order by bindToInsertStatement with start 0.
    return "INSERT OR REPLACE INTO `ChecklistAssociation`(`guid`,`productModelGuid`,`productModelId`,`areaGuid`,`siteId`,`templateCode`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ChecklistAssociation model, int start) {
    sqLiteStatement.bindStringOrNull(1 + start, model.getGuid());
    sqLiteStatement.bindStringOrNull(2 + start, model.getProductModelGuid());
    // bindLong is used for the two ids because primitive longs cannot be null, unlike the string
    // columns.
    sqLiteStatement.bindLong(3 + start, model.getProductModelId());
    sqLiteStatement.bindStringOrNull(4 + start, model.getAreaGuid());
    sqLiteStatement.bindLong(5 + start, model.getSiteId());
    sqLiteStatement.bindStringOrNull(6 + start, model.getTemplateCode());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      ChecklistAssociation model) {
    sqLiteStatement.bindStringOrNull(1, model.getGuid());
    sqLiteStatement.bindStringOrNull(2, model.getProductModelGuid());
    sqLiteStatement.bindLong(3, model.getProductModelId());
    sqLiteStatement.bindStringOrNull(4, model.getAreaGuid());
    sqLiteStatement.bindLong(5, model.getSiteId());
    sqLiteStatement.bindStringOrNull(6, model.getTemplateCode());
    // Positions 7 to 9 repeat the three key columns for the WHERE clause, in the same order as the
    // delete query.
    sqLiteStatement.bindStringOrNull(7, model.getProductModelGuid());
    sqLiteStatement.bindStringOrNull(8, model.getAreaGuid());
    sqLiteStatement.bindStringOrNull(9, model.getTemplateCode());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      ChecklistAssociation model) {
    sqLiteStatement.bindStringOrNull(1, model.getProductModelGuid());
    sqLiteStatement.bindStringOrNull(2, model.getAreaGuid());
    sqLiteStatement.bindStringOrNull(3, model.getTemplateCode());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ChecklistAssociation model) {
    contentValues.put("`guid`", model.getGuid());
    contentValues.put("`productModelGuid`", model.getProductModelGuid());
    contentValues.put("`productModelId`", model.getProductModelId());
    contentValues.put("`areaGuid`", model.getAreaGuid());
    contentValues.put("`siteId`", model.getSiteId());
    contentValues.put("`templateCode`", model.getTemplateCode());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChecklistAssociation model) {
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setProductModelGuid(cursor.getStringOrDefault("productModelGuid"));
    // The long columns go through getLongOrDefault because the fields are primitives. An absent or
    // NULL column gives the default instead of null.
    model.setProductModelId(cursor.getLongOrDefault("productModelId"));
    model.setAreaGuid(cursor.getStringOrDefault("areaGuid"));
    model.setSiteId(cursor.getLongOrDefault("siteId"));
    model.setTemplateCode(cursor.getStringOrDefault("templateCode"));
  }

  @Override
  public final boolean exists(ChecklistAssociation model, DatabaseWrapper wrapper) {
    // Existence always runs a count query on the three key columns, with no check on the model's
    // values first.
    return SQLite.selectCountOf()
    .from(ChecklistAssociation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChecklistAssociation model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The three equalities are joined with AND, matching the key columns used by the update and
    // delete WHERE clauses.
    clause.and(productModelGuid.eq(model.getProductModelGuid()));
    clause.and(areaGuid.eq(model.getAreaGuid()));
    clause.and(templateCode.eq(model.getTemplateCode()));
    return clause;
  }
}
