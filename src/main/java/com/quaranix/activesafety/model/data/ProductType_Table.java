/*
 * Maps ProductType objects to and from the SQLite table `ProductType`, following the same adapter
 * contract keyed on the `id` column. It has five columns and no type converters, so the
 * constructor only passes the database definition up. Values move into ContentValues or prepared
 * statements through the bind methods and back through loadFromCursor. Both insert and update
 * resolve conflicts with REPLACE.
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

public final class ProductType_Table extends ModelAdapter<ProductType> {
  public static final Property<Long> id = new Property<>(ProductType.class, "id");

  public static final Property<String> name = new Property<>(ProductType.class, "name");

  public static final Property<Integer> hierarchyPosition = new Property<>(ProductType.class, "hierarchyPosition");

  public static final Property<Integer> hierarchyLevel = new Property<>(ProductType.class, "hierarchyLevel");

  public static final Property<Long> parentId = new Property<>(ProductType.class, "parentId");

  /**
   * The order matches the column order used by the creation, insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, hierarchyPosition, hierarchyLevel, parentId};

  public ProductType_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProductType> getModelClass() {
    return ProductType.class;
  }

  @Override
  public final String getTableName() {
    return "`ProductType`";
  }

  @Override
  public final ProductType newInstance() {
    return new ProductType();
  }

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
    // Quoting lets a bare or backtick-quoted column name match. Names from other tables reach the
    // default and throw.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // `this.name` is required because the String parameter `name` hides the static Property.
        return this.name;
      }
      case "`hierarchyPosition`": {
        return hierarchyPosition;
      }
      case "`hierarchyLevel`": {
        return hierarchyLevel;
      }
      case "`parentId`": {
        return parentId;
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
  public final void bindToInsertValues(ContentValues values, ProductType model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`hierarchyPosition`", model.getHierarchyPosition());
    values.put("`hierarchyLevel`", model.getHierarchyLevel());
    values.put("`parentId`", model.getParentId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductType model,
      int start) {
    // hierarchyPosition and hierarchyLevel are declared as Integer properties but bound with
    // bindLong. SQLite stores both in the same INTEGER column type, so the values read back
    // unchanged.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindLong(3 + start, model.getHierarchyPosition());
    statement.bindLong(4 + start, model.getHierarchyLevel());
    statement.bindLong(5 + start, model.getParentId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductType model) {
    // Six parameters: 1 to 5 fill the SET list and 6 is the id in the WHERE clause. Changing a
    // model's id therefore makes the update target the row with the new id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getHierarchyPosition());
    statement.bindLong(4, model.getHierarchyLevel());
    statement.bindLong(5, model.getParentId());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductType model) {
    // Fills the single placeholder of getDeleteStatementQuery with the id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductType model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    // Without an explicit default, a missing or NULL column yields the cursor's default number
    // rather than null.
    model.setHierarchyPosition(cursor.getIntOrDefault("hierarchyPosition"));
    model.setHierarchyLevel(cursor.getIntOrDefault("hierarchyLevel"));
    model.setParentId(cursor.getLongOrDefault("parentId"));
  }

  @Override
  public final boolean exists(ProductType model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ProductType.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductType model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The match is by id only, so exists, update and delete all identify a row solely by its id.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. `id` is the only key, so a second insert
    // with the same id replaces the first through INSERT OR REPLACE.
    return "CREATE TABLE IF NOT EXISTS `ProductType`(`id` INTEGER, `name` TEXT, `hierarchyPosition` INTEGER, `hierarchyLevel` INTEGER, `parentId` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `ProductType`(`id`,`name`,`hierarchyPosition`,`hierarchyLevel`,`parentId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Setting `id` in both SET and WHERE to the model's id keeps the key unchanged for the row
    // that matches.
    return "UPDATE OR REPLACE `ProductType` SET `id`=?,`name`=?,`hierarchyPosition`=?,`hierarchyLevel`=?,`parentId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProductType` WHERE `id`=?";
  }
}
