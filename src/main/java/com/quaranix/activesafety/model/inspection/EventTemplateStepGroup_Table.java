/*
 * Maps EventTemplateStepGroup onto the EventTemplateStepGroup SQLite table for DBFlow, supplying
 * its column properties, the SQL for create, insert, update and delete, statement binding and row
 * loading. Only five fields are stored: stepID, groupID, groupName, id and sortOrder. The GUID,
 * response, status, deprecated fields and question list are neither written nor read. The table is
 * keyed by stepID rather than id, and insert and update both replace on conflict, so saving a
 * group with an existing stepID overwrites that row.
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

public final class EventTemplateStepGroup_Table extends ModelAdapter<EventTemplateStepGroup> {
  public static final Property<Long> stepID = new Property<Long>(EventTemplateStepGroup.class, "stepID");

  public static final Property<Long> groupID = new Property<Long>(EventTemplateStepGroup.class, "groupID");

  public static final Property<String> groupName = new Property<String>(EventTemplateStepGroup.class, "groupName");

  public static final Property<Long> id = new Property<Long>(EventTemplateStepGroup.class, "id");

  public static final Property<Integer> sortOrder = new Property<Integer>(EventTemplateStepGroup.class, "sortOrder");

  /**
   * Uses the same column order as every SQL string and bind method below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{stepID,groupID,groupName,id,sortOrder};

  public EventTemplateStepGroup_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventTemplateStepGroup> getModelClass() {
    return EventTemplateStepGroup.class;
  }

  @Override
  public final EventTemplateStepGroup newInstance() {
    return new EventTemplateStepGroup();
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
    // The name is quoted before matching, so the case labels carry backticks; any name that is not
    // one of the five columns throws.
    final String columnQuote = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnQuote) {
      case "`stepID`": {
        return stepID;
      }
      case "`groupID`": {
        return groupID;
      }
      case "`groupName`": {
        return groupName;
      }
      case "`id`": {
        return id;
      }
      case "`sortOrder`": {
        return sortOrder;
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
  public final void bindToInsertValues(ContentValues values,
      EventTemplateStepGroup model) {
    // The long and int values go straight into ContentValues; groupName is the only text column.
    values.put("`stepID`", model.getStepID());
    values.put("`groupID`", model.getGroupID());
    values.put("`groupName`", model.getGroupName());
    values.put("`id`", model.getId());
    values.put("`sortOrder`", model.getSortOrder());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventTemplateStepGroup model,
      int start) {
    // start offsets all five positions; with start 0 they are placeholders 1 to 5, in the column
    // order of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getStepID());
    statement.bindLong(2 + start, model.getGroupID());
    statement.bindStringOrNull(3 + start, model.getGroupName());
    statement.bindLong(4 + start, model.getId());
    statement.bindLong(5 + start, model.getSortOrder());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      EventTemplateStepGroup model) {
    statement.bindLong(1, model.getStepID());
    statement.bindLong(2, model.getGroupID());
    statement.bindStringOrNull(3, model.getGroupName());
    statement.bindLong(4, model.getId());
    statement.bindLong(5, model.getSortOrder());
    // Parameter 6 is the WHERE key, taken from the model's current stepID.
    statement.bindLong(6, model.getStepID());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      EventTemplateStepGroup model) {
    // Only stepID is bound, so the row with that step is deleted whatever its id or groupID.
    statement.bindLong(1, model.getStepID());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventTemplateStepGroup model) {
    // Fields without a column are left untouched here. On a model from newInstance they keep their
    // constructor values: empty GUID and response, null status and an empty question list.
    model.setStepID(cursor.getLongOrDefault("stepID"));
    model.setGroupID(cursor.getLongOrDefault("groupID"));
    // Goes through setGroupName, so the loaded name is trimmed.
    model.setGroupName(cursor.getStringOrDefault("groupName"));
    model.setId(cursor.getLongOrDefault("id"));
    model.setSortOrder(cursor.getIntOrDefault("sortOrder"));
  }

  @Override
  public final boolean exists(EventTemplateStepGroup model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(EventTemplateStepGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventTemplateStepGroup model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only stepID forms the key clause used by exists.
    clause.and(stepID.eq(model.getStepID()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `EventTemplateStepGroup`(`stepID`,`groupID`,`groupName`,`id`,`sortOrder`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // stepID is the primary key; id is an ordinary INTEGER column with no uniqueness constraint.
    return "CREATE TABLE IF NOT EXISTS `EventTemplateStepGroup`(`stepID` INTEGER, `groupID` INTEGER, `groupName` TEXT, `id` INTEGER, `sortOrder` INTEGER, PRIMARY KEY(`stepID`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventTemplateStepGroup` WHERE `stepID`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventTemplateStepGroup`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `EventTemplateStepGroup` SET `stepID`=?,`groupID`=?,`groupName`=?,`id`=?,`sortOrder`=? WHERE `stepID`=?";
  }
}
