/*
 * Maps EventTemplateStepQuestion to the `EventTemplateStepQuestion` SQLite table for DBFlow, with
 * one column per persisted field and `id` as the primary key. Insert and update bind values by
 * position, so the order of the bind calls must match the column order in
 * getCompiledStatementQuery and getUpdateStatementQuery. Booleans are stored as INTEGER 1/0. When
 * loadFromCursor reads a row back, a missing or NULL boolean column becomes false. Response,
 * issue, status, children and dropdown answers have no column, so saving and reloading a question
 * drops them.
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

public final class EventTemplateStepQuestion_Table extends ModelAdapter<EventTemplateStepQuestion> {
  /**
   * Primary Key
   **/
  public static final Property<Long> id = new Property<Long>(EventTemplateStepQuestion.class, "id");

  public static final Property<Long> eventGroupId = new Property<Long>(EventTemplateStepQuestion.class, "eventGroupId");

  public static final Property<Long> eventTemplateId = new Property<Long>(EventTemplateStepQuestion.class, "eventTemplateId");

  public static final Property<String> question = new Property<String>(EventTemplateStepQuestion.class, "question");

  public static final Property<String> helpText = new Property<String>(EventTemplateStepQuestion.class, "helpText");

  public static final Property<String> fileName = new Property<String>(EventTemplateStepQuestion.class, "fileName");

  public static final Property<String> questionType = new Property<String>(EventTemplateStepQuestion.class, "questionType");

  public static final Property<Integer> productTypeId = new Property<Integer>(EventTemplateStepQuestion.class, "productTypeId");

  public static final Property<Boolean> isRequired = new Property<Boolean>(EventTemplateStepQuestion.class, "isRequired");

  public static final Property<Boolean> autoFail = new Property<Boolean>(EventTemplateStepQuestion.class, "autoFail");

  public static final Property<Boolean> requireAnIssueToBeCreated = new Property<Boolean>(EventTemplateStepQuestion.class, "requireAnIssueToBeCreated");

  public static final Property<Boolean> displayOnPositive = new Property<Boolean>(EventTemplateStepQuestion.class, "displayOnPositive");

  public static final Property<Boolean> displayOnNegative = new Property<Boolean>(EventTemplateStepQuestion.class, "displayOnNegative");

  public static final Property<Long> parentId = new Property<Long>(EventTemplateStepQuestion.class, "parentId");

  public static final Property<String> questionTypeName = new Property<String>(EventTemplateStepQuestion.class, "questionTypeName");

  public static final Property<Integer> sortOrder = new Property<Integer>(EventTemplateStepQuestion.class, "sortOrder");

  /**
   * Same order as the columns in the creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,eventGroupId,eventTemplateId,question,helpText,fileName,questionType,productTypeId,isRequired,autoFail,requireAnIssueToBeCreated,displayOnPositive,displayOnNegative,parentId,questionTypeName,sortOrder};

  public EventTemplateStepQuestion_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EventTemplateStepQuestion> getModelClass() {
    return EventTemplateStepQuestion.class;
  }

  @Override
  public final EventTemplateStepQuestion newInstance() {
    return new EventTemplateStepQuestion();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // With REPLACE, an update that collides with an existing row overwrites that row instead of
    // failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserting a question whose id already exists overwrites the stored row, which lets a
    // downloaded template be saved again without a separate update.
    return ConflictAction.REPLACE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first means both "id" and "`id`" resolve to the same property. Any other name
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`eventGroupId`": {
        return eventGroupId;
      }
      case "`eventTemplateId`": {
        return eventTemplateId;
      }
      case "`question`": {
        return question;
      }
      case "`helpText`": {
        return helpText;
      }
      case "`fileName`": {
        return fileName;
      }
      case "`questionType`": {
        return questionType;
      }
      case "`productTypeId`": {
        return productTypeId;
      }
      case "`isRequired`": {
        return isRequired;
      }
      case "`autoFail`": {
        return autoFail;
      }
      case "`requireAnIssueToBeCreated`": {
        return requireAnIssueToBeCreated;
      }
      case "`displayOnPositive`": {
        return displayOnPositive;
      }
      case "`displayOnNegative`": {
        return displayOnNegative;
      }
      case "`parentId`": {
        return parentId;
      }
      case "`questionTypeName`": {
        return questionTypeName;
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
  public final void bindToInsertValues(ContentValues values, EventTemplateStepQuestion model) {
    // Keys use the same backtick quoting as the SQL strings. Booleans become 1 or 0, and a null
    // parentId is put as null.
    values.put("`id`", model.getId());
    values.put("`eventGroupId`", model.getEventGroupId());
    values.put("`eventTemplateId`", model.getEventTemplateId());
    values.put("`question`", model.getQuestion());
    values.put("`helpText`", model.getHelpText());
    values.put("`fileName`", model.getFileName());
    values.put("`questionType`", model.getQuestionType());
    values.put("`productTypeId`", model.getProductTypeId());
    values.put("`isRequired`", model.isRequired() ? 1 : 0);
    values.put("`autoFail`", model.isAutoFail() ? 1 : 0);
    values.put("`requireAnIssueToBeCreated`", model.isRequireAnIssueToBeCreated() ? 1 : 0);
    values.put("`displayOnPositive`", model.isDisplayOnPositive() ? 1 : 0);
    values.put("`displayOnNegative`", model.isDisplayOnNegative() ? 1 : 0);
    values.put("`parentId`", model.getParentId());
    values.put("`questionTypeName`", model.getQuestionTypeName());
    values.put("`sortOrder`", model.getSortOrder());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EventTemplateStepQuestion model,
      int start) {
    // Positions are offset by start so the model can be bound into a larger statement. With start
    // 0, id binds to 1 and sortOrder to 16, matching the sixteen placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getEventGroupId());
    statement.bindLong(3 + start, model.getEventTemplateId());
    statement.bindStringOrNull(4 + start, model.getQuestion());
    statement.bindStringOrNull(5 + start, model.getHelpText());
    statement.bindStringOrNull(6 + start, model.getFileName());
    statement.bindStringOrNull(7 + start, model.getQuestionType());
    statement.bindLong(8 + start, model.getProductTypeId());
    statement.bindLong(9 + start, model.isRequired() ? 1L : 0L);
    statement.bindLong(10 + start, model.isAutoFail() ? 1L : 0L);
    statement.bindLong(11 + start, model.isRequireAnIssueToBeCreated() ? 1L : 0L);
    statement.bindLong(12 + start, model.isDisplayOnPositive() ? 1L : 0L);
    statement.bindLong(13 + start, model.isDisplayOnNegative() ? 1L : 0L);
    // A null parentId binds SQL NULL instead of 0.
    statement.bindNumberOrNull(14 + start, model.getParentId());
    statement.bindStringOrNull(15 + start, model.getQuestionTypeName());
    statement.bindLong(16 + start, model.getSortOrder());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EventTemplateStepQuestion model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getEventGroupId());
    statement.bindLong(3, model.getEventTemplateId());
    statement.bindStringOrNull(4, model.getQuestion());
    statement.bindStringOrNull(5, model.getHelpText());
    statement.bindStringOrNull(6, model.getFileName());
    statement.bindStringOrNull(7, model.getQuestionType());
    statement.bindLong(8, model.getProductTypeId());
    statement.bindLong(9, model.isRequired() ? 1L : 0L);
    statement.bindLong(10, model.isAutoFail() ? 1L : 0L);
    statement.bindLong(11, model.isRequireAnIssueToBeCreated() ? 1L : 0L);
    statement.bindLong(12, model.isDisplayOnPositive() ? 1L : 0L);
    statement.bindLong(13, model.isDisplayOnNegative() ? 1L : 0L);
    statement.bindNumberOrNull(14, model.getParentId());
    statement.bindStringOrNull(15, model.getQuestionTypeName());
    statement.bindLong(16, model.getSortOrder());
    // The seventeenth placeholder is the WHERE `id`=? clause, so the id is bound twice. The row is
    // located by the current id and also rewritten with it.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EventTemplateStepQuestion model) {
    // Fills the single placeholder of getDeleteStatementQuery, so rows are deleted by id alone.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EventTemplateStepQuestion model) {
    // Only persisted fields are set. Fields without a column keep whatever value the passed model
    // already had.
    model.setId(cursor.getLongOrDefault("id"));
    model.setEventGroupId(cursor.getLongOrDefault("eventGroupId"));
    model.setEventTemplateId(cursor.getLongOrDefault("eventTemplateId"));
    // The setters for question, fileName and helpText trim the stored values, so text read back
    // never has surrounding spaces.
    model.setQuestion(cursor.getStringOrDefault("question"));
    model.setHelpText(cursor.getStringOrDefault("helpText"));
    model.setFileName(cursor.getStringOrDefault("fileName"));
    model.setQuestionType(cursor.getStringOrDefault("questionType"));
    model.setProductTypeId(cursor.getIntOrDefault("productTypeId"));
    // getColumnIndex returns -1 when the cursor lacks the column, such as for a projection without
    // it. Both that case and a NULL value fall back to false.
    int index_isRequired = cursor.getColumnIndex("isRequired");
    if (index_isRequired != -1 && !cursor.isNull(index_isRequired)) {
      model.setRequired(cursor.getBoolean(index_isRequired));
    } else {
      model.setRequired(false);
    }
    int index_autoFail = cursor.getColumnIndex("autoFail");
    if (index_autoFail != -1 && !cursor.isNull(index_autoFail)) {
      model.setAutoFail(cursor.getBoolean(index_autoFail));
    } else {
      model.setAutoFail(false);
    }
    int index_requireAnIssueToBeCreated = cursor.getColumnIndex("requireAnIssueToBeCreated");
    if (index_requireAnIssueToBeCreated != -1 && !cursor.isNull(index_requireAnIssueToBeCreated)) {
      model.setRequireAnIssueToBeCreated(cursor.getBoolean(index_requireAnIssueToBeCreated));
    } else {
      model.setRequireAnIssueToBeCreated(false);
    }
    int index_displayOnPositive = cursor.getColumnIndex("displayOnPositive");
    if (index_displayOnPositive != -1 && !cursor.isNull(index_displayOnPositive)) {
      model.setDisplayOnPositive(cursor.getBoolean(index_displayOnPositive));
    } else {
      model.setDisplayOnPositive(false);
    }
    int index_displayOnNegative = cursor.getColumnIndex("displayOnNegative");
    if (index_displayOnNegative != -1 && !cursor.isNull(index_displayOnNegative)) {
      model.setDisplayOnNegative(cursor.getBoolean(index_displayOnNegative));
    } else {
      model.setDisplayOnNegative(false);
    }
    // Defaulting to null rather than 0 keeps "no parent" distinct from a parent with id 0.
    model.setParentId(cursor.getLongOrDefault("parentId", (Long) null));
    model.setQuestionTypeName(cursor.getStringOrDefault("questionTypeName"));
    model.setSortOrder(cursor.getIntOrDefault("sortOrder"));
  }

  @Override
  public final boolean exists(EventTemplateStepQuestion model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause, so existence depends only on the id.
    return SQLite.selectCountOf()
    .from(EventTemplateStepQuestion.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EventTemplateStepQuestion model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id is used, so two questions with equal ids refer to the same row even if every other
    // field differs.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE applies the REPLACE conflict action at the SQL level as well.
    return "INSERT OR REPLACE INTO `EventTemplateStepQuestion`(`id`,`eventGroupId`,`eventTemplateId`,`question`,`helpText`,`fileName`,`questionType`,`productTypeId`,`isRequired`,`autoFail`,`requireAnIssueToBeCreated`,`displayOnPositive`,`displayOnNegative`,`parentId`,`questionTypeName`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this safe to run when the table is already there. Boolean fields are
    // INTEGER columns holding 1/0.
    return "CREATE TABLE IF NOT EXISTS `EventTemplateStepQuestion`(`id` INTEGER, `eventGroupId` INTEGER, `eventTemplateId` INTEGER, `question` TEXT, `helpText` TEXT, `fileName` TEXT, `questionType` TEXT, `productTypeId` INTEGER, `isRequired` INTEGER, `autoFail` INTEGER, `requireAnIssueToBeCreated` INTEGER, `displayOnPositive` INTEGER, `displayOnNegative` INTEGER, `parentId` INTEGER, `questionTypeName` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EventTemplateStepQuestion` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`EventTemplateStepQuestion`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list follows the same column order as the bind calls in bindToUpdateStatement, with
    // the trailing ? for the id in WHERE.
    return "UPDATE OR REPLACE `EventTemplateStepQuestion` SET `id`=?,`eventGroupId`=?,`eventTemplateId`=?,`question`=?,`helpText`=?,`fileName`=?,`questionType`=?,`productTypeId`=?,`isRequired`=?,`autoFail`=?,`requireAnIssueToBeCreated`=?,`displayOnPositive`=?,`displayOnNegative`=?,`parentId`=?,`questionTypeName`=?,`sortOrder`=? WHERE `id`=?";
  }
}
