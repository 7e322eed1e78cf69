/*
 * Maps ProductFirstUse objects to and from the ProductFirstUse SQLite table for DBFlow. The static
 * column properties feed query building and getProperty. The bind methods copy model getters into
 * ContentValues or prepared statements in the fixed column order productGuid, productId,
 * productRfid, firstUseDate, internalSync, which the SQL strings below also use, and
 * loadFromCursor reverses that through the setters. productGuid is the only primary key, so
 * exists, delete, the update's WHERE clause and replace-on-conflict all key on it. firstUseDate
 * passes through the Date converter that the constructor takes from the DatabaseHolder.
 */
package com.quaranix.activesafety.model.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ProductFirstUse_Table extends ModelAdapter<ProductFirstUse> {
  public static final Property<String> productGuid = new Property<String>(ProductFirstUse.class, "productGuid");

  public static final Property<Long> productId = new Property<Long>(ProductFirstUse.class, "productId");

  public static final Property<String> productRfid = new Property<String>(ProductFirstUse.class, "productRfid");

  /**
   * A static field cannot reach the instance converter directly, so the converter is fetched
   * lazily from the adapter FlowManager has registered for the model class. The cast only holds
   * when that adapter is a ProductFirstUse_Table.
   */
  public static final TypeConvertedProperty<Long, Date> firstUseDate = new TypeConvertedProperty<Long, Date>(ProductFirstUse.class, "firstUseDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((ProductFirstUse_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<Integer> internalSync = new Property<Integer>(ProductFirstUse.class, "internalSync");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productGuid,productId,productRfid,firstUseDate,internalSync};

  /**
   * Converts between Date and the Long kept in the INTEGER firstUseDate column. It is set once in
   * the constructor from the converter the holder has registered for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public ProductFirstUse_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ProductFirstUse> getModelClass() {
    return ProductFirstUse.class;
  }

  @Override
  public final ProductFirstUse newInstance() {
    return new ProductFirstUse();
  }

  /**
   * REPLACE matches the OR REPLACE clauses in the insert and update SQL, so writing a row whose
   * productGuid already exists overwrites that row instead of failing.
   */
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
    // Quoting first lets callers pass either productGuid or `productGuid` and reach the same case.
    // An unknown name throws instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`productGuid`": {
        return productGuid;
      }
      case "`productId`": {
        return productId;
      }
      case "`productRfid`": {
        return productRfid;
      }
      case "`firstUseDate`": {
        return firstUseDate;
      }
      case "`internalSync`": {
        return internalSync;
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
  public final void bindToInsertValues(ContentValues values, ProductFirstUse model) {
    values.put("`productGuid`", model.getProductGuid());
    values.put("`productId`", model.getProductId());
    values.put("`productRfid`", model.getProductRfid());
    // A null Date is stored as SQL NULL and is not handed to the converter.
    values.put("`firstUseDate`", model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    values.put("`internalSync`", model.getInternalSync());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductFirstUse model,
      int start) {
    // start shifts every index so these five values can follow other bound parameters. With start
    // 0 they fill the five placeholders of the insert query in order.
    statement.bindStringOrNull(1 + start, model.getProductGuid());
    statement.bindNumberOrNull(2 + start, model.getProductId());
    statement.bindStringOrNull(3 + start, model.getProductRfid());
    statement.bindNumberOrNull(4 + start, model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    statement.bindNumberOrNull(5 + start, model.getInternalSync());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductFirstUse model) {
    statement.bindStringOrNull(1, model.getProductGuid());
    statement.bindNumberOrNull(2, model.getProductId());
    statement.bindStringOrNull(3, model.getProductRfid());
    statement.bindNumberOrNull(4, model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    statement.bindNumberOrNull(5, model.getInternalSync());
    // Parameter 6 fills WHERE productGuid=?, so the row to update is chosen by the same guid that
    // is written in the SET list.
    statement.bindStringOrNull(6, model.getProductGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductFirstUse model) {
    statement.bindStringOrNull(1, model.getProductGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductFirstUse model) {
    model.setProductGuid(cursor.getStringOrDefault("productGuid"));
    // A null default leaves productId null when the column is missing or NULL, keeping the boxed
    // Long nullable.
    model.setProductId(cursor.getLongOrDefault("productId", null));
    model.setProductRfid(cursor.getStringOrDefault("productRfid"));
    // An index of -1 means the cursor has no firstUseDate column, as in a narrower projection.
    // That case and a NULL value both pass null to the converter.
    int index_firstUseDate = cursor.getColumnIndex("firstUseDate");
    if (index_firstUseDate != -1 && !cursor.isNull(index_firstUseDate)) {
      model.setFirstUseDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_firstUseDate)));
    } else {
      model.setFirstUseDate((Date)global_typeConverterDateConverter.getModelValue(null));
    }
    model.setInternalSync(cursor.getIntOrDefault("internalSync", null));
  }

  @Override
  public final boolean exists(ProductFirstUse model, DatabaseWrapper wrapper) {
    // Existence is decided only by a row with an equal productGuid; the other columns are not
    // compared.
    return SQLite.selectCountOf().from(ProductFirstUse.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductFirstUse model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(productGuid.eq(model.getProductGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Placeholder order here must match the indices used in bindToInsertStatement.
    return "INSERT OR REPLACE INTO `ProductFirstUse`(`productGuid`,`productId`,`productRfid`,`firstUseDate`,`internalSync`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // firstUseDate is INTEGER because the Date is stored as the converter's Long, and only
    // productGuid forms the key.
    return "CREATE TABLE IF NOT EXISTS `ProductFirstUse`(`productGuid` TEXT, `productId` INTEGER, `productRfid` TEXT, `firstUseDate` INTEGER, `internalSync` INTEGER, PRIMARY KEY(`productGuid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProductFirstUse` WHERE `productGuid`=?";
  }

  @Override
  public final String getTableName() {
    return "`ProductFirstUse`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `ProductFirstUse` SET `productGuid`=?,`productId`=?,`productRfid`=?,`firstUseDate`=?,`internalSync`=? WHERE `productGuid`=?";
  }
}
