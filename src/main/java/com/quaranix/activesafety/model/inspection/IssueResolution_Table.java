/*
 * Maps IssueResolution objects to and from the SQLite table `IssueResolution` through DBFlow's
 * ModelAdapter contract. The static Property fields describe each column for building queries. The
 * constructor takes a DateConverter from the DatabaseHolder, and the bind and load methods use it
 * to store the four Date fields as INTEGER columns. The insert and update binders fill numbered
 * placeholders in the same column order as the SQL strings returned further down, so a column
 * added or moved must change all of them together. The `guid` column is the primary key and
 * selects the row for update, delete and exists, and an insert or update that conflicts replaces
 * the existing row.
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

public final class IssueResolution_Table extends ModelAdapter<IssueResolution> {

  /**
   * Primary Key model
   */
  public static final Property<String> guid = new Property<String>(IssueResolution.class, "guid");

  public static final Property<Integer> id = new Property<Integer>(IssueResolution.class, "id");

  public static final Property<String> assignedUserName = new Property<String>(IssueResolution.class, "assignedUserName");

  public static final Property<Long> siteID = new Property<Long>(IssueResolution.class, "siteID");

  public static final Property<String> areaGuid = new Property<String>(IssueResolution.class, "areaGuid");

  public static final Property<String> productGUID = new Property<String>(IssueResolution.class, "productGUID");

  public static final Property<String> eventTypeCode = new Property<String>(IssueResolution.class, "eventTypeCode");

  public static final Property<String> templateCode = new Property<String>(IssueResolution.class, "templateCode");

  /**
   * The getter looks up the registered adapter instance through FlowManager and returns that
   * instance's dateConverter, so the static property finds its converter when it is used rather
   * than when the class loads. The other three date properties use the same lookup.
   */
  public static final TypeConvertedProperty<Long, Date> createDateTime = new TypeConvertedProperty<Long, Date>(IssueResolution.class, "createDateTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((IssueResolution_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> completeDateTime = new TypeConvertedProperty<Long, Date>(IssueResolution.class, "completeDateTime", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((IssueResolution_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> scheduledDate = new TypeConvertedProperty<Long, Date>(IssueResolution.class, "scheduledDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((IssueResolution_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> eventStatusCode = new Property<String>(IssueResolution.class, "eventStatusCode");

  public static final Property<String> question = new Property<String>(IssueResolution.class, "question");

  public static final Property<String> questionType = new Property<String>(IssueResolution.class, "questionType");

  public static final Property<String> answerToQuestion = new Property<String>(IssueResolution.class, "answerToQuestion");

  public static final Property<String> noteToQuestion = new Property<String>(IssueResolution.class, "noteToQuestion");

  public static final TypeConvertedProperty<Long, Date> noteToQuestionDate = new TypeConvertedProperty<Long, Date>(IssueResolution.class, "noteToQuestionDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((IssueResolution_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
      });

  public static final Property<String> photosUri = new Property<String>(IssueResolution.class, "photosUri");

  public static final Property<String> resolutionNote = new Property<String>(IssueResolution.class, "resolutionNote");

  public static final Property<Integer> internalSync = new Property<Integer>(IssueResolution.class, "internalSync");

  /**
   * These are the twenty columns in the order of the INSERT column list and of placeholders 1 to
   * 20 in bindToInsertStatement, and getAllColumnProperties returns this array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{guid, id, assignedUserName, siteID, areaGuid,
      productGUID, eventTypeCode, templateCode, createDateTime, completeDateTime, scheduledDate, eventStatusCode,
      question, questionType, answerToQuestion, noteToQuestion, noteToQuestionDate, photosUri, resolutionNote,
      internalSync};

  /**
   * One converter instance handles every Date column: the four bind paths, loadFromCursor and,
   * through the lookup above, the static date properties.
   */
  private final DateConverter dateConverter;

  public IssueResolution_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter type;
    // The holder returns the converter registered for Date as a plain TypeConverter, and the cast
    // needs it to be a DateConverter, otherwise construction throws ClassCastException.
    type = holder.getTypeConverterForClass(Date.class);
    dateConverter = (DateConverter) type;
  }

  @Override
  public final Class<IssueResolution> getModelClass() {
    return IssueResolution.class;
  }

  @Override
  public final IssueResolution newInstance() {
    return new IssueResolution();
  }

  /**
   * REPLACE matches the "UPDATE OR REPLACE" in getUpdateStatementQuery, so an update that would
   * break a constraint replaces the conflicting row instead of failing.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * REPLACE matches the "INSERT OR REPLACE" in getCompiledStatementQuery, so saving a model whose
   * guid already exists overwrites that row.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getTableName() {
    return "`IssueResolution`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, IssueResolution model) {
    values.put("`guid`", model.getGuid());
    values.put("`id`", model.getId());
    values.put("`assignedUserName`", model.getAssignedUserName());
    values.put("`siteID`", model.getSiteID());
    values.put("`areaGuid`", model.getAreaGuid());
    values.put("`productGUID`", model.getProductGUID());
    values.put("`eventTypeCode`", model.getEventTypeCode());
    values.put("`templateCode`", model.getTemplateCode());
    values.put("`createDateTime`", model.getCreateDateTime() != null ? dateConverter.getDBValue(model.getCreateDateTime()) : null);
    values.put("`completeDateTime`", model.getCompleteDateTime() != null ? dateConverter.getDBValue(model.getCompleteDateTime()) : null);
    values.put("`scheduledDate`", model.getScheduledDate() != null ? dateConverter.getDBValue(model.getScheduledDate()) : null);
    values.put("`eventStatusCode`", model.getEventStatusCode());
    values.put("`question`", model.getQuestion());
    values.put("`questionType`", model.getQuestionType());
    values.put("`answerToQuestion`", model.getAnswerToQuestion());
    values.put("`noteToQuestion`", model.getNoteToQuestion());
    values.put("`noteToQuestionDate`", model.getNoteToQuestionDate() != null ? dateConverter.getDBValue(model.getNoteToQuestionDate()) : null);
    values.put("`photosUri`", model.getPhotosUri());
    values.put("`resolutionNote`", model.getResolutionNote());
    values.put("`internalSync`", model.getInternalSync());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, IssueResolution model,
      int start) {
    statement.bindStringOrNull(1 + start, model.getGuid());
    statement.bindNumberOrNull(2 + start, model.getId());
    statement.bindStringOrNull(3 + start, model.getAssignedUserName());
    // siteID and internalSync go through bindLong, which has no null branch, while id uses
    // bindNumberOrNull and so may be written as SQL NULL.
    statement.bindLong(4 + start, model.getSiteID());
    statement.bindStringOrNull(5 + start, model.getAreaGuid());
    statement.bindStringOrNull(6 + start, model.getProductGUID());
    statement.bindStringOrNull(7 + start, model.getEventTypeCode());
    statement.bindStringOrNull(8 + start, model.getTemplateCode());
    // A Date is turned into its database value only when it is non-null, so the converter never
    // receives null on the write path.
    statement.bindNumberOrNull(9 + start, model.getCreateDateTime() != null ? dateConverter.getDBValue(model.getCreateDateTime()) : null);
    statement.bindNumberOrNull(10 + start, model.getCompleteDateTime() != null ? dateConverter.getDBValue(model.getCompleteDateTime()) : null);
    statement.bindNumberOrNull(11 + start, model.getScheduledDate() != null ? dateConverter.getDBValue(model.getScheduledDate()) : null);
    statement.bindStringOrNull(12 + start, model.getEventStatusCode());
    statement.bindStringOrNull(13 + start, model.getQuestion());
    statement.bindStringOrNull(14 + start, model.getQuestionType());
    statement.bindStringOrNull(15 + start, model.getAnswerToQuestion());
    statement.bindStringOrNull(16 + start, model.getNoteToQuestion());
    statement.bindNumberOrNull(17 + start, model.getNoteToQuestionDate() != null ? dateConverter.getDBValue(model.getNoteToQuestionDate()) : null);
    statement.bindStringOrNull(18 + start, model.getPhotosUri());
    statement.bindStringOrNull(19 + start, model.getResolutionNote());
    statement.bindLong(20 + start, model.getInternalSync());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, IssueResolution model) {
    statement.bindStringOrNull(1, model.getGuid());
    statement.bindNumberOrNull(2, model.getId());
    statement.bindStringOrNull(3, model.getAssignedUserName());
    statement.bindLong(4, model.getSiteID());
    statement.bindStringOrNull(5, model.getAreaGuid());
    statement.bindStringOrNull(6, model.getProductGUID());
    statement.bindStringOrNull(7, model.getEventTypeCode());
    statement.bindStringOrNull(8, model.getTemplateCode());
    statement.bindNumberOrNull(9, model.getCreateDateTime() != null ? dateConverter.getDBValue(model.getCreateDateTime()) : null);
    statement.bindNumberOrNull(10, model.getCompleteDateTime() != null ? dateConverter.getDBValue(model.getCompleteDateTime()) : null);
    statement.bindNumberOrNull(11, model.getScheduledDate() != null ? dateConverter.getDBValue(model.getScheduledDate()) : null);
    statement.bindStringOrNull(12, model.getEventStatusCode());
    statement.bindStringOrNull(13, model.getQuestion());
    statement.bindStringOrNull(14, model.getQuestionType());
    statement.bindStringOrNull(15, model.getAnswerToQuestion());
    statement.bindStringOrNull(16, model.getNoteToQuestion());
    statement.bindNumberOrNull(17, model.getNoteToQuestionDate() != null ? dateConverter.getDBValue(model.getNoteToQuestionDate()) : null);
    statement.bindStringOrNull(18, model.getPhotosUri());
    statement.bindStringOrNull(19, model.getResolutionNote());
    statement.bindLong(20, model.getInternalSync());
    // The 21st placeholder is `WHERE guid=?`, so the update targets the row whose key equals the
    // model's current guid.
    statement.bindStringOrNull(21, model.getGuid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, IssueResolution model) {
    // The only placeholder in getDeleteStatementQuery is the guid in its WHERE clause.
    statement.bindStringOrNull(1, model.getGuid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, IssueResolution model) {
    model.setGuid(cursor.getStringOrDefault("guid"));
    // The two-argument getIntOrDefault passes null as the fallback, so a missing or null id stays
    // null in the model, while internalSync below uses the one-argument form.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setAssignedUserName(cursor.getStringOrDefault("assignedUserName"));
    model.setSiteID(cursor.getLongOrDefault("siteID"));
    model.setAreaGuid(cursor.getStringOrDefault("areaGuid"));
    model.setProductGUID(cursor.getStringOrDefault("productGUID"));
    model.setEventTypeCode(cursor.getStringOrDefault("eventTypeCode"));
    model.setTemplateCode(cursor.getStringOrDefault("templateCode"));
    // getColumnIndex returns -1 when the cursor has no such column, for example after a query that
    // selected only some columns. That case and a SQL NULL both take the else branch.
    int index_createDateTime = cursor.getColumnIndex("createDateTime");
    if (index_createDateTime != -1 && !cursor.isNull(index_createDateTime)) {
      model.setCreateDateTime(dateConverter.getModelValue(cursor.getLong(index_createDateTime)));
    } else {
      // The else branch still goes through the converter, passing null, so the converter decides
      // the model value for an absent date.
      model.setCreateDateTime(dateConverter.getModelValue(null));
    }
    int index_completeDateTime = cursor.getColumnIndex("completeDateTime");
    if (index_completeDateTime != -1 && !cursor.isNull(index_completeDateTime)) {
      model.setCompleteDateTime(dateConverter.getModelValue(cursor.getLong(index_completeDateTime)));
    } else {
      model.setCompleteDateTime(dateConverter.getModelValue(null));
    }
    int index_scheduledDate = cursor.getColumnIndex("scheduledDate");
    if (index_scheduledDate != -1 && !cursor.isNull(index_scheduledDate)) {
      model.setScheduledDate(dateConverter.getModelValue(cursor.getLong(index_scheduledDate)));
    } else {
      model.setScheduledDate(dateConverter.getModelValue(null));
    }
    model.setEventStatusCode(cursor.getStringOrDefault("eventStatusCode"));
    model.setQuestion(cursor.getStringOrDefault("question"));
    model.setQuestionType(cursor.getStringOrDefault("questionType"));
    model.setAnswerToQuestion(cursor.getStringOrDefault("answerToQuestion"));
    model.setNoteToQuestion(cursor.getStringOrDefault("noteToQuestion"));
    int index_noteToQuestionDate = cursor.getColumnIndex("noteToQuestionDate");
    if (index_noteToQuestionDate != -1 && !cursor.isNull(index_noteToQuestionDate)) {
      model.setNoteToQuestionDate(dateConverter.getModelValue(cursor.getLong(index_noteToQuestionDate)));
    } else {
      model.setNoteToQuestionDate(dateConverter.getModelValue(null));
    }
    model.setPhotosUri(cursor.getStringOrDefault("photosUri"));
    model.setResolutionNote(cursor.getStringOrDefault("resolutionNote"));
    model.setInternalSync(cursor.getIntOrDefault("internalSync"));
  }

  @Override
  public final boolean exists(IssueResolution model, DatabaseWrapper wrapper) {
    // A count query filtered by the guid clause is run on the given wrapper, and hasData reports
    // whether it returned data.
    return SQLite.selectCountOf()
    .from(IssueResolution.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(IssueResolution model) {
    // The clause holds a single equality on guid, which is the whole primary key, so it matches
    // one row at most.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(guid.eq(model.getGuid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The twenty placeholders follow the same column order as bindToInsertStatement. With OR
    // REPLACE, inserting an existing guid deletes the old row and writes the new one.
    return "INSERT OR REPLACE INTO `IssueResolution`(`guid`,`id`,`assignedUserName`,`siteID`,`areaGuid`,`productGUID`,`eventTypeCode`,`templateCode`,`createDateTime`,`completeDateTime`,`scheduledDate`,`eventStatusCode`,`question`,`questionType`,`answerToQuestion`,`noteToQuestion`,`noteToQuestionDate`,`photosUri`,`resolutionNote`,`internalSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // assignedUserName is declared COLLATE NOCASE, so comparisons on that column ignore case. The
    // four dates are INTEGER columns holding the converter's values, and the only key is PRIMARY
    // KEY(guid).
    return "CREATE TABLE IF NOT EXISTS `IssueResolution`(`guid` TEXT, `id` INTEGER, `assignedUserName` TEXT COLLATE NOCASE, `siteID` INTEGER, `areaGuid` TEXT, `productGUID` TEXT, `eventTypeCode` TEXT, `templateCode` TEXT, `createDateTime` INTEGER, `completeDateTime` INTEGER, `scheduledDate` INTEGER, `eventStatusCode` TEXT, `question` TEXT, `questionType` TEXT, `answerToQuestion` TEXT, `noteToQuestion` TEXT, `noteToQuestionDate` INTEGER, `photosUri` TEXT, `resolutionNote` TEXT, `internalSync` INTEGER, PRIMARY KEY(`guid`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // This statement has twenty-one placeholders: twenty SET values in column order, then the old
    // guid for the WHERE clause, as bound by bindToUpdateStatement.
    return "UPDATE OR REPLACE `IssueResolution` SET `guid`=?,`id`=?,`assignedUserName`=?,`siteID`=?,`areaGuid`=?,`productGUID`=?,`eventTypeCode`=?,`templateCode`=?,`createDateTime`=?,`completeDateTime`=?,`scheduledDate`=?,`eventStatusCode`=?,`question`=?,`questionType`=?,`answerToQuestion`=?,`noteToQuestion`=?,`noteToQuestionDate`=?,`photosUri`=?,`resolutionNote`=?,`internalSync`=? WHERE `guid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are matched by the primary key only, and bindToDeleteStatement fills the single
    // placeholder.
    return "DELETE FROM `IssueResolution` WHERE `guid`=?";
  }

  @Override
  public final Property getProperty(String propertyName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "siteID" and "`siteID`" reach the
    // "`siteID`" case and return the siteID property.
    final String name = QueryBuilder.quoteIfNeeded(propertyName);
    switch (name) {
      case "`guid`": {
        return guid;
      }
      case "`id`": {
        return id;
      }
      case "`assignedUserName`": {
        return assignedUserName;
      }
      case "`siteID`": {
        return siteID;
      }
      case "`areaGuid`": {
        return areaGuid;
      }
      case "`productGUID`": {
        return productGUID;
      }
      case "`eventTypeCode`": {
        return eventTypeCode;
      }
      case "`templateCode`": {
        return templateCode;
      }
      case "`createDateTime`": {
        return createDateTime;
      }
      case "`completeDateTime`": {
        return completeDateTime;
      }
      case "`scheduledDate`": {
        return scheduledDate;
      }
      case "`eventStatusCode`": {
        return eventStatusCode;
      }
      case "`question`": {
        return question;
      }
      case "`questionType`": {
        return questionType;
      }
      case "`answerToQuestion`": {
        return answerToQuestion;
      }
      case "`noteToQuestion`": {
        return noteToQuestion;
      }
      case "`noteToQuestionDate`": {
        return noteToQuestionDate;
      }
      case "`photosUri`": {
        return photosUri;
      }
      case "`resolutionNote`": {
        return resolutionNote;
      }
      case "`internalSync`": {
        return internalSync;
      }
      default: {
        // The match is an exact string comparison, so a name with different case, such as "GUID",
        // or a column of another table ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
