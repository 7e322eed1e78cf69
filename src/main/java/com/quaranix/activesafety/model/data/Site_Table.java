/*
 * Maps Site objects to and from the SQLite table `Site` for DBFlow, keyed by guid, and reads and
 * writes through Site's getters and setters rather than its fields. Nine columns are mapped;
 * Site's status, identifier and identifierTypeCode fields are not. changedDate is stored as an
 * INTEGER using the Date converter that the constructor takes from the database holder, and the
 * changedDate property reaches that converter through the adapter instance registered with
 * FlowManager. Because rows are loaded through the setters, setSubStatus normalises the sub-status
 * of every row that is read.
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

public final class Site_Table extends ModelAdapter<Site> {

  public static final Property<Long> id = new Property<>(Site.class, "id");

  public static final Property<String> guid = new Property<>(Site.class, "guid");

  public static final Property<String> name = new Property<>(Site.class, "name");

  public static final Property<String> description = new Property<>(Site.class, "description");

  public static final Property<Long> divisionId = new Property<>(Site.class, "divisionId");

  public static final Property<String> divisionGuid = new Property<>(Site.class, "divisionGuid");

  public static final Property<String> subStatus = new Property<>(Site.class, "subStatus");

  public static final Property<Integer> internalSync = new Property<>(Site.class, "internalSync");

  /**
   * The getter looks up the Site_Table instance that FlowManager holds for the table and returns
   * its converter. Converting a Date through this property therefore depends on that adapter
   * having been built.
   */
  public static final TypeConvertedProperty<Long, Date> changedDate = new TypeConvertedProperty<Long, Date>(Site.class, "changedDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> table) {
        return ((Site_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
      }
    });

  /**
   * Lists the nine columns in the same order as the insert SQL and the statement binds.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, guid, name, description, divisionId, divisionGuid, subStatus, internalSync, changedDate};

  private final DateConverter global_typeConverterDateConverter;

  public Site_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;
    // The cast requires the holder's converter for Date to be a DateConverter; any other converter
    // type makes construction throw ClassCastException.
    typeConverter = databaseHolder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverter;
  }

  @Override
  public final Class<Site> getModelClass() {
    return Site.class;
  }

  @Override
  public final Site newInstance() {
    return new Site();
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
    // Quoting first lets callers pass either name or `name`. A column this table lacks, such as
    // status, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`changedDate`": {
        return changedDate;
      }
      case "`guid`": {
        return guid;
      }
      case "`name`": {
        return name;
      }
      case "`divisionId`": {
        return divisionId;
      }
      case "`divisionGuid`": {
        return divisionGuid;
      }
      case "`description`": {
        return description;
      }
      case "`id`": {
        return id;
      }
      case "`subStatus`": {
        return subStatus;
      }
      case "`internalSync`": {
        return internalSync;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Site model) {
    // getId() boxes the primitive id, so this value is never null. changedDate is stored in its
    // converted Long form, or as null when unset.
    values.put("`id`", model.getId());
    values.put("`guid`", model.getGuid());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`divisionId`", model.getDivisionId());
    values.put("`divisionGuid`", model.getDivisionGuid());
    values.put("`subStatus`", model.getSubStatus());
    values.put("`internalSync`", model.getInternalSync());
    values.put("`changedDate`", model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
  }

  /**
   * id is bound with bindLong, while divisionId, internalSync and changedDate go through
   * bindNumberOrNull, so only those three numeric columns can be stored as NULL. Placeholders run
   * from start+1 to start+9 in the column order of the insert SQL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Site model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getGuid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindStringOrNull(4 + start, model.getDescription());
    statement.bindNumberOrNull(5 + start, model.getDivisionId());
    statement.bindStringOrNull(6 + start, model.getDivisionGuid());
    statement.bindStringOrNull(7 + start, model.getSubStatus());
    statement.bindNumberOrNull(8 + start, model.getInternalSync());
    statement.bindNumberOrNull(9 + start, model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Site model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getDescription());
    statement.bindNumberOrNull(5, model.getDivisionId());
    statement.bindStringOrNull(6, model.getDivisionGuid());
    statement.bindStringOrNull(7, model.getSubStatus());
    statement.bindNumberOrNull(8, model.getInternalSync());
    statement.bindNumberOrNull(9, model.getChangedDate() != null ? global_typeConverterDateConverter.getDBValue(model.getChangedDate()) : null);
    statement.bindStringOrNull(10, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Site model) {
    // Fills the single placeholder of getDeleteStatementQuery with the model's guid.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Site model) {
    // id falls back to the cursor's long default. divisionId and internalSync pass an explicit
    // null default, so an absent or NULL column gives null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setDivisionId(cursor.getLongOrDefault("divisionId", null));
    model.setDivisionGuid(cursor.getStringOrDefault("divisionGuid"));
    // Goes through setSubStatus, so a NULL column becomes INUSE and a stored "spare" becomes
    // SPARE.
    model.setSubStatus(cursor.getStringOrDefault("subStatus"));
    model.setInternalSync(cursor.getIntOrDefault("internalSync", null));
    // An index of -1 means the cursor lacks the column. Both that case and a NULL value take the
    // else branch, which passes null to the converter.
    int index_changedDate = cursor.getColumnIndex("changedDate");
    if(index_changedDate != -1 && !cursor.isNull(index_changedDate)) {
      model.setChangedDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_changedDate)));
    } else {
      model.setChangedDate(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Site model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Site.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Site model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on guid alone. exists uses this clause, and the update and delete statements bind
    // the same key.
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nine placeholders in ALL_COLUMN_PROPERTIES order, filled by bindToInsertStatement.
    return "INSERT OR REPLACE INTO `Site`(`id`,`guid`,`name`,`description`,`divisionId`,`divisionGuid`,`subStatus`,`internalSync`,`changedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // guid carries both UNIQUE ON CONFLICT IGNORE and PRIMARY KEY. In SQLite, the OR REPLACE in
    // the insert and update statements overrides that IGNORE, so a duplicate guid replaces the
    // row. A plain INSERT without an OR clause would instead skip the new row without an error.
    return "CREATE TABLE IF NOT EXISTS `Site`(`id` INTEGER, `guid` TEXT UNIQUE ON CONFLICT IGNORE, `name` TEXT, `description` TEXT, `divisionId` INTEGER, `divisionGuid` TEXT, `subStatus` TEXT, `internalSync` INTEGER, `changedDate` INTEGER, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Site` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    return "`Site`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Rewrites all nine columns of the row whose guid matches, with REPLACE resolving any
    // uniqueness conflict.
    return "UPDATE OR REPLACE `Site` SET `id`=?,`guid`=?,`name`=?,`description`=?,`divisionId`=?,`divisionGuid`=?,`subStatus`=?,`internalSync`=?,`changedDate`=? WHERE `guid`=?";
  }
}
