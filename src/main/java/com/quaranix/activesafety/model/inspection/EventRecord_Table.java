/*
 * Maps EventRecord objects to and from a SQLite table named EventRecord through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the 44 columns for building queries.
 * The bind methods copy a model's fields into insert, update and delete statements, and
 * loadFromCursor copies a query row back into a model. Rows are keyed by guid alone, which drives
 * the delete, the update's WHERE clause, the primary condition and the existence check. Every Date
 * field passes through one DateConverter taken from the database holder in the constructor, and
 * inserts and updates both resolve conflicts by replacing rows.
 */
package com.quaranix.activesafety.model.inspection;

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
 * Column order is shared by ALL_COLUMN_PROPERTIES, the creation query, the insert and update
 * queries and all three bind methods, so adding, removing or moving a column means changing all of
 * them together. Otherwise values land in the wrong placeholders without any error.
 */
public final class EventRecord_Table extends ModelAdapter<EventRecord> {
  /**
   * Converts Date fields to and from their database values.
   */
  private final DateConverter dateConverter;

  /**
   * Static column handles used to build DBFlow queries against this table. Each name matches a
   * column in the creation query and a case in getProperty.
   */
  public static final Property<String> productModelGuid = new Property<>(EventRecord.class, "productModelGuid");

  public static final Property<Long> productModelID = new Property<>(EventRecord.class, "productModelID");

  /**
   * The primary key. Deletes, the update's WHERE clause, the primary condition and exists all
   * match on this column alone.
   */
  public static final Property<String> guid = new Property<>(EventRecord.class, "guid");

  /**
   * A numeric id that the table declares UNIQUE but that is not the primary key, so two rows can
   * never share it even though rows are found by guid.
   */
  public static final Property<Long> id = new Property<>(EventRecord.class, "id");

  public static final Property<String> eventTypeCode = new Property<>(EventRecord.class, "eventTypeCode");

  public static final Property<Long> productDepotId = new Property<>(EventRecord.class, "productDepotId");

  public static final Property<String> productDepotGuid = new Property<>(EventRecord.class, "productDepotGuid");

  public static final Property<Long> personId = new Property<>(EventRecord.class, "personId");

  public static final Property<String> personGuid = new Property<>(EventRecord.class, "personGuid");

  public static final Property<Long> productId = new Property<>(EventRecord.class, "productId");

  public static final Property<String> productRfid = new Property<>(EventRecord.class, "productRfid");

  public static final Property<String> reasonCode = new Property<>(EventRecord.class, "reasonCode");

  public static final Property<String> statusCode = new Property<>(EventRecord.class, "statusCode");

  /**
   * Stored as INTEGER 1 or 0. A NULL or absent column loads back as false, never null.
   */
  public static final Property<Boolean> complete = new Property<>(EventRecord.class, "complete");

  public static final Property<String> templateCode = new Property<>(EventRecord.class, "templateCode");

  public static final Property<String> imagePath = new Property<>(EventRecord.class, "imagePath");

  /**
   * Date columns are stored as INTEGER values produced by the DateConverter. The getter resolves
   * the converter at use time from the registered adapter instance, so the static property can
   * reach the converter that the constructor stored on the instance.
   */
  public static final TypeConvertedProperty<Long, Date> scheduledDate = new TypeConvertedProperty<>(EventRecord.class, "scheduledDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast assumes the adapter FlowManager returns for modelClass is this class. Every
          // date property below repeats the same lookup.
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> scheduledBy = new Property<>(EventRecord.class, "scheduledBy");

  /**
   * Same converter lookup as scheduledDate, so all six date columns share one conversion rule.
   */
  public static final TypeConvertedProperty<Long, Date> nextScheduledDate = new TypeConvertedProperty<>(EventRecord.class, "nextScheduledDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> startedDate = new TypeConvertedProperty<>(EventRecord.class, "startedDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> startedBy = new Property<>(EventRecord.class, "startedBy");

  public static final TypeConvertedProperty<Long, Date> completedDate = new TypeConvertedProperty<>(EventRecord.class, "completedDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> completedBy = new Property<>(EventRecord.class, "completedBy");

  public static final TypeConvertedProperty<Long, Date> createdDate = new TypeConvertedProperty<>(EventRecord.class, "createdDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> expirationDate = new TypeConvertedProperty<>(EventRecord.class, "expirationDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventRecord_Table)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> notes = new Property<>(EventRecord.class, "notes");

  /**
   * Integer-typed columns bind with bindNumberOrNull and load with getIntOrDefault using a null
   * default, so a NULL stays null instead of becoming 0.
   */
  public static final Property<Integer> daysFromScheduledDate = new Property<>(EventRecord.class, "daysFromScheduledDate");

  public static final Property<Integer> notifyDaysPrior = new Property<>(EventRecord.class, "notifyDaysPrior");

  public static final Property<String> serialNumber = new Property<>(EventRecord.class, "serialNumber");

  public static final Property<String> languageCultureCode = new Property<>(EventRecord.class, "languageCultureCode");

  public static final Property<String> signatureImageGuid = new Property<>(EventRecord.class, "signatureImageGuid");

  public static final Property<String> photoImageGuid = new Property<>(EventRecord.class, "photoImageGuid");

  public static final Property<String> artifactImageGuid = new Property<>(EventRecord.class, "artifactImageGuid");

  public static final Property<Long> eventTemplateId = new Property<>(EventRecord.class, "eventTemplateId");

  public static final Property<String> personName = new Property<>(EventRecord.class, "personName");

  public static final Property<Long> siteId = new Property<>(EventRecord.class, "siteId");

  public static final Property<String> areaGuid = new Property<>(EventRecord.class, "areaGuid");

  public static final Property<String> siteName = new Property<>(EventRecord.class, "siteName");

  /**
   * Typed Integer while the other id-style columns are Long, matching the getIntOrDefault read in
   * loadFromCursor.
   */
  public static final Property<Integer> inspectorId = new Property<>(EventRecord.class, "inspectorId");

  public static final Property<String> inspectorGuid = new Property<>(EventRecord.class, "inspectorGuid");

  public static final Property<String> productGuid = new Property<>(EventRecord.class, "productGuid");

  public static final Property<String> status = new Property<>(EventRecord.class, "status");

  public static final Property<Integer> internalSync = new Property<>(EventRecord.class, "internalSync");

  /**
   * Declared COLLATE NOCASE in the creation query, so equality and ordering on this column ignore
   * ASCII letter case. For example, comparing 'Bob' with 'bob' counts as a match.
   */
  public static final Property<String> assignedUsername = new Property<>(EventRecord.class, "assignedUsername");

  /**
   * Lists all 44 columns in table order. getAllColumnProperties returns this same array object, so
   * a change made through one caller is seen by every other caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {productModelGuid,productModelID,guid,id,eventTypeCode,productDepotId,productDepotGuid,personId,personGuid,productId,productRfid,reasonCode,statusCode,complete,templateCode,imagePath,scheduledDate,scheduledBy,nextScheduledDate,startedDate,startedBy,completedDate,completedBy,createdDate,expirationDate,notes,daysFromScheduledDate,notifyDaysPrior,serialNumber,languageCultureCode,signatureImageGuid,photoImageGuid,artifactImageGuid,eventTemplateId,personName,siteId,areaGuid,siteName,inspectorId,inspectorGuid,productGuid,status,internalSync,assignedUsername};

  @Override
  public final Class<EventRecord> getModelClass() {
    return EventRecord.class;
  }

  /**
   * Quoting first lets callers pass either guid or `guid`, since both become the backticked form
   * the cases compare against. Matching is still case-sensitive, so GUID falls through to the
   * exception.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`productModelGuid`": {
        return productModelGuid;
      }
      case "`productModelID`": {
        return productModelID;
      }
      case "`guid`": {
        return guid;
      }
      case "`id`": {
        return id;
      }
      case "`eventTypeCode`": {
        return eventTypeCode;
      }
      case "`productDepotId`": {
        return productDepotId;
      }
      case "`productDepotGuid`": {
        return productDepotGuid;
      }
      case "`personId`": {
        return personId;
      }
      case "`personGuid`": {
        return personGuid;
      }
      case "`productId`": {
        return productId;
      }
      case "`productRfid`": {
        return productRfid;
      }
      case "`reasonCode`": {
        return reasonCode;
      }
      case "`statusCode`": {
        return statusCode;
      }
      case "`complete`": {
        return complete;
      }
      case "`templateCode`": {
        return templateCode;
      }
      case "`imagePath`": {
        return imagePath;
      }
      case "`scheduledDate`": {
        return scheduledDate;
      }
      case "`scheduledBy`": {
        return scheduledBy;
      }
      case "`nextScheduledDate`": {
        return nextScheduledDate;
      }
      case "`startedDate`": {
        return startedDate;
      }
      case "`startedBy`": {
        return startedBy;
      }
      case "`completedDate`": {
        return completedDate;
      }
      case "`completedBy`": {
        return completedBy;
      }
      case "`createdDate`": {
        return createdDate;
      }
      case "`expirationDate`": {
        return expirationDate;
      }
      case "`notes`": {
        return notes;
      }
      case "`daysFromScheduledDate`": {
        return daysFromScheduledDate;
      }
      case "`notifyDaysPrior`": {
        return notifyDaysPrior;
      }
      case "`serialNumber`": {
        return serialNumber;
      }
      case "`languageCultureCode`": {
        return languageCultureCode;
      }
      case "`signatureImageGuid`": {
        return signatureImageGuid;
      }
      case "`photoImageGuid`": {
        return photoImageGuid;
      }
      case "`artifactImageGuid`": {
        return artifactImageGuid;
      }
      case "`eventTemplateId`": {
        return eventTemplateId;
      }
      case "`personName`": {
        return personName;
      }
      case "`siteId`": {
        return siteId;
      }
      case "`areaGuid`": {
        return areaGuid;
      }
      case "`siteName`": {
        return siteName;
      }
      case "`inspectorId`": {
        return inspectorId;
      }
      case "`inspectorGuid`": {
        return inspectorGuid;
      }
      case "`productGuid`": {
        return productGuid;
      }
      case "`status`": {
        return status;
      }
      case "`internalSync`": {
        return internalSync;
      }
      case "`assignedUsername`": {
        return assignedUsername;
      }
      // Any name this table lacks, including a column of another table, ends here with an
      // exception rather than a null property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Takes the Date converter from the holder's registry. The cast requires the converter
   * registered for Date to be a DateConverter; any other type makes construction throw
   * ClassCastException.
   */
  public EventRecord_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    // The name comes back already backtick-quoted, ready to place into SQL.
    return "`EventRecord`";
  }

  /**
   * Fills ContentValues keyed by the quoted column names. Unlike the statement binders it has no
   * index offset. Boxed fields are put as they are, so a null field becomes SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      EventRecord model) {
    values.put("`productModelGuid`", model.productModelGuid);
    values.put("`productModelID`", model.productModelID);
    values.put("`guid`", model.guid);
    values.put("`id`", model.id);
    values.put("`eventTypeCode`", model.eventTypeCode);
    values.put("`productDepotId`", model.productDepotId);
    values.put("`productDepotGuid`", model.productDepotGuid);
    values.put("`personId`", model.personId);
    values.put("`personGuid`", model.personGuid);
    values.put("`productId`", model.productId);
    values.put("`productRfid`", model.productRfid);
    values.put("`reasonCode`", model.reasonCode);
    values.put("`statusCode`", model.statusCode);
    // The primitive boolean cannot be null, so it is always written as 1 or 0 for the INTEGER
    // column.
    values.put("`complete`", model.complete ? 1 : 0);
    values.put("`templateCode`", model.templateCode);
    values.put("`imagePath`", model.imagePath);
    // A null Date is written as NULL without calling the converter. Otherwise the converter's Long
    // value is written.
    values.put("`scheduledDate`", model.scheduledDate != null ? dateConverter.getDBValue(model.scheduledDate) : null);
    values.put("`scheduledBy`", model.scheduledBy);
    values.put("`nextScheduledDate`", model.nextScheduledDate != null ? dateConverter.getDBValue(model.nextScheduledDate) : null);
    values.put("`startedDate`", model.startedDate != null ? dateConverter.getDBValue(model.startedDate) : null);
    values.put("`startedBy`", model.startedBy);
    values.put("`completedDate`", model.completedDate != null ? dateConverter.getDBValue(model.completedDate) : null);
    values.put("`completedBy`", model.completedBy);
    values.put("`createdDate`", model.createdDate != null ? dateConverter.getDBValue(model.createdDate) : null);
    values.put("`expirationDate`", model.expirationDate != null ? dateConverter.getDBValue(model.expirationDate) : null);
    values.put("`notes`", model.notes);
    values.put("`daysFromScheduledDate`", model.daysFromScheduledDate);
    values.put("`notifyDaysPrior`", model.notifyDaysPrior);
    values.put("`serialNumber`", model.serialNumber);
    values.put("`languageCultureCode`", model.languageCultureCode);
    values.put("`signatureImageGuid`", model.signatureImageGuid);
    values.put("`photoImageGuid`", model.photoImageGuid);
    values.put("`artifactImageGuid`", model.artifactImageGuid);
    values.put("`eventTemplateId`", model.eventTemplateId);
    values.put("`personName`", model.personName);
    values.put("`siteId`", model.siteId);
    values.put("`areaGuid`", model.areaGuid);
    values.put("`siteName`", model.siteName);
    values.put("`inspectorId`", model.inspectorId);
    values.put("`inspectorGuid`", model.inspectorGuid);
    values.put("`productGuid`", model.productGuid);
    values.put("`status`", model.status);
    values.put("`internalSync`", model.internalSync);
    values.put("`assignedUsername`", model.assignedUsername);
  }

  /**
   * Binds the 44 placeholders of getCompiledStatementQuery in column order, shifted by start. With
   * start 0, productModelGuid goes to index 1 and assignedUsername to index 44. With start 2, they
   * go to indexes 3 and 46.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      EventRecord model, int start) {
    statement.bindStringOrNull(1 + start, model.productModelGuid);
    statement.bindNumberOrNull(2 + start, model.productModelID);
    statement.bindStringOrNull(3 + start, model.guid);
    statement.bindNumberOrNull(4 + start, model.id);
    statement.bindStringOrNull(5 + start, model.eventTypeCode);
    statement.bindNumberOrNull(6 + start, model.productDepotId);
    statement.bindStringOrNull(7 + start, model.productDepotGuid);
    statement.bindNumberOrNull(8 + start, model.personId);
    statement.bindStringOrNull(9 + start, model.personGuid);
    statement.bindNumberOrNull(10 + start, model.productId);
    statement.bindStringOrNull(11 + start, model.productRfid);
    statement.bindStringOrNull(12 + start, model.reasonCode);
    statement.bindStringOrNull(13 + start, model.statusCode);
    // Booleans bind through bindLong because there is no nullable case to handle for a primitive.
    statement.bindLong(14 + start, model.complete ? 1L : 0L);
    statement.bindStringOrNull(15 + start, model.templateCode);
    statement.bindStringOrNull(16 + start, model.imagePath);
    // Uses the same null guard as the ContentValues path: NULL for a missing date, otherwise the
    // converter's Long.
    statement.bindNumberOrNull(17 + start, model.scheduledDate != null ? dateConverter.getDBValue(model.scheduledDate) : null);
    statement.bindStringOrNull(18 + start, model.scheduledBy);
    statement.bindNumberOrNull(19 + start, model.nextScheduledDate != null ? dateConverter.getDBValue(model.nextScheduledDate) : null);
    statement.bindNumberOrNull(20 + start, model.startedDate != null ? dateConverter.getDBValue(model.startedDate) : null);
    statement.bindStringOrNull(21 + start, model.startedBy);
    statement.bindNumberOrNull(22 + start, model.completedDate != null ? dateConverter.getDBValue(model.completedDate) : null);
    statement.bindStringOrNull(23 + start, model.completedBy);
    statement.bindNumberOrNull(24 + start, model.createdDate != null ? dateConverter.getDBValue(model.createdDate) : null);
    statement.bindNumberOrNull(25 + start, model.expirationDate != null ? dateConverter.getDBValue(model.expirationDate) : null);
    statement.bindStringOrNull(26 + start, model.notes);
    statement.bindNumberOrNull(27 + start, model.daysFromScheduledDate);
    statement.bindNumberOrNull(28 + start, model.notifyDaysPrior);
    statement.bindStringOrNull(29 + start, model.serialNumber);
    statement.bindStringOrNull(30 + start, model.languageCultureCode);
    statement.bindStringOrNull(31 + start, model.signatureImageGuid);
    statement.bindStringOrNull(32 + start, model.photoImageGuid);
    statement.bindStringOrNull(33 + start, model.artifactImageGuid);
    statement.bindNumberOrNull(34 + start, model.eventTemplateId);
    statement.bindStringOrNull(35 + start, model.personName);
    statement.bindNumberOrNull(36 + start, model.siteId);
    statement.bindStringOrNull(37 + start, model.areaGuid);
    statement.bindStringOrNull(38 + start, model.siteName);
    statement.bindNumberOrNull(39 + start, model.inspectorId);
    statement.bindStringOrNull(40 + start, model.inspectorGuid);
    statement.bindStringOrNull(41 + start, model.productGuid);
    statement.bindStringOrNull(42 + start, model.status);
    statement.bindNumberOrNull(43 + start, model.internalSync);
    statement.bindStringOrNull(44 + start, model.assignedUsername);
  }

  /**
   * Binds indexes 1 to 44 in the SET order of getUpdateStatementQuery, then index 45 for its WHERE
   * clause. No start offset applies here, unlike the insert binder.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      EventRecord model) {
    statement.bindStringOrNull(1, model.productModelGuid);
    statement.bindNumberOrNull(2, model.productModelID);
    // guid is both set and used as the WHERE key with the same value, so an update can never move
    // a row to a new guid. Changing model.guid makes the update target the row with the new guid,
    // and it changes nothing if no such row exists.
    statement.bindStringOrNull(3, model.guid);
    statement.bindNumberOrNull(4, model.id);
    statement.bindStringOrNull(5, model.eventTypeCode);
    statement.bindNumberOrNull(6, model.productDepotId);
    statement.bindStringOrNull(7, model.productDepotGuid);
    statement.bindNumberOrNull(8, model.personId);
    statement.bindStringOrNull(9, model.personGuid);
    statement.bindNumberOrNull(10, model.productId);
    statement.bindStringOrNull(11, model.productRfid);
    statement.bindStringOrNull(12, model.reasonCode);
    statement.bindStringOrNull(13, model.statusCode);
    statement.bindLong(14, model.complete ? 1L : 0L);
    statement.bindStringOrNull(15, model.templateCode);
    statement.bindStringOrNull(16, model.imagePath);
    statement.bindNumberOrNull(17, model.scheduledDate != null ? dateConverter.getDBValue(model.scheduledDate) : null);
    statement.bindStringOrNull(18, model.scheduledBy);
    statement.bindNumberOrNull(19, model.nextScheduledDate != null ? dateConverter.getDBValue(model.nextScheduledDate) : null);
    statement.bindNumberOrNull(20, model.startedDate != null ? dateConverter.getDBValue(model.startedDate) : null);
    statement.bindStringOrNull(21, model.startedBy);
    statement.bindNumberOrNull(22, model.completedDate != null ? dateConverter.getDBValue(model.completedDate) : null);
    statement.bindStringOrNull(23, model.completedBy);
    statement.bindNumberOrNull(24, model.createdDate != null ? dateConverter.getDBValue(model.createdDate) : null);
    statement.bindNumberOrNull(25, model.expirationDate != null ? dateConverter.getDBValue(model.expirationDate) : null);
    statement.bindStringOrNull(26, model.notes);
    statement.bindNumberOrNull(27, model.daysFromScheduledDate);
    statement.bindNumberOrNull(28, model.notifyDaysPrior);
    statement.bindStringOrNull(29, model.serialNumber);
    statement.bindStringOrNull(30, model.languageCultureCode);
    statement.bindStringOrNull(31, model.signatureImageGuid);
    statement.bindStringOrNull(32, model.photoImageGuid);
    statement.bindStringOrNull(33, model.artifactImageGuid);
    statement.bindNumberOrNull(34, model.eventTemplateId);
    statement.bindStringOrNull(35, model.personName);
    statement.bindNumberOrNull(36, model.siteId);
    statement.bindStringOrNull(37, model.areaGuid);
    statement.bindStringOrNull(38, model.siteName);
    statement.bindNumberOrNull(39, model.inspectorId);
    statement.bindStringOrNull(40, model.inspectorGuid);
    statement.bindStringOrNull(41, model.productGuid);
    statement.bindStringOrNull(42, model.status);
    statement.bindNumberOrNull(43, model.internalSync);
    statement.bindStringOrNull(44, model.assignedUsername);
    // Index 45 fills WHERE `guid`=?. In SQLite an unbound placeholder is NULL, so leaving it
    // unbound would make the WHERE match no row.
    statement.bindStringOrNull(45, model.guid);
  }

  /**
   * Only guid is bound, matching the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      EventRecord model) {
    statement.bindStringOrNull(1, model.guid);
  }

  /**
   * Overwrites every field of the given model, not just the ones the cursor holds. A column that
   * is missing from the cursor, as with a partial projection, or that holds NULL sets its field to
   * null, or to false for complete. Columns are looked up by their unquoted names.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EventRecord model) {
    model.productModelGuid = cursor.getStringOrDefault("productModelGuid");
    // The explicit null default keeps an absent or NULL numeric column null instead of 0.
    model.productModelID = cursor.getLongOrDefault("productModelID", null);
    model.guid = cursor.getStringOrDefault("guid");
    model.id = cursor.getLongOrDefault("id", null);
    model.eventTypeCode = cursor.getStringOrDefault("eventTypeCode");
    model.productDepotId = cursor.getLongOrDefault("productDepotId", null);
    model.productDepotGuid = cursor.getStringOrDefault("productDepotGuid");
    model.personId = cursor.getLongOrDefault("personId", null);
    model.personGuid = cursor.getStringOrDefault("personGuid");
    model.productId = cursor.getLongOrDefault("productId", null);
    model.productRfid = cursor.getStringOrDefault("productRfid");
    model.reasonCode = cursor.getStringOrDefault("reasonCode");
    model.statusCode = cursor.getStringOrDefault("statusCode");
    // getColumnIndex returns -1 when the cursor lacks the column. Checking that before isNull
    // avoids reading a column index that does not exist.
    int index_complete = cursor.getColumnIndex("complete");
    if (index_complete != -1 && !cursor.isNull(index_complete)) {
      model.complete = cursor.getBoolean(index_complete);
    } else {
      model.complete = false;
    }
    model.templateCode = cursor.getStringOrDefault("templateCode");
    model.imagePath = cursor.getStringOrDefault("imagePath");
    int index_scheduledDate = cursor.getColumnIndex("scheduledDate");
    if (index_scheduledDate != -1 && !cursor.isNull(index_scheduledDate)) {
      // The stored Long is turned back into a Date by the converter, the reverse of getDBValue in
      // the bind methods.
      model.scheduledDate = dateConverter.getModelValue(cursor.getLong(index_scheduledDate));
    } else {
      // A NULL or absent date still goes through the converter, passing null, so the converter
      // rather than this adapter decides the resulting model value.
      model.scheduledDate = dateConverter.getModelValue(null);
    }
    model.scheduledBy = cursor.getStringOrDefault("scheduledBy");
    int index_nextScheduledDate = cursor.getColumnIndex("nextScheduledDate");
    if (index_nextScheduledDate != -1 && !cursor.isNull(index_nextScheduledDate)) {
      model.nextScheduledDate = dateConverter.getModelValue(cursor.getLong(index_nextScheduledDate));
    } else {
      model.nextScheduledDate = dateConverter.getModelValue(null);
    }
    int index_startedDate = cursor.getColumnIndex("startedDate");
    if (index_startedDate != -1 && !cursor.isNull(index_startedDate)) {
      model.startedDate = dateConverter.getModelValue(cursor.getLong(index_startedDate));
    } else {
      model.startedDate = dateConverter.getModelValue(null);
    }
    model.startedBy = cursor.getStringOrDefault("startedBy");
    int index_completedDate = cursor.getColumnIndex("completedDate");
    if (index_completedDate != -1 && !cursor.isNull(index_completedDate)) {
      model.completedDate = dateConverter.getModelValue(cursor.getLong(index_completedDate));
    } else {
      model.completedDate = dateConverter.getModelValue(null);
    }
    model.completedBy = cursor.getStringOrDefault("completedBy");
    int index_createdDate = cursor.getColumnIndex("createdDate");
    if (index_createdDate != -1 && !cursor.isNull(index_createdDate)) {
      model.createdDate = dateConverter.getModelValue(cursor.getLong(index_createdDate));
    } else {
      model.createdDate = dateConverter.getModelValue(null);
    }
    int index_expirationDate = cursor.getColumnIndex("expirationDate");
    if (index_expirationDate != -1 && !cursor.isNull(index_expirationDate)) {
      model.expirationDate = dateConverter.getModelValue(cursor.getLong(index_expirationDate));
    } else {
      model.expirationDate = dateConverter.getModelValue(null);
    }
    model.notes = cursor.getStringOrDefault("notes");
    // getIntOrDefault with a null default keeps these Integer fields null for NULL or missing
    // columns, the same rule the Long columns follow.
    model.daysFromScheduledDate = cursor.getIntOrDefault("daysFromScheduledDate", null);
    model.notifyDaysPrior = cursor.getIntOrDefault("notifyDaysPrior", null);
    model.serialNumber = cursor.getStringOrDefault("serialNumber");
    model.languageCultureCode = cursor.getStringOrDefault("languageCultureCode");
    model.signatureImageGuid = cursor.getStringOrDefault("signatureImageGuid");
    model.photoImageGuid = cursor.getStringOrDefault("photoImageGuid");
    model.artifactImageGuid = cursor.getStringOrDefault("artifactImageGuid");
    model.eventTemplateId = cursor.getLongOrDefault("eventTemplateId", null);
    model.personName = cursor.getStringOrDefault("personName");
    model.siteId = cursor.getLongOrDefault("siteId", null);
    model.areaGuid = cursor.getStringOrDefault("areaGuid");
    model.siteName = cursor.getStringOrDefault("siteName");
    model.inspectorId = cursor.getIntOrDefault("inspectorId", null);
    model.inspectorGuid = cursor.getStringOrDefault("inspectorGuid");
    model.productGuid = cursor.getStringOrDefault("productGuid");
    model.status = cursor.getStringOrDefault("status");
    model.internalSync = cursor.getIntOrDefault("internalSync", null);
    model.assignedUsername = cursor.getStringOrDefault("assignedUsername");
  }

  /**
   * Runs a SELECT COUNT on EventRecord filtered by the primary condition, against the supplied
   * wrapper rather than a separately opened database. It answers true when a row with the model's
   * guid is present.
   */
  @Override
  public final boolean exists(EventRecord model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(EventRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds a clause holding only guid = model.guid, which exists uses to find this model's row. No
   * other column takes part in identifying a row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(EventRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.guid));
    return clause;
  }

  /**
   * REPLACE here agrees with the UPDATE OR REPLACE in getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * REPLACE agrees with INSERT OR REPLACE. Inserting a model whose guid already exists deletes
   * that row and writes the new one. Because every column is bound, the old row's values are
   * overwritten, not merged.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * IF NOT EXISTS makes repeated calls harmless but leaves an existing table unchanged if this
   * column list changes. id carries UNIQUE ON CONFLICT FAIL, yet SQLite lets a statement's OR
   * REPLACE override a column's conflict clause. So an INSERT OR REPLACE whose id matches a row
   * with a different guid removes that other row.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EventRecord`(`productModelGuid` TEXT, `productModelID` INTEGER, `guid` TEXT, `id` INTEGER UNIQUE ON CONFLICT FAIL, `eventTypeCode` TEXT, `productDepotId` INTEGER, `productDepotGuid` TEXT, `personId` INTEGER, `personGuid` TEXT, `productId` INTEGER, `productRfid` TEXT, `reasonCode` TEXT, `statusCode` TEXT, `complete` INTEGER, `templateCode` TEXT, `imagePath` TEXT, `scheduledDate` INTEGER, `scheduledBy` TEXT, `nextScheduledDate` INTEGER, `startedDate` INTEGER, `startedBy` TEXT, `completedDate` INTEGER, `completedBy` TEXT, `createdDate` INTEGER, `expirationDate` INTEGER, `notes` TEXT, `daysFromScheduledDate` INTEGER, `notifyDaysPrior` INTEGER, `serialNumber` TEXT, `languageCultureCode` TEXT, `signatureImageGuid` TEXT, `photoImageGuid` TEXT, `artifactImageGuid` TEXT, `eventTemplateId` INTEGER, `personName` TEXT, `siteId` INTEGER, `areaGuid` TEXT, `siteName` TEXT, `inspectorId` INTEGER, `inspectorGuid` TEXT, `productGuid` TEXT, `status` TEXT, `internalSync` INTEGER, `assignedUsername` TEXT COLLATE NOCASE, PRIMARY KEY(`guid`))";
  }

  /**
   * SET covers all 44 columns, including guid, and WHERE `guid`=? adds the 45th placeholder. OR
   * REPLACE means that if the new id clashes with another row's id, that other row is deleted so
   * the update can go through.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `EventRecord` SET `productModelGuid`=?,`productModelID`=?,`guid`=?,`id`=?,`eventTypeCode`=?,`productDepotId`=?,`productDepotGuid`=?,`personId`=?,`personGuid`=?,`productId`=?,`productRfid`=?,`reasonCode`=?,`statusCode`=?,`complete`=?,`templateCode`=?,`imagePath`=?,`scheduledDate`=?,`scheduledBy`=?,`nextScheduledDate`=?,`startedDate`=?,`startedBy`=?,`completedDate`=?,`completedBy`=?,`createdDate`=?,`expirationDate`=?,`notes`=?,`daysFromScheduledDate`=?,`notifyDaysPrior`=?,`serialNumber`=?,`languageCultureCode`=?,`signatureImageGuid`=?,`photoImageGuid`=?,`artifactImageGuid`=?,`eventTemplateId`=?,`personName`=?,`siteId`=?,`areaGuid`=?,`siteName`=?,`inspectorId`=?,`inspectorGuid`=?,`productGuid`=?,`status`=?,`internalSync`=?,`assignedUsername`=? WHERE `guid`=?";
  }

  /**
   * Has 44 placeholders, one per column, in the same order bindToInsertStatement binds them.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventRecord`(`productModelGuid`,`productModelID`,`guid`,`id`,`eventTypeCode`,`productDepotId`,`productDepotGuid`,`personId`,`personGuid`,`productId`,`productRfid`,`reasonCode`,`statusCode`,`complete`,`templateCode`,`imagePath`,`scheduledDate`,`scheduledBy`,`nextScheduledDate`,`startedDate`,`startedBy`,`completedDate`,`completedBy`,`createdDate`,`expirationDate`,`notes`,`daysFromScheduledDate`,`notifyDaysPrior`,`serialNumber`,`languageCultureCode`,`signatureImageGuid`,`photoImageGuid`,`artifactImageGuid`,`eventTemplateId`,`personName`,`siteId`,`areaGuid`,`siteName`,`inspectorId`,`inspectorGuid`,`productGuid`,`status`,`internalSync`,`assignedUsername`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Deletes by guid only. A model with a null guid binds NULL, and guid = NULL matches no row, so
   * nothing is deleted.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventRecord` WHERE `guid`=?";
  }

  /**
   * Supplies an empty model for loadFromCursor to fill. Every field it holds is then overwritten
   * by that load.
   */
  @Override
  public final EventRecord newInstance() {
    return new EventRecord();
  }
}
