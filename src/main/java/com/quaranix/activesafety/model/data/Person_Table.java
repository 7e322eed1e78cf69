/*
 * Maps Person objects to and from a SQLite table named Person through the DBFlow model-adapter
 * contract. Static properties name each column for query building. ALL_COLUMN_PROPERTIES, the SQL
 * strings and every bind method list the seventeen columns in one shared order, so a column change
 * must be made in all of them together. Date fields are stored as INTEGER through a DateConverter
 * that the constructor takes from the database holder, and the static date properties reach that
 * same converter by asking FlowManager for the registered adapter instance. Rows are keyed,
 * matched, updated and deleted by guid.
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
 * Takes a DatabaseHolder and DatabaseDefinition and keeps the converter as an instance field,
 * which is why the static date properties below must look up the adapter instance to reach it.
 */
public final class Person_Table extends ModelAdapter<Person> {

  public static final Property<Long> id = new Property<>(Person.class, "id");

  public static final Property<String> guid = new Property<>(Person.class, "guid");

  public static final Property<String> username = new Property<>(Person.class, "username");

  public static final Property<String> name = new Property<>(Person.class, "name");

  public static final Property<String> identifier = new Property<>(Person.class, "identifier");

  public static final Property<String> tagTypeCode = new Property<>(Person.class, "tagTypeCode");

  public static final Property<String> charge = new Property<>(Person.class, "charge");

  public static final Property<String> email = new Property<>(Person.class, "email");

  public static final Property<String> medicalStatus = new Property<>(Person.class, "medicalStatus");

  /**
   * Long in the database, Date in the model. The getter casts FlowManager's adapter for the given
   * table to Person_Table and returns its converter, so it only works once this adapter is
   * registered for Person.
   */
  public static final TypeConvertedProperty<Long, Date> medicalCompleteDate = new TypeConvertedProperty<>(Person.class, "medicalCompleteDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> table) {
        return ((Person_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
      }
    });

  public static final Property<String> trainingStatus = new Property<>(Person.class, "trainingStatus");

  /**
   * Uses the same adapter lookup as medicalCompleteDate, so all three date columns share one
   * converter.
   */
  public static final TypeConvertedProperty<Long, Date> trainingCompleteDate = new TypeConvertedProperty<>(Person.class, "trainingCompleteDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> table) {
        return ((Person_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
      }
    });

  /**
   * Uses the same adapter lookup and shared converter as the other two date properties.
   */
  public static final TypeConvertedProperty<Long, Date> lastInspectionCompleteDate = new TypeConvertedProperty<>(Person.class, "lastInspectionCompleteDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> table) {
        return ((Person_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
      }
    });

  public static final Property<String> lastInspectionResult = new Property<>(Person.class, "lastInspectionResult");

  public static final Property<String> siteId_guid = new Property<>(Person.class, "siteId_guid");

  public static final Property<String> areaGuid_guid = new Property<>(Person.class, "areaGuid_guid");

  public static final Property<String> divisionId_guid = new Property<>(Person.class, "divisionId_guid");

  /**
   * Order here matches the column order of getCompiledStatementQuery and getCreationQuery, and the
   * bind indexes 1 to 17.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,guid,username,name,identifier,tagTypeCode,charge,email,medicalStatus,medicalCompleteDate,trainingStatus,trainingCompleteDate,lastInspectionCompleteDate,lastInspectionResult,siteId_guid,areaGuid_guid,divisionId_guid};

  /**
   * Set once in the constructor and used for every Date column, both when writing values and when
   * loading from a cursor.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Person_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter. If a different converter type were
    // registered for Date, construction would fail with ClassCastException.
    TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverterForClass;
  }

  @Override
  public final Class<Person> getModelClass() {
    return Person.class;
  }

  @Override
  public final Person newInstance() {
    return new Person();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that collides with an existing guid removes the old row and writes
    // the new one, matching the OR REPLACE in getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with INSERT OR REPLACE in getCompiledStatementQuery: saving a Person whose guid
    // already exists overwrites that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "email" and "`email`" reach the same
    // case. The switch compares strings exactly, so the match is case-sensitive.
    final String quotedName = QueryBuilder.quoteIfNeeded(name);
    switch (quotedName) {
      case "`id`": {
        return id;
      }
      case "`guid`": {
        return guid;
      }
      case "`username`": {
        return username;
      }
      case "`name`": {
        // Qualified with the class name because the parameter called name shadows the static
        // field.
        return Person_Table.name;
      }
      case "`identifier`": {
        return identifier;
      }
      case "`tagTypeCode`": {
        return tagTypeCode;
      }
      case "`charge`": {
        return charge;
      }
      case "`email`": {
        return email;
      }
      case "`medicalStatus`": {
        return medicalStatus;
      }
      case "`medicalCompleteDate`": {
        return medicalCompleteDate;
      }
      case "`trainingStatus`": {
        return trainingStatus;
      }
      case "`trainingCompleteDate`": {
        return trainingCompleteDate;
      }
      case "`lastInspectionCompleteDate`": {
        return lastInspectionCompleteDate;
      }
      case "`lastInspectionResult`": {
        return lastInspectionResult;
      }
      case "`siteId_guid`": {
        return siteId_guid;
      }
      case "`areaGuid_guid`": {
        return areaGuid_guid;
      }
      case "`divisionId_guid`": {
        return divisionId_guid;
      }
      default: {
        // Any name outside these seventeen columns, including a column of another table, ends
        // here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Person model) {
    // Keys are backtick-quoted column names.
    values.put("`id`", model.getId());
    values.put("`guid`", model.getGuid());
    values.put("`username`", model.getUsername());
    values.put("`name`", model.getName());
    values.put("`identifier`", model.getIdentifier());
    values.put("`tagTypeCode`", model.getTagTypeCode());
    values.put("`charge`", model.getCharge());
    values.put("`email`", model.getEmail());
    values.put("`medicalStatus`", model.getMedicalStatus());
    // A null Date is stored as null and is never passed to the converter. The same check applies
    // to each date column.
    values.put("`medicalCompleteDate`", model.getMedicalCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getMedicalCompleteDate()) : null);
    values.put("`trainingStatus`", model.getTrainingStatus());
    values.put("`trainingCompleteDate`", model.getTrainingCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getTrainingCompleteDate()) : null);
    values.put("`lastInspectionCompleteDate`", model.getLastInspectionCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getLastInspectionCompleteDate()) : null);
    values.put("`lastInspectionResult`", model.getLastInspectionResult());
    values.put("`siteId_guid`", model.getSiteId());
    values.put("`areaGuid_guid`", model.getAreaGuid());
    values.put("`divisionId_guid`", model.getDivisionId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Person model, int start) {
    // Parameter n + start fills the n-th ? of getCompiledStatementQuery. For example, with start
    // 0, id binds to 1 and divisionId to 17. A larger start shifts all seventeen parameters
    // together.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getGuid());
    statement.bindStringOrNull(3 + start, model.getUsername());
    statement.bindStringOrNull(4 + start, model.getName());
    statement.bindStringOrNull(5 + start, model.getIdentifier());
    statement.bindStringOrNull(6 + start, model.getTagTypeCode());
    statement.bindStringOrNull(7 + start, model.getCharge());
    statement.bindStringOrNull(8 + start, model.getEmail());
    statement.bindStringOrNull(9 + start, model.getMedicalStatus());
    // The converter runs only when the date is present; otherwise bindNumberOrNull binds SQL NULL.
    statement.bindNumberOrNull(10 + start, model.getMedicalCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getMedicalCompleteDate()) : null);
    statement.bindStringOrNull(11 + start, model.getTrainingStatus());
    statement.bindNumberOrNull(12 + start, model.getTrainingCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getTrainingCompleteDate()) : null);
    statement.bindNumberOrNull(13 + start, model.getLastInspectionCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getLastInspectionCompleteDate()) : null);
    statement.bindStringOrNull(14 + start, model.getLastInspectionResult());
    statement.bindNumberOrNull(15 + start, model.getSiteId());
    statement.bindStringOrNull(16 + start, model.getAreaGuid());
    statement.bindNumberOrNull(17 + start, model.getDivisionId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Person model) {
    // Indexes 1 to 17 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getGuid());
    statement.bindStringOrNull(3, model.getUsername());
    statement.bindStringOrNull(4, model.getName());
    statement.bindStringOrNull(5, model.getIdentifier());
    statement.bindStringOrNull(6, model.getTagTypeCode());
    statement.bindStringOrNull(7, model.getCharge());
    statement.bindStringOrNull(8, model.getEmail());
    statement.bindStringOrNull(9, model.getMedicalStatus());
    statement.bindNumberOrNull(10, model.getMedicalCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getMedicalCompleteDate()) : null);
    statement.bindStringOrNull(11, model.getTrainingStatus());
    statement.bindNumberOrNull(12, model.getTrainingCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getTrainingCompleteDate()) : null);
    statement.bindNumberOrNull(13, model.getLastInspectionCompleteDate() != null ? global_typeConverterDateConverter.getDBValue(model.getLastInspectionCompleteDate()) : null);
    statement.bindStringOrNull(14, model.getLastInspectionResult());
    statement.bindNumberOrNull(15, model.getSiteId());
    statement.bindStringOrNull(16, model.getAreaGuid());
    statement.bindNumberOrNull(17, model.getDivisionId());
    // The 18th parameter fills WHERE `guid`=? with the same guid bound at 2. The update therefore
    // finds the row by the model's current guid and cannot move a row to a different guid.
    statement.bindStringOrNull(18, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Person model) {
    // Fills the single ? of getDeleteStatementQuery. A null guid deletes nothing, since = NULL is
    // never true in SQLite.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final String getCreationQuery() {
    // guid is the primary key, while id is a plain INTEGER column. siteId_guid and areaGuid_guid
    // both reference the Site table's guid and divisionId_guid references Division, all with NO
    // ACTION on update and delete. The referenced table names are read from FlowManager each time
    // this string is built.
    return "CREATE TABLE IF NOT EXISTS `Person`(`id` INTEGER, `guid` TEXT, `username` TEXT, `name` TEXT, `identifier` TEXT, `tagTypeCode` TEXT, `charge` TEXT, `email` TEXT, `medicalStatus` TEXT, `medicalCompleteDate` INTEGER, `trainingStatus` TEXT, `trainingCompleteDate` INTEGER, `lastInspectionCompleteDate` INTEGER, `lastInspectionResult` TEXT, `siteId_guid` TEXT, `areaGuid_guid` TEXT, `divisionId_guid` TEXT, PRIMARY KEY(`guid`), FOREIGN KEY(`siteId_guid`) REFERENCES " + FlowManager.getTableName(Site.class) + "(`guid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`areaGuid_guid`) REFERENCES " + FlowManager.getTableName(Site.class) + "(`guid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`divisionId_guid`) REFERENCES " + FlowManager.getTableName(Division.class) + "(`guid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Person model) {
    // The OrDefault readers fall back to the library's default when a column is absent from the
    // cursor or holds NULL, so a partial projection still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setIdentifier(cursor.getStringOrDefault("identifier"));
    model.setTagTypeCode(cursor.getStringOrDefault("tagTypeCode"));
    model.setCharge(cursor.getStringOrDefault("charge"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setMedicalStatus(cursor.getStringOrDefault("medicalStatus"));
    // getColumnIndex returns -1 when the column is not in the cursor. Both that case and SQL NULL
    // pass null through the converter instead of calling getLong on a missing value.
    int index_medicalCompleteDate = cursor.getColumnIndex("medicalCompleteDate");
    if(index_medicalCompleteDate != -1 && !cursor.isNull(index_medicalCompleteDate)) {
      model.setMedicalCompleteDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_medicalCompleteDate)));
    } else {
      model.setMedicalCompleteDate(global_typeConverterDateConverter.getModelValue(null));
    }
    // Non-date columns are read by name, so their order here need not follow the cursor's column
    // order.
    model.setTrainingStatus(cursor.getStringOrDefault("trainingStatus"));
    int index_trainingCompleteDate = cursor.getColumnIndex("trainingCompleteDate");
    if(index_trainingCompleteDate != -1 && !cursor.isNull(index_trainingCompleteDate)) {
      model.setTrainingCompleteDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_trainingCompleteDate)));
    } else {
      model.setTrainingCompleteDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_lastInspectionCompleteDate = cursor.getColumnIndex("lastInspectionCompleteDate");
    if(index_lastInspectionCompleteDate != -1 && !cursor.isNull(index_lastInspectionCompleteDate)) {
      model.setLastInspectionCompleteDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastInspectionCompleteDate)));
    } else {
      model.setLastInspectionCompleteDate(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setLastInspectionResult(cursor.getStringOrDefault("lastInspectionResult"));
    // The two-argument form passes null as the fallback, so a missing or NULL value leaves null in
    // the model instead of a number.
    model.setSiteId(cursor.getLongOrDefault("siteId_guid",null));
    model.setAreaGuid(cursor.getStringOrDefault("areaGuid_guid"));
    model.setDivisionId(cursor.getLongOrDefault("divisionId_guid",null));
  }

  @Override
  public final boolean exists(Person model, DatabaseWrapper wrapper) {
    // Counts rows that match the guid clause through the given wrapper; hasData is true when a
    // matching row is found.
    return SQLite.selectCountOf()
    .from(Person.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Person model) {
    // Only guid forms the key, matching PRIMARY KEY(`guid`) and the WHERE clauses of the update
    // and delete queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This column list fixes the meaning of each index used in bindToInsertStatement.
    return "INSERT OR REPLACE INTO `Person`(`id`,`guid`,`username`,`name`,`identifier`,`tagTypeCode`,`charge`,`email`,`medicalStatus`,`medicalCompleteDate`,`trainingStatus`,`trainingCompleteDate`,`lastInspectionCompleteDate`,`lastInspectionResult`,`siteId_guid`,`areaGuid_guid`,`divisionId_guid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single parameter is bound by bindToDeleteStatement.
    return "DELETE FROM `Person` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    // Returned quoted with backticks, in the same form the query strings use.
    return "`Person`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE resolves a guid conflict by dropping the conflicting row, matching
    // getUpdateOnConflictAction.
    return "UPDATE OR REPLACE `Person` SET `id`=?,`guid`=?,`username`=?,`name`=?,`identifier`=?,`tagTypeCode`=?,`charge`=?,`email`=?,`medicalStatus`=?,`medicalCompleteDate`=?,`trainingStatus`=?,`trainingCompleteDate`=?,`lastInspectionCompleteDate`=?,`lastInspectionResult`=?,`siteId_guid`=?,`areaGuid_guid`=?,`divisionId_guid`=? WHERE `guid`=?";
  }
}
