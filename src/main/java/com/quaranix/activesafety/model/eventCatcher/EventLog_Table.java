/*
 * Maps the EventLog model to a SQLite table for the DBFlow library. Static Property objects name
 * each column for query building, while the adapter methods supply the SQL text and copy fields
 * between models, statements, ContentValues and cursors. Rows are keyed by an auto-increment
 * eventId, and the insert query leaves that column out so SQLite assigns it. The eventDate column
 * is stored as a Long through a DateConverter taken from the database holder at construction. The
 * static eventDate property reaches that same converter through the registered adapter instance.
 */
package com.quaranix.activesafety.model.eventCatcher;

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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class EventLog_Table extends ModelAdapter<EventLog> {
  public static final Property<String> sessionId = new Property<String>(EventLog.class, "sessionId");

  /**
   * Primary Key.
   */
  public static final Property<Integer> eventId = new Property<Integer>(EventLog.class, "eventId");

  /**
   * The getter finds the converter through the adapter FlowManager holds for the model class. This
   * property can therefore convert values only once an EventLog_Table instance is registered
   * there.
   */
  public static final TypeConvertedProperty<Long, Date> eventDate = new TypeConvertedProperty<Long, Date>(EventLog.class,
      "eventDate",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((EventLog_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> appType = new Property<String>(EventLog.class, "appType");

  public static final Property<String> eventName = new Property<String>(EventLog.class, "eventName");

  public static final Property<String> eventType = new Property<String>(EventLog.class, "eventType");

  public static final Property<String> eventDetails = new Property<String>(EventLog.class, "eventDetails");

  public static final Property<String> requestURL = new Property<String>(EventLog.class, "requestURL");

  public static final Property<String> input = new Property<String>(EventLog.class, "input");

  public static final Property<String> output = new Property<String>(EventLog.class, "output");

  public static final Property<String> exception = new Property<String>(EventLog.class, "exception");

  /**
   * Order matches the column order of the creation and compiled-statement queries, with sessionId
   * first and eventId second.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{sessionId,eventId,eventDate,appType,eventName,eventType,eventDetails,requestURL,input,output,exception};

  /**
   * Set once in the constructor and used for every Date-to-Long conversion in the bind and load
   * methods below.
   */
  private final DateConverter global_typeConverterDateConverter;

  public EventLog_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<EventLog> getModelClass() {
    return EventLog.class;
  }

  @Override
  public final EventLog newInstance() {
    return new EventLog();
  }

  /**
   * Inserts and updates both replace on conflict, which matches the OR REPLACE wording in the
   * insert, compiled and update queries.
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
    // Quoting first lets callers pass either eventId or `eventId`; both become `eventId` and hit
    // the same case. A name from another table falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`sessionId`": {
        return sessionId;
      }
      case "`eventId`": {
        return eventId;
      }
      case "`eventDate`": {
        return eventDate;
      }
      case "`appType`": {
        return appType;
      }
      case "`eventName`": {
        return eventName;
      }
      case "`eventType`": {
        return eventType;
      }
      case "`eventDetails`": {
        return eventDetails;
      }
      case "`requestURL`": {
        return requestURL;
      }
      case "`input`": {
        return input;
      }
      case "`output`": {
        return output;
      }
      case "`exception`": {
        return exception;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(EventLog model, Number id) {
    // Receives the row id after an insert. intValue keeps only the low 32 bits, so an id above
    // Integer.MAX_VALUE would wrap to a negative number.
    model.setEventId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(EventLog model) {
    return model.getEventId();
  }

  @Override
  public final ModelSaver<EventLog> createSingleModelSaver() {
    // AutoIncrementModelSaver is DBFlow's saver for tables with an auto-increment key, and it
    // works with updateAutoIncrement and getAutoIncrementingId above.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "eventId";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eleven placeholders including eventId, so a row can be written with a caller-chosen id;
    // bindToStatement fills them in this order.
    return "INSERT OR REPLACE INTO `EventLog`(`sessionId`,`eventId`,`eventDate`,`appType`,`eventName`,`eventType`,`eventDetails`,`requestURL`,`input`,`output`,`exception`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `EventLog`(`sessionId` TEXT, `eventId` INTEGER PRIMARY KEY AUTOINCREMENT, `eventDate` INTEGER, `appType` TEXT, `eventName` TEXT, `eventType` TEXT, `eventDetails` TEXT, `requestURL` TEXT, `input` TEXT, `output` TEXT, `exception` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventLog` WHERE `eventId`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Ten placeholders. eventId is omitted so the AUTOINCREMENT column picks it, and
    // bindToInsertStatement with start 0 fills positions 1 to 10 in this order.
    return "INSERT OR REPLACE INTO `EventLog`(`sessionId`,`eventDate`,`appType`,`eventName`,`eventType`,`eventDetails`,`requestURL`,`input`,`output`,`exception`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`EventLog`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // eventId is bound twice, once in SET at position 2 and again for the WHERE at position 12,
    // both from the model's current value.
    return "UPDATE OR REPLACE `EventLog` SET `sessionId`=?,`eventId`=?,`eventDate`=?,`appType`=?,`eventName`=?,`eventType`=?,`eventDetails`=?,`requestURL`=?,`input`=?,`output`=?,`exception`=? WHERE `eventId`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EventLog model) {
    contentValues.put("`sessionId`", model.getSessionId());
    // A null Date is stored as null without calling the converter; otherwise the converter's Long
    // is stored.
    contentValues.put("`eventDate`", model.getEventDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDate()) : null);
    contentValues.put("`appType`", model.getAppType());
    contentValues.put("`eventName`", model.getEventName());
    contentValues.put("`eventType`", model.getEventType());
    contentValues.put("`eventDetails`", model.getEventDetails());
    contentValues.put("`requestURL`", model.getRequestURL());
    contentValues.put("`input`", model.getInput());
    contentValues.put("`output`", model.getOutput());
    contentValues.put("`exception`", model.getException());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EventLog model) {
    // Full values add eventId ahead of the insert values, which leave it out.
    contentValues.put("`eventId`", model.getEventId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EventLog model,
      int start) {
    // start shifts every position, so the same binder serves the ten-placeholder insert query with
    // start 0 and the compiled query with start 1.
    sqLiteStatement.bindStringOrNull(1 + start, model.getSessionId());
    sqLiteStatement.bindNumberOrNull(2 + start, model.getEventDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDate()) : null);
    sqLiteStatement.bindStringOrNull(3 + start, model.getAppType());
    sqLiteStatement.bindStringOrNull(4 + start, model.getEventName());
    sqLiteStatement.bindStringOrNull(5 + start, model.getEventType());
    sqLiteStatement.bindStringOrNull(6 + start, model.getEventDetails());
    sqLiteStatement.bindStringOrNull(7 + start, model.getRequestURL());
    sqLiteStatement.bindStringOrNull(8 + start, model.getInput());
    sqLiteStatement.bindStringOrNull(9 + start, model.getOutput());
    sqLiteStatement.bindStringOrNull(10 + start, model.getException());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, EventLog model) {
    // The shared binder shifted by one fills positions 3 to 11. Positions 1 and 2 are sessionId
    // and eventId in the compiled statement, so they are bound afterwards.
    bindToInsertStatement(sqLiteStatement, model, 1);
    sqLiteStatement.bindStringOrNull(1, model.getSessionId());
    // The shifted call above also wrote sessionId into position 2. This line overwrites it with
    // eventId, so it must run after that call.
    sqLiteStatement.bindNumberOrNull(2, model.getEventId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EventLog model) {
    sqLiteStatement.bindStringOrNull(1, model.getSessionId());
    sqLiteStatement.bindNumberOrNull(2, model.getEventId());
    sqLiteStatement.bindNumberOrNull(3, model.getEventDate() != null ? global_typeConverterDateConverter.getDBValue(model.getEventDate()) : null);
    sqLiteStatement.bindStringOrNull(4, model.getAppType());
    sqLiteStatement.bindStringOrNull(5, model.getEventName());
    sqLiteStatement.bindStringOrNull(6, model.getEventType());
    sqLiteStatement.bindStringOrNull(7, model.getEventDetails());
    sqLiteStatement.bindStringOrNull(8, model.getRequestURL());
    sqLiteStatement.bindStringOrNull(9, model.getInput());
    sqLiteStatement.bindStringOrNull(10, model.getOutput());
    sqLiteStatement.bindStringOrNull(11, model.getException());
    sqLiteStatement.bindNumberOrNull(12, model.getEventId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EventLog model) {
    // The delete query's only placeholder is the eventId key.
    sqLiteStatement.bindNumberOrNull(1, model.getEventId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventLog model) {
    model.setSessionId(cursor.getStringOrDefault("sessionId"));
    // The null default leaves eventId null when the column is absent or NULL.
    model.setEventId(cursor.getIntOrDefault("eventId", null));
    int index_eventDate = cursor.getColumnIndex("eventDate");
    // An index of -1 means the cursor has no eventDate column. In that case, or for a SQL NULL,
    // the converter is given null instead of a long.
    if (index_eventDate != -1 && !cursor.isNull(index_eventDate)) {
      model.setEventDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_eventDate)));
    } else {
      model.setEventDate(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setAppType(cursor.getStringOrDefault("appType"));
    model.setEventName(cursor.getStringOrDefault("eventName"));
    model.setEventType(cursor.getStringOrDefault("eventType"));
    model.setEventDetails(cursor.getStringOrDefault("eventDetails"));
    model.setRequestURL(cursor.getStringOrDefault("requestURL"));
    model.setInput(cursor.getStringOrDefault("input"));
    model.setOutput(cursor.getStringOrDefault("output"));
    model.setException(cursor.getStringOrDefault("exception"));
  }

  @Override
  public final boolean exists(EventLog model, DatabaseWrapper wrapper) {
    // An id of zero or below skips the query and returns false; for example, eventId 0 gives false
    // without touching the database. A null or positive id runs a count on the eventId condition
    // and returns whether a row matched.
    return ((model.getEventId() != null && model.getEventId() > 0) || model.getEventId() == null)&& SQLite.selectCountOf()
    .from(EventLog.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventLog model) {
    // The clause holds a single eventId equality because eventId is the only key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(eventId.eq(model.getEventId()));
    return clause;
  }
}
