/*
 * Maps FaultReasonAssociation objects to and from the `FaultReasonAssociation` SQLite table for
 * DBFlow. The static Property constants name the seven columns for query building and for
 * getProperty lookup. The bind methods copy model fields into ContentValues or statement
 * placeholders in the same column order the SQL strings use, and loadFromCursor copies a row back
 * into a model. guid is the only primary key: it drives getPrimaryConditionClause, exists, delete
 * and the WHERE of the update. Inserts and updates both replace on conflict, so saving a model
 * whose guid already exists overwrites that row.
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

/**
 * This is generated code. Please do not modify
 */
public final class FaultReasonAssociation_Table extends ModelAdapter<FaultReasonAssociation> {
  /**
   * Primary-key column; every by-model lookup, delete and update matches on this value alone.
   */
  public static final Property<String> guid = new Property<String>(FaultReasonAssociation.class, "guid");

  public static final Property<String> faultReasonGuid = new Property<String>(FaultReasonAssociation.class, "faultReasonGuid");

  public static final Property<String> name = new Property<String>(FaultReasonAssociation.class, "name");

  /**
   * Written with bindLong and read with getIntOrDefault without an explicit default, so unlike
   * issueResolutionId it is never stored here as SQL NULL.
   */
  public static final Property<Integer> priority = new Property<Integer>(FaultReasonAssociation.class, "priority");

  public static final Property<String> issueResolutionGuid = new Property<String>(FaultReasonAssociation.class, "issueResolutionGuid");

  /**
   * Nullable integer: bound with bindNumberOrNull and read back with a null default, so an absent
   * value round-trips as null rather than 0.
   */
  public static final Property<Integer> issueResolutionId = new Property<Integer>(FaultReasonAssociation.class, "issueResolutionId");

  /**
   * Read and written directly on the model's field rather than through accessors, both when
   * binding and when loading.
   */
  public static final Property<Integer> internalSync = new Property<Integer>(FaultReasonAssociation.class, "internalSync");

  /**
   * Order matches the column order in the creation, insert and update SQL below; keep them in step
   * when adding or moving a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,faultReasonGuid,name,priority,issueResolutionGuid,issueResolutionId,internalSync};

  public FaultReasonAssociation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FaultReasonAssociation> getModelClass() {
    return FaultReasonAssociation.class;
  }

  @Override
  public final FaultReasonAssociation newInstance() {
    return new FaultReasonAssociation();
  }

  /**
   * Both conflict actions are REPLACE, matching the INSERT OR REPLACE and UPDATE OR REPLACE
   * strings, so a key collision deletes the old row and writes the new one instead of failing.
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
    // Normalises the name to its backtick-quoted form so that plain and quoted names hit the same
    // case; e.g. "priority" becomes "`priority`" and returns the priority property.
    final String $ = QueryBuilder.quoteIfNeeded(name);
    switch($) {
      case "`guid`": {
        return guid;
      }
      case "`faultReasonGuid`": {
        return faultReasonGuid;
      }
      case "`name`": {
        // Qualified with the class name because the parameter called name shadows the static
        // field.
        return FaultReasonAssociation_Table.name;
      }
      case "`priority`": {
        return priority;
      }
      case "`issueResolutionGuid`": {
        return issueResolutionGuid;
      }
      case "`issueResolutionId`": {
        return issueResolutionId;
      }
      case "`internalSync`": {
        return internalSync;
      }
      // Any name outside these seven columns, including a column of another table, fails at once.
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
  public final void bindToInsertValues(ContentValues values, FaultReasonAssociation model) {
    // Keys carry the same backtick quoting as the column names in the SQL strings below.
    values.put("`guid`", model.getGuid());
    values.put("`faultReasonGuid`", model.getFaultReasonGuid());
    values.put("`name`", model.getName());
    values.put("`priority`", model.getPriority());
    values.put("`issueResolutionGuid`", model.getIssueResolutionGuid());
    values.put("`issueResolutionId`", model.getIssueResolutionId());
    values.put("`internalSync`", model.internalSync);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FaultReasonAssociation model,
      int start) {
    // start shifts every index so the binding still fits when these placeholders follow others;
    // with start 0, guid fills ?1 and internalSync fills ?7 of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindStringOrNull(2 + start, model.getFaultReasonGuid());
    statement.bindStringOrNull(3 + start, model.getName());
    statement.bindLong(4 + start, model.getPriority());
    statement.bindStringOrNull(5 + start, model.getIssueResolutionGuid());
    statement.bindNumberOrNull(6 + start, model.getIssueResolutionId());
    statement.bindLong(7 + start, model.internalSync);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FaultReasonAssociation model) {
    // Positions 1 to 7 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindStringOrNull(2, model.getFaultReasonGuid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getPriority());
    statement.bindStringOrNull(5, model.getIssueResolutionGuid());
    statement.bindNumberOrNull(6, model.getIssueResolutionId());
    statement.bindLong(7, model.internalSync);
    // The eighth placeholder is the WHERE guid=?, so the update targets the row with the model's
    // current guid and writes the same guid back into it.
    statement.bindStringOrNull(8, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FaultReasonAssociation model) {
    // Fills the single placeholder of getDeleteStatementQuery, deleting by guid only.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FaultReasonAssociation model) {
    // Columns are looked up by name, so their order in the cursor does not matter; a missing or
    // null text column falls back to the library default.
    model.setGuid(cursor.getStringOrDefault("guid"));
    model.setFaultReasonGuid(cursor.getStringOrDefault("faultReasonGuid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setIssueResolutionGuid(cursor.getStringOrDefault("issueResolutionGuid"));
    // The explicit null default keeps an absent issueResolutionId as null, whereas priority and
    // internalSync fall back to the library's int default.
    model.setIssueResolutionId(cursor.getIntOrDefault("issueResolutionId", null));
    model.internalSync = cursor.getIntOrDefault("internalSync");
  }

  @Override
  public final boolean exists(FaultReasonAssociation model, DatabaseWrapper wrapper) {
    // Runs a count over rows whose guid equals the model's guid and reports whether any row
    // matched.
    return SQLite.selectCountOf()
    .from(FaultReasonAssociation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FaultReasonAssociation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `FaultReasonAssociation`(`guid`,`faultReasonGuid`,`name`,`priority`,`issueResolutionGuid`,`issueResolutionId`,`internalSync`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op on an existing table; guid is the sole PRIMARY
    // KEY.
    return "CREATE TABLE IF NOT EXISTS `FaultReasonAssociation`(`guid` TEXT, `faultReasonGuid` TEXT, `name` TEXT, `priority` INTEGER, `issueResolutionGuid` TEXT, `issueResolutionId` INTEGER, `internalSync` INTEGER, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FaultReasonAssociation` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    return "`FaultReasonAssociation`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `FaultReasonAssociation` SET `guid`=?,`faultReasonGuid`=?,`name`=?,`priority`=?,`issueResolutionGuid`=?,`issueResolutionId`=?,`internalSync`=? WHERE `guid`=?";
  }
}
