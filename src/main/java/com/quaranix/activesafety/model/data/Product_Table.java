/*
 * Maps Product objects to and from rows of a SQLite table named Product through the DBFlow
 * ModelAdapter contract, with guid as the primary key. Static Property fields name each of the 32
 * columns for building queries, and getProperty resolves a column name to one of them. The bind
 * methods copy model getters into ContentValues or prepared-statement slots, in the same column
 * order the insert and update SQL strings use, and loadFromCursor copies a row back through
 * setters. The six date columns go through one DateConverter, taken from the DatabaseHolder in the
 * constructor and reached from the static date properties through FlowManager. Delete, update and
 * exists all match a row on guid alone.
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

/**
 * {@link ModelAdapter} that maps {@link Product} to the `Product` table, keyed by `guid`.
 */
public final class Product_Table extends ModelAdapter<Product> {
  /**
   * Converts the {@link Date} columns to and from their stored values.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Creates an instance of the {@link ModelAdapter} for this table.
   *
   * @param holder Supplies the {@link TypeConverter} used for {@link Date} columns.
   * @param databaseDefinition The database this table belongs to.
   */
  public Product_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Hands the owning database definition to the base adapter before any converter lookup
    // happens.
    super(databaseDefinition);
    // The cast assumes the converter the holder registers for Date is a DateConverter; any other
    // converter type registered there would fail here with a ClassCastException when the adapter
    // is built.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);

  }

  @Override
  public final Class<Product> getModelClass() {
    return Product.class;
  }

  @Override
  public final Product newInstance() {
    // Returns an empty Product with no fields set, which loadFromCursor then fills from a row.
    return new Product();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // REPLACE makes an update that collides with another row's primary key overwrite that row
    // instead of failing, matching the UPDATE OR REPLACE text of getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Same policy for inserts: inserting a Product whose guid already exists replaces the stored
    // row, as in the INSERT OR REPLACE text of getCompiledStatementQuery.
    return ConflictAction.REPLACE;
  }

  /**
   * Each Property constant names one column for query builders; getPrimaryConditionClause, for
   * example, uses guid.eq(...) to build its WHERE clause.
   */
  public static final Property<Long> id = new Property<Long>(Product.class, "id");

  public static final Property<String> guid = new Property<String>(Product.class, "guid");

  public static final Property<String> serialNumber = new Property<String>(Product.class, "serialNumber");

  public static final Property<String> productModelGuid = new Property<String>(Product.class, "productModelGuid");

  public static final Property<Long> productModelId = new Property<Long>(Product.class, "productModelId");

  public static final Property<String> productModelName = new Property<String>(Product.class, "productModelName");

  public static final Property<Long> productTypeId = new Property<Long>(Product.class, "productTypeId");

  public static final Property<String> productTypeName = new Property<String>(Product.class, "productTypeName");

  public static final Property<Long> divisionId = new Property<Long>(Product.class, "divisionId");

  public static final Property<String> divisionGuid = new Property<String>(Product.class, "divisionGuid");

  public static final Property<String> divisionName = new Property<String>(Product.class, "divisionName");

  public static final Property<Long> siteId = new Property<Long>(Product.class, "siteId");

  public static final Property<String> areaGuid = new Property<String>(Product.class, "areaGuid");

  public static final Property<String> siteName = new Property<String>(Product.class, "siteName");

  public static final Property<Long> personId = new Property<Long>(Product.class, "personId");

  /**
   * The column is stored as a Long and exposed as a Date. Because the field is static, the getter
   * reaches the converter by asking FlowManager for this table's adapter instance when a query
   * needs it, so the database must already be set up at that point.
   */
  public static final TypeConvertedProperty<Long, Date> manufacturedDate = new TypeConvertedProperty<Long, Date>(Product.class, "manufacturedDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  /**
   * Resolves its converter the same way as manufacturedDate, so all six date properties share the
   * one DateConverter held by the adapter instance.
   */
  public static final TypeConvertedProperty<Long, Date> firstUseDate = new TypeConvertedProperty<Long, Date>(Product.class, "firstUseDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  public static final TypeConvertedProperty<Long, Date> createDate = new TypeConvertedProperty<Long, Date>(Product.class, "createDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  public static final TypeConvertedProperty<Long, Date> endServiceDate = new TypeConvertedProperty<Long, Date>(Product.class, "endServiceDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  public static final TypeConvertedProperty<Long, Date> decommissionDate = new TypeConvertedProperty<Long, Date>(Product.class, "decommissionDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  /**
   * Last of the six date columns; every one of them is an INTEGER column in getCreationQuery.
   */
  public static final TypeConvertedProperty<Long, Date> changedDate = new TypeConvertedProperty<Long, Date>(Product.class, "changedDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });

  public static final Property<String> note = new Property<String>(Product.class, "note");

  public static final Property<Integer> productStatusCode = new Property<Integer>(Product.class, "productStatusCode");

  public static final Property<String> subStatus = new Property<String>(Product.class, "subStatus");

  public static final Property<String> rfid = new Property<String>(Product.class, "rfid");

  public static final Property<String> custodyGuid = new Property<String>(Product.class, "custodyGuid");

  public static final Property<String> mobileUserGuid = new Property<String>(Product.class, "mobileUserGuid");

  public static final Property<String> ownerGuid = new Property<String>(Product.class, "ownerGuid");

  public static final Property<String> activeInd = new Property<String>(Product.class, "activeInd");

  public static final Property<String> tagType = new Property<String>(Product.class, "tagType");

  /**
   * internalSync and subStatusInternalSync are Integer properties that bind and load as nullable,
   * unlike productStatusCode.
   */
  public static final Property<Integer> internalSync = new Property<Integer>(Product.class, "internalSync");

  public static final Property<Integer> subStatusInternalSync = new Property<Integer>(Product.class, "subStatusInternalSync");

  /**
   * The order here matches the column list in getCreationQuery and the 1 to 32 parameter order in
   * the bind methods, so adding or moving a column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, guid, serialNumber, productModelGuid, productModelId, productModelName, productTypeId, productTypeName, divisionId, divisionGuid, divisionName, siteId, areaGuid, siteName, personId, manufacturedDate, firstUseDate, createDate, endServiceDate, decommissionDate, changedDate, note, productStatusCode, subStatus, rfid, custodyGuid, mobileUserGuid, ownerGuid, activeInd, tagType, internalSync, subStatusInternalSync};

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks when it is not already quoted, so "guid" and "`guid`" both
    // become "`guid`" and reach the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Matching is by exact string, so a name that differs in case from the declared column falls
    // through to the default branch.
    switch (columnName) {
      case "`changedDate`": {
        return changedDate;
      }
      case "`areaGuid`": {
        return areaGuid;
      }
      case "`guid`": {
        return guid;
      }
      case "`note`": {
        return note;
      }
      case "`rfid`": {
        return rfid;
      }
      case "`divisionId`": {
        return divisionId;
      }
      case "`divisionGuid`": {
        return divisionGuid;
      }
      case "`divisionName`": {
        return divisionName;
      }
      case "`createDate`": {
        return createDate;
      }
      case "`personId`": {
        return personId;
      }
      case "`custodyGuid`": {
        return custodyGuid;
      }
      case "`ownerGuid`": {
        return ownerGuid;
      }
      case "`mobileUserGuid`": {
        return mobileUserGuid;
      }
      case "`id`": {
        return id;
      }
      case "`productModelGuid`": {
        return productModelGuid;
      }
      case "`productModelName`": {
        return productModelName;
      }
      case "`subStatus`": {
        return subStatus;
      }
      case "`firstUseDate`": {
        return firstUseDate;
      }
      case "`productStatusCode`": {
        return productStatusCode;
      }
      case "`internalSync`": {
        return internalSync;
      }
      case "`manufacturedDate`": {
        return manufacturedDate;
      }
      case "`serialNumber`": {
        return serialNumber;
      }
      case "`activeInd`": {
        return activeInd;
      }
      case "`subStatusInternalSync`": {
        return subStatusInternalSync;
      }
      case "`endServiceDate`": {
        return endServiceDate;
      }
      case "`tagType`": {
        return tagType;
      }
      case "`productTypeName`": {
        return productTypeName;
      }
      case "`decommissionDate`": {
        return decommissionDate;
      }
      case "`siteId`": {
        return siteId;
      }
      case "`productTypeId`": {
        return productTypeId;
      }
      case "`productModelId`": {
        return productModelId;
      }
      case "`siteName`": {
        return siteName;
      }
      default: {
        // Any name not in this table's 32 columns, including a column of another table, ends here
        // with an exception rather than a null result.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling" + " the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the static array itself, so a write to one of its slots is seen by every later
    // caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Product model) {
    // Keys are the backtick-quoted column names; a value the getter returns as null is stored as
    // SQL NULL by ContentValues.
    values.put("`id`", model.getId());
    values.put("`guid`", model.getGuid());
    values.put("`serialNumber`", model.getSerialNumber());
    values.put("`productModelGuid`", model.getProductModelGuid());
    values.put("`productModelId`", model.getProductModelId());
    values.put("`productModelName`", model.getProductModelName());
    values.put("`productTypeId`", model.getProductTypeId());
    values.put("`productTypeName`", model.getProductTypeName());
    values.put("`divisionId`", model.getDivisionId());
    values.put("`divisionGuid`", model.getDivisionGuid());
    values.put("`divisionName`", model.getDivisionName());
    values.put("`siteId`", model.getSiteId());
    values.put("`areaGuid`", model.getAreaGuid());
    values.put("`siteName`", model.getSiteName());
    values.put("`personId`", model.getPersonId());
    // A null date is stored as null without calling the converter; a non-null date is turned into
    // its stored Long by the shared DateConverter.
    values.put("`manufacturedDate`", model.getManufacturedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getManufacturedDate()) : null);
    values.put("`firstUseDate`", model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    values.put("`createDate`", model.getCreateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateDate()) : null);
    values.put("`endServiceDate`", model.getEndServiceDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEndServiceDate()) : null);
    values.put("`decommissionDate`", model.getDecommissionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDecommissionDate()) : null);
    values.put("`changedDate`", model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
    values.put("`note`", model.getNote());
    values.put("`productStatusCode`", model.getProductStatusCode());
    values.put("`subStatus`", model.getSubStatus());
    values.put("`rfid`", model.getRfid());
    values.put("`custodyGuid`", model.getCustodyGuid());
    values.put("`mobileUserGuid`", model.getMobileUserGuid());
    values.put("`ownerGuid`", model.getOwnerGuid());
    values.put("`activeInd`", model.getActiveInd());
    values.put("`tagType`", model.getTagType());
    values.put("`internalSync`", model.getInternalSync());
    values.put("`subStatusInternalSync`", model.getSubStatusInternalSync());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
    // Every index is shifted by start, so the caller can place these 32 values after earlier
    // parameters; with start 0, id goes to slot 1 and subStatusInternalSync to slot 32, matching
    // the 32 placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getGuid());
    statement.bindStringOrNull(3 + start, model.getSerialNumber());
    statement.bindStringOrNull(4 + start, model.getProductModelGuid());
    // productModelId is bound with bindLong, which takes a primitive long, so this path always
    // writes a number for the column, never NULL; the same holds for productTypeId, divisionId,
    // siteId and personId.
    statement.bindLong(5 + start, model.getProductModelId());
    statement.bindStringOrNull(6 + start, model.getProductModelName());
    statement.bindLong(7 + start, model.getProductTypeId());
    statement.bindStringOrNull(8 + start, model.getProductTypeName());
    statement.bindLong(9 + start, model.getDivisionId());
    statement.bindStringOrNull(10 + start, model.getDivisionGuid());
    statement.bindStringOrNull(11 + start, model.getDivisionName());
    statement.bindLong(12 + start, model.getSiteId());
    statement.bindStringOrNull(13 + start, model.getAreaGuid());
    statement.bindStringOrNull(14 + start, model.getSiteName());
    statement.bindLong(15 + start, model.getPersonId());
    // Date slots 16 to 21 take the converter's Long or NULL, the same rule as in
    // bindToInsertValues.
    statement.bindNumberOrNull(16 + start, model.getManufacturedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getManufacturedDate()) : null);
    statement.bindNumberOrNull(17 + start, model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    statement.bindNumberOrNull(18 + start, model.getCreateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateDate()) : null);
    statement.bindNumberOrNull(19 + start, model.getEndServiceDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEndServiceDate()) : null);
    statement.bindNumberOrNull(20 + start, model.getDecommissionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDecommissionDate()) : null);
    statement.bindNumberOrNull(21 + start, model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
    statement.bindStringOrNull(22 + start, model.getNote());
    // productStatusCode is an Integer property but is written through bindLong, the int value
    // widening to long.
    statement.bindLong(23 + start, model.getProductStatusCode());
    statement.bindStringOrNull(24 + start, model.getSubStatus());
    statement.bindStringOrNull(25 + start, model.getRfid());
    statement.bindStringOrNull(26 + start, model.getCustodyGuid());
    statement.bindStringOrNull(27 + start, model.getMobileUserGuid());
    statement.bindStringOrNull(28 + start, model.getOwnerGuid());
    statement.bindStringOrNull(29 + start, model.getActiveInd());
    statement.bindStringOrNull(30 + start, model.getTagType());
    // The two sync flags use bindNumberOrNull, so a null value reaches the database as NULL.
    statement.bindNumberOrNull(31 + start, model.getInternalSync());
    statement.bindNumberOrNull(32 + start, model.getSubStatusInternalSync());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Product model) {
    // Slots 1 to 32 fill the SET list of getUpdateStatementQuery in column order, with no start
    // offset, unlike bindToInsertStatement.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getGuid());
    statement.bindStringOrNull(3, model.getSerialNumber());
    statement.bindStringOrNull(4, model.getProductModelGuid());
    statement.bindLong(5, model.getProductModelId());
    statement.bindStringOrNull(6, model.getProductModelName());
    statement.bindLong(7, model.getProductTypeId());
    statement.bindStringOrNull(8, model.getProductTypeName());
    statement.bindLong(9, model.getDivisionId());
    statement.bindStringOrNull(10, model.getDivisionGuid());
    statement.bindStringOrNull(11, model.getDivisionName());
    statement.bindLong(12, model.getSiteId());
    statement.bindStringOrNull(13, model.getAreaGuid());
    statement.bindStringOrNull(14, model.getSiteName());
    statement.bindLong(15, model.getPersonId());
    statement.bindNumberOrNull(16, model.getManufacturedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getManufacturedDate()) : null);
    statement.bindNumberOrNull(17, model.getFirstUseDate() != null ? global_typeConverterDateConverter.getDBValue(model.getFirstUseDate()) : null);
    statement.bindNumberOrNull(18, model.getCreateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateDate()) : null);
    statement.bindNumberOrNull(19, model.getEndServiceDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEndServiceDate()) : null);
    statement.bindNumberOrNull(20, model.getDecommissionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDecommissionDate()) : null);
    statement.bindNumberOrNull(21, model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
    statement.bindStringOrNull(22, model.getNote());
    statement.bindLong(23, model.getProductStatusCode());
    statement.bindStringOrNull(24, model.getSubStatus());
    statement.bindStringOrNull(25, model.getRfid());
    statement.bindStringOrNull(26, model.getCustodyGuid());
    statement.bindStringOrNull(27, model.getMobileUserGuid());
    statement.bindStringOrNull(28, model.getOwnerGuid());
    statement.bindStringOrNull(29, model.getActiveInd());
    statement.bindStringOrNull(30, model.getTagType());
    statement.bindNumberOrNull(31, model.getInternalSync());
    statement.bindNumberOrNull(32, model.getSubStatusInternalSync());
    // Slot 33 is the WHERE guid=? placeholder. It takes the same current guid as slot 2, so an
    // update rewrites the row with the model's guid; if the model's guid has been changed, the
    // update targets the row with the new guid, not the old one.
    statement.bindStringOrNull(33, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Product model) {
    // Fills the single placeholder of getDeleteStatementQuery, so deletion depends only on the
    // model's guid.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Product model) {
    // Passing null as the default keeps id null when the column is NULL or absent from the cursor;
    // the one-argument overloads used for the other long and int columns return a primitive value
    // instead.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setSerialNumber(cursor.getStringOrDefault("serialNumber"));
    model.setProductModelGuid(cursor.getStringOrDefault("productModelGuid"));
    model.setProductModelId(cursor.getLongOrDefault("productModelId"));
    model.setProductModelName(cursor.getStringOrDefault("productModelName"));
    model.setProductTypeId(cursor.getLongOrDefault("productTypeId"));
    model.setProductTypeName(cursor.getStringOrDefault("productTypeName"));
    model.setDivisionId(cursor.getLongOrDefault("divisionId"));
    model.setDivisionGuid(cursor.getStringOrDefault("divisionGuid"));
    model.setDivisionName(cursor.getStringOrDefault("divisionName"));
    model.setSiteId(cursor.getLongOrDefault("siteId"));
    model.setAreaGuid(cursor.getStringOrDefault("areaGuid"));
    model.setSiteName(cursor.getStringOrDefault("siteName"));
    model.setPersonId(cursor.getLongOrDefault("personId"));
    // getColumnIndex returns -1 when the cursor does not include the column, as with a query that
    // selects only some columns; that case and a NULL value both take the else branch.
    int index_manufacturedDate = cursor.getColumnIndex("manufacturedDate");
    if (index_manufacturedDate != -1 && !cursor.isNull(index_manufacturedDate)) {
      model.setManufacturedDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_manufacturedDate)));
    } else {
      // Even for a missing or NULL column the converter is called, with null, and its result
      // becomes the model value, so the converter decides how an absent date is represented.
      model.setManufacturedDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_firstUseDate = cursor.getColumnIndex("firstUseDate");
    if (index_firstUseDate != -1 && !cursor.isNull(index_firstUseDate)) {
      model.setFirstUseDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_firstUseDate)));
    } else {
      model.setFirstUseDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_createDate = cursor.getColumnIndex("createDate");
    if (index_createDate != -1 && !cursor.isNull(index_createDate)) {
      model.setCreateDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createDate)));
    } else {
      model.setCreateDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_endServiceDate = cursor.getColumnIndex("endServiceDate");
    if (index_endServiceDate != -1 && !cursor.isNull(index_endServiceDate)) {
      model.setEndServiceDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_endServiceDate)));
    } else {
      model.setEndServiceDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_decommissionDate = cursor.getColumnIndex("decommissionDate");
    if (index_decommissionDate != -1 && !cursor.isNull(index_decommissionDate)) {
      model.setDecommissionDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_decommissionDate)));
    } else {
      model.setDecommissionDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_changedDate = cursor.getColumnIndex("changedDate");
    if (index_changedDate != -1 && !cursor.isNull(index_changedDate)) {
      model.setChangedDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_changedDate)));
    } else {
      model.setChangedDate(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setNote(cursor.getStringOrDefault("note"));
    // productStatusCode is read with the one-argument overload, so a NULL or missing column gives
    // that overload's default rather than null.
    model.setProductStatusCode(cursor.getIntOrDefault("productStatusCode"));
    model.setSubStatus(cursor.getStringOrDefault("subStatus"));
    model.setRfid(cursor.getStringOrDefault("rfid"));
    model.setCustodyGuid(cursor.getStringOrDefault("custodyGuid"));
    model.setMobileUserGuid(cursor.getStringOrDefault("mobileUserGuid"));
    model.setOwnerGuid(cursor.getStringOrDefault("ownerGuid"));
    model.setActiveInd(cursor.getStringOrDefault("activeInd"));
    model.setTagType(cursor.getStringOrDefault("tagType"));
    // internalSync and subStatusInternalSync use a null default, so a NULL or missing column
    // leaves the model value null, matching how the bind methods write them.
    model.setInternalSync(cursor.getIntOrDefault("internalSync", null));
    model.setSubStatusInternalSync(cursor.getIntOrDefault("subStatusInternalSync", null));
  }

  @Override
  public final boolean exists(Product model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT over Product, filtered by the guid clause, on the given wrapper; hasData
    // reports whether that query found a matching row, and no other column is compared.
    return SQLite.selectCountOf()
    .from(Product.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Product model) {
    // The clause holds a single guid condition; for a model whose guid is "A" it matches only the
    // row with `guid`='A', and it serves both exists and the library's lookups by primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing Product table untouched, so a column added here is not
    // added to a table already on a device by this query. id is an ordinary INTEGER column; only
    // guid is the primary key, and the date columns hold the converter's Long values.
    return "CREATE TABLE IF NOT EXISTS `Product`(`id` INTEGER, `guid` TEXT, `serialNumber` TEXT, `productModelGuid` TEXT, `productModelId` INTEGER, `productModelName` TEXT, `productTypeId` INTEGER, `productTypeName` TEXT, `divisionId` INTEGER, `divisionGuid` TEXT, `divisionName` TEXT, `siteId` INTEGER, `areaGuid` TEXT, `siteName` TEXT, `personId` INTEGER, `manufacturedDate` INTEGER, `firstUseDate` INTEGER, `createDate` INTEGER, `endServiceDate` INTEGER, `decommissionDate` INTEGER, `changedDate` INTEGER, `note` TEXT, `productStatusCode` INTEGER, `subStatus` TEXT, `rfid` TEXT, `custodyGuid` TEXT, `mobileUserGuid` TEXT, `ownerGuid` TEXT, `activeInd` TEXT, `tagType` TEXT, `internalSync` INTEGER, `subStatusInternalSync` INTEGER, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getTableName() {
    // The name is returned with backticks, the same quoting used in the SQL strings of this
    // adapter.
    return "`Product`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The only placeholder is bound from the model's guid by bindToDeleteStatement.
    return "DELETE FROM `Product` WHERE `guid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The statement has 33 placeholders: 32 for the SET list in column order and the last for the
    // WHERE guid, all filled by bindToUpdateStatement. OR REPLACE lets the update overwrite
    // another row whose guid would collide.
    return "UPDATE OR REPLACE `Product` SET `id`=?,`guid`=?,`serialNumber`=?,`productModelGuid`=?,`productModelId`=?,`productModelName`=?,`productTypeId`=?,`productTypeName`=?,`divisionId`=?,`divisionGuid`=?,`divisionName`=?,`siteId`=?,`areaGuid`=?,`siteName`=?,`personId`=?,`manufacturedDate`=?,`firstUseDate`=?,`createDate`=?,`endServiceDate`=?,`decommissionDate`=?,`changedDate`=?,`note`=?,`productStatusCode`=?,`subStatus`=?,`rfid`=?,`custodyGuid`=?,`mobileUserGuid`=?,`ownerGuid`=?,`activeInd`=?,`tagType`=?,`internalSync`=?,`subStatusInternalSync`=? WHERE `guid`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The statement has 32 columns and 32 placeholders in the order bindToInsertStatement uses. OR
    // REPLACE makes an insert with an existing guid remove the old row and store the new one in
    // its place.
    return "INSERT OR REPLACE INTO `Product`(`id`,`guid`,`serialNumber`,`productModelGuid`,`productModelId`,`productModelName`,`productTypeId`,`productTypeName`,`divisionId`,`divisionGuid`,`divisionName`,`siteId`,`areaGuid`,`siteName`,`personId`,`manufacturedDate`,`firstUseDate`,`createDate`,`endServiceDate`,`decommissionDate`,`changedDate`,`note`,`productStatusCode`,`subStatus`,`rfid`,`custodyGuid`,`mobileUserGuid`,`ownerGuid`,`activeInd`,`tagType`,`internalSync`,`subStatusInternalSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
