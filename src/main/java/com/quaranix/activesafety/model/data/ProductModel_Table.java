/*
 * Maps ProductModel objects to and from the SQLite table `ProductModel` through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the twelve columns for typed
 * queries, and the constructor fetches a Boolean and a Date converter from the database holder.
 * The bind methods write model fields into ContentValues or prepared statements, in the same
 * column order as the insert and update SQL strings. loadFromCursor reads a row back into a model.
 * The primary-key clause on productModelGuid drives exists, update and delete, and both insert and
 * update use REPLACE on conflict, so saving a GUID that already exists overwrites that row.
 */
package com.quaranix.activesafety.model.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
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

public final class ProductModel_Table extends ModelAdapter<ProductModel> {
  /**
   * Primary Key
   */
  public static final Property<String> productModelGuid = new Property<>(ProductModel.class, "productModelGuid");

  public static final Property<Long> productModelId = new Property<>(ProductModel.class, "productModelId");

  public static final Property<String> companyGuid = new Property<>(ProductModel.class, "companyGuid");

  public static final Property<Long> productTypeId = new Property<>(ProductModel.class, "productTypeId");

  public static final Property<String> description = new Property<>(ProductModel.class, "description");

  public static final Property<String> name = new Property<>(ProductModel.class, "name");

  /**
   * Stored as an Integer column but exposed as a Boolean. The getter looks up the adapter instance
   * registered for the model class through FlowManager when the converter is needed, because this
   * static field is created before any adapter instance and its converters exist.
   */
  public static final TypeConvertedProperty<Integer, Boolean> fitRequired = new TypeConvertedProperty<Integer, Boolean>(ProductModel.class, "fitRequired", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ProductModel_Table adapter = (ProductModel_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterBooleanConverter;
        }
      });

  public static final Property<String> imageName = new Property<>(ProductModel.class, "imageName");

  public static final Property<String> pdfName = new Property<>(ProductModel.class, "pdfName");

  /**
   * Uses the same shared Boolean converter as fitRequired.
   */
  public static final TypeConvertedProperty<Integer, Boolean> endOfServiceRequired = new TypeConvertedProperty<Integer, Boolean>(ProductModel.class, "endOfServiceRequired", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ProductModel_Table adapter = (ProductModel_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterBooleanConverter;
        }
      });

  public static final Property<Integer> endOfServiceLifeMonths = new Property<>(ProductModel.class, "endOfServiceLifeMonths");

  /**
   * Stored as a Long column and converted to a Date through the adapter's Date converter, looked
   * up the same way as the Boolean columns.
   */
  public static final TypeConvertedProperty<Long, Date> manufacturedDateTime = new TypeConvertedProperty<Long, Date>(ProductModel.class, "manufacturedDateTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          ProductModel_Table adapter = (ProductModel_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * The order here matches the column order of the creation, insert and update statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productModelGuid, productModelId, companyGuid, productTypeId, description, name, fitRequired, imageName, pdfName, endOfServiceRequired, endOfServiceLifeMonths, manufacturedDateTime};

  /**
   * Both converters are fetched once per adapter from the holder, keyed by the Java class they
   * convert, and reused by every bind and load call.
   */
  private final DateConverter global_typeConverterDateConverter;

  private final BooleanConverter global_typeConverterBooleanConverter;

  public ProductModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The casts assume the holder has a DateConverter registered for Date and a BooleanConverter
    // for Boolean; any other registered type fails here with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<ProductModel> getModelClass() {
    return ProductModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ProductModel`";
  }

  @Override
  public final ProductModel newInstance() {
    return new ProductModel();
  }

  /**
   * REPLACE makes a constraint clash on update delete the conflicting row instead of aborting,
   * matching the UPDATE OR REPLACE query.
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
    // Quoting first lets both "name" and "`name`" reach the same case; any name not listed falls
    // to the default and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`productModelGuid`": {
        return productModelGuid;
      }
      case "`productModelId`": {
        return productModelId;
      }
      case "`companyGuid`": {
        return companyGuid;
      }
      case "`productTypeId`": {
        return productTypeId;
      }
      case "`description`": {
        return description;
      }
      case "`name`": {
        // The parameter `name` hides the static Property of the same name, so `this.name` is
        // needed to return the column property rather than the string.
        return this.name;
      }
      case "`fitRequired`": {
        return fitRequired;
      }
      case "`imageName`": {
        return imageName;
      }
      case "`pdfName`": {
        return pdfName;
      }
      case "`endOfServiceRequired`": {
        return endOfServiceRequired;
      }
      case "`endOfServiceLifeMonths`": {
        return endOfServiceLifeMonths;
      }
      case "`manufacturedDateTime`": {
        return manufacturedDateTime;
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
  public final void bindToInsertValues(ContentValues values, ProductModel model) {
    values.put("`productModelGuid`", model.getProductModelGuid());
    values.put("`productModelId`", model.getProductModelId());
    values.put("`companyGuid`", model.getCompanyGuid());
    values.put("`productTypeId`", model.getProductTypeId());
    values.put("`description`", model.getDescription());
    values.put("`name`", model.getName());
    // Null Booleans and Dates are stored as NULL directly, so the converter is only called with a
    // non-null value.
    values.put("`fitRequired`", model.fitRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.fitRequired) : null);
    values.put("`imageName`", model.getImageName());
    values.put("`pdfName`", model.getPdfName());
    values.put("`endOfServiceRequired`", model.endOfServiceRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.endOfServiceRequired) : null);
    values.put("`endOfServiceLifeMonths`", model.endOfServiceLifeMonths);
    values.put("`manufacturedDateTime`", model.manufacturedDateTime != null ? global_typeConverterDateConverter.getDBValue(model.manufacturedDateTime) : null);
  }

  /**
   * The offset `start` shifts every parameter index. With start 0 the GUID goes to parameter 1 and
   * manufacturedDateTime to 12, matching the twelve placeholders in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductModel model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getProductModelGuid());
    statement.bindLong(2 + start, model.getProductModelId());
    statement.bindStringOrNull(3 + start, model.getCompanyGuid());
    statement.bindLong(4 + start, model.getProductTypeId());
    statement.bindStringOrNull(5 + start, model.getDescription());
    statement.bindStringOrNull(6 + start, model.getName());
    statement.bindNumberOrNull(7 + start, model.fitRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.fitRequired) : null);
    statement.bindStringOrNull(8 + start, model.getImageName());
    statement.bindStringOrNull(9 + start, model.getPdfName());
    statement.bindNumberOrNull(10 + start, model.endOfServiceRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.endOfServiceRequired) : null);
    statement.bindNumberOrNull(11 + start, model.endOfServiceLifeMonths);
    statement.bindNumberOrNull(12 + start, model.manufacturedDateTime != null ? global_typeConverterDateConverter.getDBValue(model.manufacturedDateTime) : null);
  }

  /**
   * Binds thirteen parameters: 1 to 12 fill the SET list, and 13 fills the WHERE clause with the
   * model's current GUID. If the GUID in the model has been changed, the statement targets a row
   * with the new GUID, not the one originally loaded.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductModel model) {
    statement.bindStringOrNull(1, model.getProductModelGuid());
    statement.bindLong(2, model.getProductModelId());
    statement.bindStringOrNull(3, model.getCompanyGuid());
    statement.bindLong(4, model.getProductTypeId());
    statement.bindStringOrNull(5, model.getDescription());
    statement.bindStringOrNull(6, model.getName());
    statement.bindNumberOrNull(7, model.fitRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.fitRequired) : null);
    statement.bindStringOrNull(8, model.getImageName());
    statement.bindStringOrNull(9, model.getPdfName());
    statement.bindNumberOrNull(10, model.endOfServiceRequired != null ? global_typeConverterBooleanConverter.getDBValue(model.endOfServiceRequired) : null);
    statement.bindNumberOrNull(11, model.endOfServiceLifeMonths);
    statement.bindNumberOrNull(12, model.manufacturedDateTime != null ? global_typeConverterDateConverter.getDBValue(model.manufacturedDateTime) : null);
    statement.bindStringOrNull(13, model.getProductModelGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductModel model) {
    // The only placeholder in getDeleteStatementQuery is the GUID.
    statement.bindStringOrNull(1, model.getProductModelGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductModel model) {
    // Columns are read by name, so the cursor's column order does not matter. A column absent from
    // the cursor's projection falls back to the cursor's default instead of failing.
    model.setProductModelGuid(cursor.getStringOrDefault("productModelGuid"));
    model.setProductModelId(cursor.getLongOrDefault("productModelId"));
    model.setCompanyGuid(cursor.getStringOrDefault("companyGuid"));
    model.setProductTypeId(cursor.getLongOrDefault("productTypeId"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setName(cursor.getStringOrDefault("name"));
    // getColumnIndex gives -1 when the query did not select the column. Both that case and a NULL
    // value send a null Integer to the converter, which then decides the model value.
    int index_fitRequired = cursor.getColumnIndex("fitRequired");
    if (index_fitRequired != -1 && !cursor.isNull(index_fitRequired)) {
      model.fitRequired = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_fitRequired));
    } else {
      model.fitRequired = global_typeConverterBooleanConverter.getModelValue((Integer) null);
    }
    model.setImageName(cursor.getStringOrDefault("imageName"));
    model.setPdfName(cursor.getStringOrDefault("pdfName"));
    int index_endOfServiceRequired = cursor.getColumnIndex("endOfServiceRequired");
    if (index_endOfServiceRequired != -1 && !cursor.isNull(index_endOfServiceRequired)) {
      model.endOfServiceRequired = global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_endOfServiceRequired));
    } else {
      model.endOfServiceRequired = global_typeConverterBooleanConverter.getModelValue((Integer) null);
    }
    // With null as the default, a missing or NULL column leaves the Integer field null rather than
    // zero.
    model.endOfServiceLifeMonths = cursor.getIntOrDefault("endOfServiceLifeMonths", null);
    int index_manufacturedDateTime = cursor.getColumnIndex("manufacturedDateTime");
    if (index_manufacturedDateTime != -1 && !cursor.isNull(index_manufacturedDateTime)) {
      model.manufacturedDateTime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_manufacturedDateTime));
    } else {
      model.manufacturedDateTime = global_typeConverterDateConverter.getModelValue((Long) null);
    }
  }

  /**
   * Runs a COUNT query restricted by the GUID clause to report whether a row for this model is
   * already stored.
   */
  @Override
  public final boolean exists(ProductModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ProductModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductModel model) {
    // Only productModelGuid is matched, so two models with the same GUID count as the same row
    // whatever their other fields hold.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(productModelGuid.eq(model.getProductModelGuid()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. Boolean and Date columns are declared INTEGER
    // because they hold the converters' Integer and Long values.
    return "CREATE TABLE IF NOT EXISTS `ProductModel`(`productModelGuid` TEXT, `productModelId` INTEGER, `companyGuid` TEXT, `productTypeId` INTEGER, `description` TEXT, `name` TEXT, `fitRequired` INTEGER, `imageName` TEXT, `pdfName` TEXT, `endOfServiceRequired` INTEGER, `endOfServiceLifeMonths` INTEGER, `manufacturedDateTime` INTEGER, PRIMARY KEY(`productModelGuid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The OR REPLACE here matches getInsertOnConflictAction: inserting an existing GUID replaces
    // the stored row.
    return "INSERT OR REPLACE INTO `ProductModel`(`productModelGuid`,`productModelId`,`companyGuid`,`productTypeId`,`description`,`name`,`fitRequired`,`imageName`,`pdfName`,`endOfServiceRequired`,`endOfServiceLifeMonths`,`manufacturedDateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `ProductModel` SET `productModelGuid`=?,`productModelId`=?,`companyGuid`=?,`productTypeId`=?,`description`=?,`name`=?,`fitRequired`=?,`imageName`=?,`pdfName`=?,`endOfServiceRequired`=?,`endOfServiceLifeMonths`=?,`manufacturedDateTime`=? WHERE `productModelGuid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProductModel` WHERE `productModelGuid`=?";
  }
}
