/*
 * Maps Session objects to and from a SQLite table named Session, whose primary key is personGuid,
 * through DBFlow's ModelAdapter API. Static Property objects name the 25 columns for building
 * queries. The constructor fetches Date and Boolean converters from the DatabaseHolder, and the
 * three type-converted properties and the insert, update and load methods all use them. Writes go
 * through ContentValues or through prepared statements whose positional parameters follow one
 * fixed column order, shared with the compiled INSERT and UPDATE strings; reads copy a cursor row
 * back into a Session. Insert and update both resolve conflicts by replacing the row, and delete
 * and existence checks match on personGuid alone.
 */
package com.quaranix.activesafety.session;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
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
 * Table managed by DBFlow
 */
@SuppressWarnings({"unused"})
public final class Session_Table extends ModelAdapter<Session> {

  // region Objects Definitions
  public static final Property<String> username = new Property<>(Session.class, "username");

  public static final Property<Integer> personId = new Property<>(Session.class, "personId");

  public static final Property<String> personGuid = new Property<>(Session.class, "personGuid");

  public static final Property<Integer> companyId = new Property<>(Session.class, "companyId");

  public static final Property<String> companyGuid = new Property<>(Session.class, "companyGuid");

  public static final Property<String> name = new Property<>(Session.class, "name");

  public static final Property<String> companyName = new Property<>(Session.class, "companyName");

  public static final Property<String> roles = new Property<>(Session.class, "roles");

  public static final Property<Long> depotId = new Property<>(Session.class, "depotId");

  public static final Property<String> depotGuid = new Property<>(Session.class, "depotGuid");

  public static final Property<String> sessionId = new Property<>(Session.class, "sessionId");

  public static final Property<String> deviceId = new Property<>(Session.class, "deviceId");

  public static final Property<String> userGuid = new Property<>(Session.class, "userGuid");

  public static final Property<String> environment = new Property<>(Session.class, "environment");

  // Queries against this property turn a Date into its Long column form with a converter that is
  // looked up only when getTypeConverter runs. The lookup asks FlowManager for the adapter
  // registered for the model class and casts it to Session_Table. So it works only once this
  // adapter is the one held for Session, and it reads the instance's dateConverter field.
  public static final TypeConvertedProperty<Long, Date> eventSessionDateTime = new TypeConvertedProperty<>(Session.class, "eventSessionDateTime", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              return ((Session_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
            }
          });

  // Boolean kept in an Integer column through the adapter's shared booleanConverter, reached by
  // the same FlowManager lookup and cast as eventSessionDateTime.
  public static final TypeConvertedProperty<Integer, Boolean> signatureRequired = new TypeConvertedProperty<>(Session.class, "signatureRequired", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              return ((Session_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
            }
          });

  // Same Integer-backed Boolean handling as signatureRequired, sharing the same converter
  // instance.
  public static final TypeConvertedProperty<Integer, Boolean> photoRequired = new TypeConvertedProperty<>(Session.class, "photoRequired", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              return ((Session_Table) FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
            }
          });

  public static final Property<String> authToken = new Property<>(Session.class, "authToken");

  public static final Property<String> deviceStatus = new Property<>(Session.class, "deviceStatus");

  public static final Property<String> statusCode = new Property<>(Session.class, "statusCode");

  // Plain Boolean property with no converter. The binding methods write it as 1 or 0 themselves,
  // and loadFromCursor reads it back with getBoolean.
  public static final Property<Boolean> isFireIndustry = new Property<>(Session.class, "isFireIndustry");

  public static final Property<String> iamsSasToken = new Property<>(Session.class, "iamsSasToken");

  public static final Property<String> portalSasToken = new Property<>(Session.class, "portalSasToken");

  public static final Property<Long> sasTokensExpirationTime = new Property<>(Session.class, "sasTokensExpirationTime");

  public static final Property<Long> passwordExpiryDate = new Property<>(Session.class, "passwordExpiryDate");

  // The order here matches the column order of the creation, insert and update queries and the
  // parameter indices 1 to 25 in the bind methods. Adding or moving a column means changing all of
  // these together.
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {username, personId, personGuid, companyId, companyGuid, name, companyName, roles, depotId, depotGuid,
    sessionId, deviceId, userGuid, environment, eventSessionDateTime, signatureRequired, photoRequired, authToken, deviceStatus, statusCode, isFireIndustry, iamsSasToken, portalSasToken, sasTokensExpirationTime, passwordExpiryDate};
  // endregion

  private final DateConverter dateConverter;
  // Both converters are shared by the static properties, which reach them through FlowManager, and
  // by the bind and load methods below.
  private final BooleanConverter booleanConverter;

  // Pulls the converters registered for Date and Boolean from the holder and casts them to the
  // concrete DBFlow types. If the holder supplies a different converter class for either type, the
  // cast throws ClassCastException when the adapter is built.
  public Session_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);

  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final Session newInstance() {
    return new Session();
  }

  // With REPLACE, an update that would collide with another row's unique key deletes that row
  // instead of aborting, which matches the UPDATE OR REPLACE text in getUpdateStatementQuery.
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  // Saving a Session whose personGuid already exists overwrites that whole row. The INSERT OR
  // REPLACE in getCompiledStatementQuery carries the same rule.
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  // Passes the name through quoteIfNeeded first, so a bare name such as personId is matched
  // against its backticked case label. Any name that is not one of the 25 columns falls to the
  // default branch.
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`username`": {
        return username;
      }
      case "`personId`": {
        return personId;
      }
      case "`personGuid`": {
        return personGuid;
      }
      case "`companyId`": {
        return companyId;
      }
      case "`companyGuid`": {
        return companyGuid;
      }
      case "`name`": {
        return name;
      }
      case "`companyName`": {
        return companyName;
      }
      case "`roles`": {
        return roles;
      }
      case "`depotId`": {
        return depotId;
      }
      case "`depotGuid`": {
        return depotGuid;
      }
      case "`sessionId`": {
        return sessionId;
      }
      case "`deviceId`": {
        return deviceId;
      }
      case "`environment`": {
        return environment;
      }
      case "`eventSessionDateTime`": {
        return eventSessionDateTime;
      }
      case "`signatureRequired`": {
        return signatureRequired;
      }
      case "`photoRequired`": {
        return photoRequired;
      }
      case "`authToken`": {
        return authToken;
      }
      case "`deviceStatus`": {
        return deviceStatus;
      }
      case "`statusCode`": {
        return statusCode;
      }
      case "`userGuid`": {
        return userGuid;
      }
      case "`isFireIndustry`": {
        return isFireIndustry;
      }
      case "`iamsSasToken`": {
        return iamsSasToken;
      }
      case "`portalSasToken`": {
        return portalSasToken;
      }
      case "`sasTokensExpirationTime`": {
        return sasTokensExpirationTime;
      }
      case "`passwordExpiryDate`": {
        return passwordExpiryDate;
      }
      // Reached for names of other tables' columns or misspelled ones; no fallback Property is
      // returned.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  // Keys carry backticks to match the quoted column names. The Date and Boolean fields are
  // converted only when non-null, so a null stays SQL NULL and never reaches a converter.
  @Override
  public final void bindToInsertValues(ContentValues values, Session model) {
    values.put("`username`", model.getUsername());
    values.put("`personId`", model.getPersonId());
    values.put("`personGuid`", model.getPersonGuid());
    values.put("`companyId`", model.getCompanyId());
    values.put("`companyGuid`", model.getCompanyGuid());
    values.put("`name`", model.getName());
    values.put("`companyName`", model.getCompanyName());
    values.put("`roles`", model.getRoles());
    values.put("`depotId`", model.getDepotId());
    values.put("`depotGuid`", model.getDepotGuid());
    values.put("`sessionId`", model.getSessionId());
    values.put("`deviceId`", model.getDeviceId());
    values.put("`userGuid`", model.getUserGuid());
    values.put("`environment`", model.getEnvironment());
    values.put("`eventSessionDateTime`", model.getEventSessionDateTime() != null ? dateConverter.getDBValue(model.getEventSessionDateTime()) : null);
    values.put("`signatureRequired`", model.isSignatureRequired() != null ? booleanConverter.getDBValue(model.isSignatureRequired()) : null);
    values.put("`photoRequired`", model.isPhotoRequired() != null ? booleanConverter.getDBValue(model.isPhotoRequired()) : null);
    values.put("`authToken`", model.getAuthToken());
    values.put("`deviceStatus`", model.getDeviceStatus());
    values.put("`statusCode`", model.getStatusCode());
    // Encoded by hand: true becomes 1 and false becomes 0, the same encoding the statement
    // bindings use and loadFromCursor expects.
    values.put("`isFireIndustry`", model.isFireIndustry() ? 1 : 0);
    values.put("`iamsSasToken`", model.getIamsSasToken());
    values.put("`portalSasToken`", model.getPortalSasToken());
    values.put("`sasTokensExpirationTime`", model.getSasTokensExpirationTime());
    values.put("`passwordExpiryDate`", model.getPasswordExpiryDate());
  }

  // Binds the 25 values at positions start+1 through start+25, so a caller can put this row's
  // parameters after earlier ones. With start 0, username goes to 1 and passwordExpiryDate to 25,
  // matching the placeholders of getCompiledStatementQuery.
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Session model, int start) {
    statement.bindStringOrNull(1 + start, model.getUsername());
    statement.bindNumberOrNull(2 + start, model.getPersonId());
    statement.bindStringOrNull(3 + start, model.getPersonGuid());
    statement.bindNumberOrNull(4 + start, model.getCompanyId());
    statement.bindStringOrNull(5 + start, model.getCompanyGuid());
    statement.bindStringOrNull(6 + start, model.getName());
    statement.bindStringOrNull(7 + start, model.getCompanyName());
    statement.bindStringOrNull(8 + start, model.getRoles());
    // bindLong takes a primitive long, so this column gets a number and never NULL through this
    // path, unlike the OrNull calls used for personId and companyId.
    statement.bindLong(9 + start, model.getDepotId());
    statement.bindStringOrNull(10 + start, model.getDepotGuid());
    statement.bindStringOrNull(11 + start, model.getSessionId());
    statement.bindStringOrNull(12 + start, model.getDeviceId());
    statement.bindStringOrNull(13 + start, model.getUserGuid());
    statement.bindStringOrNull(14 + start, model.getEnvironment());
    statement.bindNumberOrNull(15 + start, model.getEventSessionDateTime() != null ? dateConverter.getDBValue(model.getEventSessionDateTime()) : null);
    statement.bindNumberOrNull(16 + start, model.isSignatureRequired() != null ? booleanConverter.getDBValue(model.isSignatureRequired()) : null);
    statement.bindNumberOrNull(17 + start, model.isPhotoRequired() != null ? booleanConverter.getDBValue(model.isPhotoRequired()) : null);
    statement.bindStringOrNull(18 + start, model.getAuthToken());
    statement.bindStringOrNull(19 + start, model.getDeviceStatus());
    statement.bindStringOrNull(20 + start, model.getStatusCode());
    // The ternary turns the boolean into 1 or 0, because bindLong has no boolean form.
    statement.bindLong(21 + start, model.isFireIndustry() ? 1 : 0);
    statement.bindStringOrNull(22 + start, model.getIamsSasToken());
    statement.bindStringOrNull(23 + start, model.getPortalSasToken());
    // Like depotId, the two trailing long columns use bindLong, so they are always written as
    // numbers.
    statement.bindLong(24 + start, model.getSasTokensExpirationTime());
    statement.bindLong(25 + start, model.getPasswordExpiryDate());
  }

  // Parameters 1 to 25 fill the SET list in the same order as the insert binding. The statement
  // has one more placeholder after them, which belongs to the WHERE clause.
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Session model) {
    statement.bindStringOrNull(1, model.getUsername());
    statement.bindNumberOrNull(2, model.getPersonId());
    statement.bindStringOrNull(3, model.getPersonGuid());
    statement.bindNumberOrNull(4, model.getCompanyId());
    statement.bindStringOrNull(5, model.getCompanyGuid());
    statement.bindStringOrNull(6, model.getName());
    statement.bindStringOrNull(7, model.getCompanyName());
    statement.bindStringOrNull(8, model.getRoles());
    statement.bindLong(9, model.getDepotId());
    statement.bindStringOrNull(10, model.getDepotGuid());
    statement.bindStringOrNull(11, model.getSessionId());
    statement.bindStringOrNull(12, model.getDeviceId());
    statement.bindStringOrNull(13, model.getUserGuid());
    statement.bindStringOrNull(14, model.getEnvironment());
    statement.bindNumberOrNull(15, model.getEventSessionDateTime() != null ? dateConverter.getDBValue(model.getEventSessionDateTime()) : null);
    statement.bindNumberOrNull(16, model.isSignatureRequired() != null ? booleanConverter.getDBValue(model.isSignatureRequired()) : null);
    statement.bindNumberOrNull(17, model.isPhotoRequired() != null ? booleanConverter.getDBValue(model.isPhotoRequired()) : null);
    statement.bindStringOrNull(18, model.getAuthToken());
    statement.bindStringOrNull(19, model.getDeviceStatus());
    statement.bindStringOrNull(20, model.getStatusCode());
    statement.bindLong(21, model.isFireIndustry() ? 1 : 0);
    statement.bindStringOrNull(22, model.getIamsSasToken());
    statement.bindStringOrNull(23, model.getPortalSasToken());
    statement.bindLong(24, model.getSasTokensExpirationTime());
    statement.bindLong(25, model.getPasswordExpiryDate());
    // Fills WHERE `personGuid`=? with the value the model holds now, so the row is found by the
    // same personGuid that the SET list writes back.
    statement.bindStringOrNull(26, model.getPersonGuid());
  }

  // Fills the single placeholder of getDeleteStatementQuery with the primary key. A null
  // personGuid binds NULL, and in SQLite `personGuid`=NULL matches no row, so nothing is deleted.
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Session model) {
    statement.bindStringOrNull(1, model.getPersonGuid());
  }

  // Looks columns up by name rather than position. Plain columns use the cursor's OrDefault
  // readers; converted columns are read only when the column is present and non-null, and
  // otherwise the converter is handed null.
  @Override
  public final void loadFromCursor(FlowCursor cursor, Session model) {
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPersonId(cursor.getIntOrDefault("personId", null));
    model.setPersonGuid(cursor.getStringOrDefault("personGuid"));
    model.setCompanyId(cursor.getIntOrDefault("companyId", null));
    model.setCompanyGuid(cursor.getStringOrDefault("companyGuid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setCompanyName(cursor.getStringOrDefault("companyName"));
    model.setRoles(cursor.getStringOrDefault("roles"));
    model.setDepotId(cursor.getLongOrDefault("depotId"));
    model.setDepotGuid(cursor.getStringOrDefault("depotGuid"));
    model.setSessionId(cursor.getStringOrDefault("sessionId"));
    model.setDeviceId(cursor.getStringOrDefault("deviceId"));
    model.setUserGuid(cursor.getStringOrDefault("userGuid"));
    model.setEnvironment(cursor.getStringOrDefault("environment"));
    // getColumnIndex gives -1 when the result set lacks the column. Both that case and a SQL NULL
    // skip getLong and send null to the converter instead.
    int index_eventSessionDateTime = cursor.getColumnIndex("eventSessionDateTime");
    if(index_eventSessionDateTime != -1 && !cursor.isNull(index_eventSessionDateTime)) {
      model.setEventSessionDateTime(dateConverter.getModelValue(cursor.getLong(index_eventSessionDateTime)));
    } else {
      model.setEventSessionDateTime(dateConverter.getModelValue(null));
    }
    // Same present-and-non-null check as above, reading an int for the Boolean converter.
    int index_signatureRequired = cursor.getColumnIndex("signatureRequired");
    if(index_signatureRequired != -1 && !cursor.isNull(index_signatureRequired)) {
      model.setSignatureRequired(booleanConverter.getModelValue(cursor.getInt(index_signatureRequired)));
    } else {
      model.setSignatureRequired(booleanConverter.getModelValue(null));
    }
    int index_photoRequired = cursor.getColumnIndex("photoRequired");
    if(index_photoRequired != -1 && !cursor.isNull(index_photoRequired)) {
      model.setPhotoRequired(booleanConverter.getModelValue(cursor.getInt(index_photoRequired)));
    } else {
      model.setPhotoRequired(booleanConverter.getModelValue(null));
    }
    model.setAuthToken(cursor.getStringOrDefault("authToken"));
    model.setDeviceStatus(cursor.getStringOrDefault("deviceStatus"));
    model.setStatusCode(cursor.getStringOrDefault("statusCode"));
    // A missing or NULL isFireIndustry becomes false, and a stored 1 becomes true through
    // getBoolean, mirroring the 1/0 written on insert.
    int index_isFireIndustry = cursor.getColumnIndex("isFireIndustry");
    if(index_isFireIndustry != -1 && !cursor.isNull(index_isFireIndustry)) {
      model.setFireIndustry(cursor.getBoolean(index_isFireIndustry));
    } else {
      model.setFireIndustry(false);
    }
    model.setIamsSasToken(cursor.getStringOrDefault("iamsSasToken"));
    model.setPortalSasToken(cursor.getStringOrDefault("portalSasToken"));
    // The two long columns are read with getLongOrDefault and no explicit fallback, unlike
    // personId and companyId, which pass null.
    model.setSasTokensExpirationTime(cursor.getLongOrDefault("sasTokensExpirationTime"));
    model.setPasswordExpiryDate(cursor.getLongOrDefault("passwordExpiryDate"));
  }

  // Builds SELECT COUNT over the Session table, restricted by the same personGuid clause that
  // getPrimaryConditionClause produces.
  @Override
  public final boolean exists(Session model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
      .from(Session.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  // The key is personGuid alone. For example, two Session objects with equal personGuid but
  // different usernames refer to the same row for exists, delete and update.
  @Override
  public final OperatorGroup getPrimaryConditionClause(Session model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(personGuid.eq(model.getPersonGuid()));
    return clause;
  }

  // Has 25 placeholders in the order of bindToInsertStatement's indices. OR REPLACE makes an
  // insert with an existing personGuid overwrite that row.
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `Session`(`username`,`personId`,`personGuid`,`companyId`,`companyGuid`,`name`,`companyName`,`roles`,`depotId`,`depotGuid`,`sessionId`,`deviceId`,`userGuid`,`environment`,`eventSessionDateTime`,`signatureRequired`,`photoRequired`,`authToken`,`deviceStatus`,`statusCode`,`isFireIndustry`,`iamsSasToken`,`portalSasToken`,`sasTokensExpirationTime`,`passwordExpiryDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  // personGuid is the only key, and no column is declared NOT NULL. Date and Boolean values live
  // in INTEGER columns through the converters, and isFireIndustry is stored as 0 or 1.
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Session`(`username` TEXT, `personId` INTEGER, `personGuid` TEXT, `companyId` INTEGER, `companyGuid` TEXT, `name` TEXT, `companyName` TEXT, `roles` TEXT, `depotId` INTEGER, `depotGuid` TEXT, `sessionId` TEXT, `deviceId` TEXT, `userGuid` TEXT, `environment` TEXT, `eventSessionDateTime` INTEGER, `signatureRequired` INTEGER, `photoRequired` INTEGER, `authToken` TEXT, `deviceStatus` TEXT, `statusCode` TEXT, `isFireIndustry` INTEGER, `iamsSasToken` TEXT, `portalSasToken` TEXT, `sasTokensExpirationTime` INTEGER, `passwordExpiryDate` INTEGER, PRIMARY KEY(`personGuid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Session` WHERE `personGuid`=?";
  }

  @Override
  public final String getTableName() {
    return "`Session`";
  }

  // Has 26 placeholders: 25 for the SET list and a final one for the WHERE clause, filled by
  // bindToUpdateStatement at index 26.
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Session` SET `username`=?,`personId`=?,`personGuid`=?,`companyId`=?,`companyGuid`=?,`name`=?,`companyName`=?,`roles`=?,`depotId`=?,`depotGuid`=?,`sessionId`=?,`deviceId`=?,`userGuid`=?,`environment`=?,`eventSessionDateTime`=?,`signatureRequired`=?,`photoRequired`=?,`authToken`=?,`deviceStatus`=?,`statusCode`=?,`isFireIndustry`=?,`iamsSasToken`=?,`portalSasToken`=?,`sasTokensExpirationTime`=?,`passwordExpiryDate`=? WHERE `personGuid`=?";
  }
}
