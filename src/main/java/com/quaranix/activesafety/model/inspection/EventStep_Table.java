/*
 * Maps EventStep objects to the `EventStep` SQLite table for DBFlow: it names each column as a
 * Property, binds model fields into prepared insert, update and delete statements, reads rows back
 * into a model, and supplies the SQL text those statements run. Column order is shared across
 * ALL_COLUMN_PROPERTIES, the insert column list, the update SET list and the numbered bind calls,
 * so adding or moving a column means changing all of them together. Rows are keyed on guid, and
 * both insert and update use REPLACE, so writing a step whose guid already exists overwrites that
 * row instead of failing.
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

public final class EventStep_Table extends ModelAdapter<EventStep> {
  /**
   * Primary Key
   */
  public static final Property<String> guid = new Property<String>(EventStep.class, "guid");

  public static final Property<Long> id = new Property<Long>(EventStep.class, "id");

  public static final Property<Long> eventTemplateStepId = new Property<Long>(EventStep.class, "eventTemplateStepId");

  public static final Property<Long> eventRecordId = new Property<Long>(EventStep.class, "eventRecordId");

  public static final Property<String> eventRecordGuid = new Property<String>(EventStep.class, "eventRecordGuid");

  public static final Property<Long> productId = new Property<Long>(EventStep.class, "productId");

  public static final Property<String> productGuid = new Property<String>(EventStep.class, "productGuid");

  public static final Property<String> productRfid = new Property<String>(EventStep.class, "productRfid");

  public static final Property<String> productModelGuid = new Property<String>(EventStep.class, "productModelGuid");

  public static final Property<Long> productModelId = new Property<Long>(EventStep.class, "productModelId");

  public static final Property<String> statusCode = new Property<String>(EventStep.class, "statusCode");

  public static final Property<String> answer = new Property<String>(EventStep.class, "answer");

  public static final Property<String> issue = new Property<String>(EventStep.class, "issue");

  public static final Property<Boolean> isIssueResolved = new Property<Boolean>(EventStep.class, "isIssueResolved");

  public static final Property<Integer> internalSync = new Property<Integer>(EventStep.class, "internalSync");

  public static final Property<String> result_id = new Property<String>(EventStep.class, "result_id");

  /**
   * Lists the sixteen columns in the same order as the insert and update statements; positions 1
   * to 16 in the bind methods line up with this order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid,id,eventTemplateStepId,eventRecordId,eventRecordGuid,productId,productGuid,productRfid,productModelGuid,productModelId,statusCode,answer,issue,isIssueResolved,internalSync,result_id};

  public EventStep_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventStep> getModelClass() {
    return EventStep.class;
  }

  @Override
  public final EventStep newInstance() {
    return new EventStep();
  }

  /**
   * REPLACE on both insert and update means a write that hits an existing key removes the old row
   * and keeps the new one rather than raising a constraint error.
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
  public final Property getProperty(String name) {
    // Quotes the name first, so both "guid" and "`guid`" reach the same case; any name not in this
    // table falls through to the exception.
    final String quotedName = QueryBuilder.quoteIfNeeded(name);
    switch (quotedName) {
      case "`guid`": {
        return guid;
      }
      case "`id`": {
        return id;
      }
      case "`eventTemplateStepId`": {
        return eventTemplateStepId;
      }
      case "`eventRecordId`": {
        return eventRecordId;
      }
      case "`eventRecordGuid`": {
        return eventRecordGuid;
      }
      case "`productId`": {
        return productId;
      }
      case "`productGuid`": {
        return productGuid;
      }
      case "`productRfid`": {
        return productRfid;
      }
      case "`productModelGuid`": {
        return productModelGuid;
      }
      case "`productModelId`": {
        return productModelId;
      }
      case "`statusCode`": {
        return statusCode;
      }
      case "`answer`": {
        return answer;
      }
      case "`issue`": {
        return issue;
      }
      case "`isIssueResolved`": {
        return isIssueResolved;
      }
      case "`internalSync`": {
        return internalSync;
      }
      case "`result_id`": {
        return result_id;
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
  public final void bindToInsertValues(ContentValues values, EventStep model) {
    // Keys are the backtick-quoted column names used elsewhere in this adapter; null field values
    // are put as-is.
    values.put("`guid`", model.getGuid());
    values.put("`id`", model.getId());
    values.put("`eventTemplateStepId`", model.getEventTemplateStepId());
    values.put("`eventRecordId`", model.getEventRecordId());
    values.put("`eventRecordGuid`", model.getEventRecordGuid());
    values.put("`productId`", model.getProductId());
    values.put("`productGuid`", model.getProductGuid());
    values.put("`productRfid`", model.getProductRfid());
    values.put("`productModelGuid`", model.getProductModelGuid());
    values.put("`productModelId`", model.getProductModelId());
    values.put("`statusCode`", model.getStatusCode());
    values.put("`answer`", model.getAnswer());
    values.put("`issue`", model.getIssue());
    // SQLite has no boolean type, so the flag is stored as INTEGER 1 or 0 and never as NULL.
    values.put("`isIssueResolved`", model.isIssueResolved() ? 1 : 0);
    values.put("`internalSync`", model.getInternalSync());
    values.put("`result_id`", model.getResult_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventStep model, int start) {
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindNumberOrNull(2 + start, model.getId());
    statement.bindNumberOrNull(3 + start, model.getEventTemplateStepId());
    statement.bindNumberOrNull(4 + start, model.getEventRecordId());
    statement.bindStringOrNull(5 + start, model.getEventRecordGuid());
    statement.bindNumberOrNull(6 + start, model.getProductId());
    statement.bindStringOrNull(7 + start, model.getProductGuid());
    statement.bindStringOrNull(8 + start, model.getProductRfid());
    statement.bindStringOrNull(9 + start, model.getProductModelGuid());
    statement.bindNumberOrNull(10 + start, model.getProductModelId());
    statement.bindStringOrNull(11 + start, model.getStatusCode());
    statement.bindStringOrNull(12 + start, model.getAnswer());
    statement.bindStringOrNull(13 + start, model.getIssue());
    statement.bindLong(14 + start, model.isIssueResolved() ? 1 : 0);
    statement.bindNumberOrNull(15 + start, model.getInternalSync());
    statement.bindStringOrNull(16 + start, model.getResult_id());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventStep model) {
    // Slots 1 to 16 fill the SET list; slot 17 fills the WHERE clause with the same guid. A step
    // with guid "a" therefore rewrites the row whose guid is "a", including setting guid to "a"
    // again.
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindNumberOrNull(2, model.getId());
    statement.bindNumberOrNull(3, model.getEventTemplateStepId());
    statement.bindNumberOrNull(4, model.getEventRecordId());
    statement.bindStringOrNull(5, model.getEventRecordGuid());
    statement.bindNumberOrNull(6, model.getProductId());
    statement.bindStringOrNull(7, model.getProductGuid());
    statement.bindStringOrNull(8, model.getProductRfid());
    statement.bindStringOrNull(9, model.getProductModelGuid());
    statement.bindNumberOrNull(10, model.getProductModelId());
    statement.bindStringOrNull(11, model.getStatusCode());
    statement.bindStringOrNull(12, model.getAnswer());
    statement.bindStringOrNull(13, model.getIssue());
    statement.bindLong(14, model.isIssueResolved() ? 1 : 0);
    statement.bindNumberOrNull(15, model.getInternalSync());
    statement.bindStringOrNull(16, model.getResult_id());
    statement.bindStringOrNull(17, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventStep model) {
    // Deletion matches on guid only, the sole primary key column.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventStep model) {
    model.setGuid(cursor.getStringOrDefault("guid"));
    // Numeric columns read with a null default, so a missing column or SQL NULL leaves the Long or
    // Integer field null rather than 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setEventTemplateStepId(cursor.getLongOrDefault("eventTemplateStepId", null));
    model.setEventRecordId(cursor.getLongOrDefault("eventRecordId", null));
    model.setEventRecordGuid(cursor.getStringOrDefault("eventRecordGuid"));
    model.setProductId(cursor.getLongOrDefault("productId", null));
    model.setProductGuid(cursor.getStringOrDefault("productGuid"));
    model.setProductRfid(cursor.getStringOrDefault("productRfid"));
    model.setProductModelGuid(cursor.getStringOrDefault("productModelGuid"));
    model.setProductModelId(cursor.getLongOrDefault("productModelId", null));
    model.setStatusCode(cursor.getStringOrDefault("statusCode"));
    // Goes through setAnswer, so the loaded answer is trimmed.
    model.setAnswer(cursor.getStringOrDefault("answer"));
    model.setIssue(cursor.getStringOrDefault("issue"));
    // A column index of -1 means the cursor lacks this column; that case and a NULL value both
    // load as false, so the flag never stays unset after a load.
    int index_isIssueResolved = cursor.getColumnIndex("isIssueResolved");
    if (index_isIssueResolved != -1 && !cursor.isNull(index_isIssueResolved)) {
      model.setIssueResolved(cursor.getBoolean(index_isIssueResolved));
    } else {
      model.setIssueResolved(false);
    }
    model.setInternalSync(cursor.getIntOrDefault("internalSync", null));
    model.setResult_id(cursor.getStringOrDefault("result_id"));
  }

  @Override
  public final boolean exists(EventStep model, DatabaseWrapper wrapper) {
    // Counts rows matching the guid clause; true as soon as one row has that guid.
    return SQLite.selectCountOf().from(EventStep.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventStep model) {
    // Builds the key condition from guid alone; exists uses it and it matches the WHERE of the
    // delete and update queries.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // In SQLite the statement-level OR REPLACE overrides the column's ON CONFLICT FAIL. Inserting
    // guid "b" with id 5 while a row with guid "a" already holds id 5 deletes row "a" and keeps
    // "b".
    return "INSERT OR REPLACE INTO `EventStep`(`guid`,`id`,`eventTemplateStepId`,`eventRecordId`,`eventRecordGuid`,`productId`,`productGuid`,`productRfid`,`productModelGuid`,`productModelId`,`statusCode`,`answer`,`issue`,`isIssueResolved`,`internalSync`,`result_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // guid is the primary key, while id is only required to be unique; isIssueResolved is stored
    // as INTEGER to hold the 1 or 0 written by the bind methods.
    return "CREATE TABLE IF NOT EXISTS `EventStep`(`guid` TEXT, `id` INTEGER UNIQUE ON CONFLICT FAIL, `eventTemplateStepId` INTEGER, `eventRecordId` INTEGER, `eventRecordGuid` TEXT, `productId` INTEGER, `productGuid` TEXT, `productRfid` TEXT, `productModelGuid` TEXT, `productModelId` INTEGER, `statusCode` TEXT, `answer` TEXT, `issue` TEXT, `isIssueResolved` INTEGER, `internalSync` INTEGER, `result_id` TEXT, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventStep` WHERE `guid`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventStep`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seventeen placeholders: sixteen SET values followed by the guid in the WHERE clause, bound
    // in that order by bindToUpdateStatement.
    return "UPDATE OR REPLACE `EventStep` SET `guid`=?,`id`=?,`eventTemplateStepId`=?,`eventRecordId`=?,`eventRecordGuid`=?,`productId`=?,`productGuid`=?,`productRfid`=?,`productModelGuid`=?,`productModelId`=?,`statusCode`=?,`answer`=?,`issue`=?,`isIssueResolved`=?,`internalSync`=?,`result_id`=? WHERE `guid`=?";
  }
}
