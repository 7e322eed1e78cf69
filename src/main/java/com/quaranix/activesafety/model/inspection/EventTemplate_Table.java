/*
 * Maps EventTemplate objects to and from the SQLite EventTemplate table through DBFlow's
 * ModelAdapter contract. The static properties name each column for query building. The same
 * nineteen-column order runs through ALL_COLUMN_PROPERTIES, the creation query, the insert and
 * update SQL and the bind methods, so a column change must be made in all of them together. Rows
 * are keyed by templateCode and both inserts and updates replace on conflict. The site is stored
 * only as its guid and rebuilt with a separate Site query on load, and the two repeat flags pass
 * through a BooleanConverter held by the adapter instance.
 */
package com.quaranix.activesafety.model.inspection;

import android.content.ContentValues;

import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.Site_Table;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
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

/**
 * This is used to generate the table from the annotations in {@link EventTemplate}.
 */
public final class EventTemplate_Table extends ModelAdapter<EventTemplate> {
    /**
     * Main Db table properties
     */
    public static final Property<Long> id = new Property<>(EventTemplate.class, "id");

    public static final Property<String> name = new Property<>(EventTemplate.class, "name");

    public static final Property<String> site_guid = new Property<>(EventTemplate.class, "site_guid");

    public static final Property<String> activeInd = new Property<>(EventTemplate.class, "activeInd");

    public static final Property<String> productModelGuid = new Property<>(EventTemplate.class, "productModelGuid");

    public static final Property<Long> productModelId = new Property<>(EventTemplate.class, "productModelId");

    public static final Property<String> eventTypeCode = new Property<>(EventTemplate.class, "eventTypeCode");

    public static final Property<String> eventTypeName = new Property<>(EventTemplate.class, "eventTypeName");

    public static final Property<String> templateCode = new Property<>(EventTemplate.class, "templateCode");

    public static final Property<Integer> dayOfMonth = new Property<>(EventTemplate.class, "dayOfMonth");

    public static final Property<Integer> dayOfWeek = new Property<>(EventTemplate.class, "dayOfWeek");

    public static final Property<Integer> monthOfYear = new Property<>(EventTemplate.class, "monthOfYear");

    public static final Property<Integer> weekOfMonth = new Property<>(EventTemplate.class, "weekOfMonth");

    /**
     * The converter is not captured here: each call looks up the registered EventTemplate adapter
     * through FlowManager, casts it to this class and reads its instance converter. This static
     * property therefore depends on that adapter having been created with a database holder.
     */
    public static final TypeConvertedProperty<Integer, Boolean> repeatFromComplete = new TypeConvertedProperty<>(EventTemplate.class, "repeatFromComplete", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((EventTemplate_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
                }
            });

    /**
     * Same adapter lookup as repeatFromComplete, sharing the one converter instance.
     */
    public static final TypeConvertedProperty<Integer, Boolean> repeatFromSchedule = new TypeConvertedProperty<>(EventTemplate.class, "repeatFromSchedule", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((EventTemplate_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
                }
            });

    public static final Property<Integer> frequencyInterval = new Property<>(EventTemplate.class, "frequencyInterval");

    public static final Property<String> frequencyTypeCode = new Property<>(EventTemplate.class, "frequencyTypeCode");

    /**
     * Unlike the two repeat flags, these Boolean columns use no converter: the bind methods write
     * 1 or 0 and loadFromCursor reads them back with getBoolean.
     */
    public static final Property<Boolean> allowPassAll = new Property<>(EventTemplate.class, "allowPassAll");

    public static final Property<Boolean> oneTimeEvent = new Property<>(EventTemplate.class, "oneTimeEvent");

    /**
     * Order must match the column list in getCompiledStatementQuery and the start+1 to start+19
     * positions in bindToInsertStatement, or values land in the wrong columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name,
            site_guid, activeInd, productModelGuid, productModelId, eventTypeCode, eventTypeName,
            templateCode, dayOfMonth, dayOfWeek, monthOfYear, weekOfMonth, repeatFromComplete,
            repeatFromSchedule, frequencyInterval, frequencyTypeCode, allowPassAll, oneTimeEvent};

    /**
     * Used by both repeat flag properties and by the bind and load code; set once in the
     * constructor and never replaced.
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    public EventTemplate_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast requires the holder's converter for Boolean to be a BooleanConverter; any other
        // registered converter type makes construction throw ClassCastException.
        global_typeConverterBooleanConverter = (BooleanConverter) databaseHolder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<EventTemplate> getModelClass() {
        return EventTemplate.class;
    }

    @Override
    public final EventTemplate newInstance() {
        // loadFromCursor fills the instance returned here, so EventTemplate needs a usable
        // no-argument constructor.
        return new EventTemplate();
    }

    /**
     * Both inserts and updates resolve conflicts with REPLACE, matching the INSERT OR REPLACE and
     * UPDATE OR REPLACE statements below, so a row that clashes on templateCode is overwritten
     * rather than rejected.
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
        // Quoting first lets callers pass either name or `name`; both become `name` and reach the
        // same case, while any unknown column falls to the default and throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }

            case "`name`": {
                return name;
            }

            case "`site_guid`": {
                return site_guid;
            }

            case "`activeInd`": {
                return activeInd;
            }

            case "`productModelGuid`": {
                return productModelGuid;
            }

            case "`productModelId`": {
                return productModelId;
            }

            case "`eventTypeCode`": {
                return eventTypeCode;
            }

            case "`eventTypeName`": {
                return eventTypeName;
            }

            case "`templateCode`": {
                return templateCode;
            }

            case "`dayOfMonth`": {
                return dayOfMonth;
            }

            case "`dayOfWeek`": {
                return dayOfWeek;
            }

            case "`monthOfYear`": {
                return monthOfYear;
            }

            case "`weekOfMonth`": {
                return weekOfMonth;
            }

            case "`repeatFromComplete`": {
                return repeatFromComplete;
            }

            case "`repeatFromSchedule`": {
                return repeatFromSchedule;
            }

            case "`frequencyInterval`": {
                return frequencyInterval;
            }

            case "`frequencyTypeCode`": {
                return frequencyTypeCode;
            }

            case "`allowPassAll`": {
                return allowPassAll;
            }

            case "`oneTimeEvent`": {
                return oneTimeEvent;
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
    public final void bindToInsertValues(ContentValues values, EventTemplate model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        // Only the site's guid is stored; a null site still writes an explicit NULL into site_guid
        // instead of leaving the key out.
        if (model.getSite() != null) {
            values.put("`site_guid`", model.getSite().getGuid());
        } else {
            values.putNull("`site_guid`");
        }
        values.put("`activeInd`", model.getActiveInd());
        values.put("`productModelGuid`", model.getProductModelGuid());
        values.put("`productModelId`", model.getProductModelId());
        values.put("`eventTypeCode`", model.getEventTypeCode());
        values.put("`eventTypeName`", model.getEventTypeName());
        values.put("`templateCode`", model.getTemplateCode());
        values.put("`dayOfMonth`", model.getDayOfMonth());
        values.put("`dayOfWeek`", model.getDayOfWeek());
        values.put("`monthOfYear`", model.getMonthOfYear());
        values.put("`weekOfMonth`", model.getWeekOfMonth());

        // A null flag stays null instead of being converted, so each repeat column can hold NULL
        // as well as the converter's integer for true or false.
        values.put("`repeatFromComplete`", model.repeatFromComplete != null ? global_typeConverterBooleanConverter.getDBValue(model.repeatFromComplete) : null);
        values.put("`repeatFromSchedule`", model.repeatFromSchedule != null ? global_typeConverterBooleanConverter.getDBValue(model.repeatFromSchedule) : null);
        values.put("`frequencyInterval`", model.getFrequencyInterval());
        values.put("`frequencyTypeCode`", model.getFrequencyTypeCode());
        // These two columns are always written as 1 or 0 here, never NULL.
        values.put("`allowPassAll`", model.isAllowPassAll() ? 1 : 0);
        values.put("`oneTimeEvent`", model.isOneTimeEvent() ? 1 : 0);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement stmt, EventTemplate model, int start) {
        // Positions run from start+1 to start+19 in ALL_COLUMN_PROPERTIES order; with start 0,
        // name binds to 2, site_guid to 3, templateCode to 9 and oneTimeEvent to 19. The start
        // offset lets a caller place this block after other parameters.
        stmt.bindLong(start + 1, model.getId());
        stmt.bindStringOrNull(start + 2, model.getName());
        if (model.getSite() != null) {
            stmt.bindStringOrNull(start + 3, model.getSite().getGuid());
        } else {
            stmt.bindNull(start + 3);
        }
        stmt.bindStringOrNull(start + 4, model.getActiveInd());
        stmt.bindStringOrNull(start + 5, model.getProductModelGuid());
        stmt.bindLong(start + 6, model.getProductModelId());
        stmt.bindStringOrNull(start + 7, model.getEventTypeCode());
        stmt.bindStringOrNull(start + 8, model.getEventTypeName());
        stmt.bindStringOrNull(start + 9, model.getTemplateCode());

        // The schedule fields are boxed numbers; bindNumberOrNull lets a null value become SQL
        // NULL, and loadFromCursor reads NULL back as null.
        stmt.bindNumberOrNull(start + 10, model.getDayOfMonth());

        stmt.bindNumberOrNull(start + 11, model.getDayOfWeek());

        stmt.bindNumberOrNull(start + 12, model.getMonthOfYear());

        stmt.bindNumberOrNull(start + 13, model.getWeekOfMonth());

        // Same null handling as bindToInsertValues: only a non-null flag is passed to the
        // converter.
        stmt.bindNumberOrNull(start + 14, model.repeatFromComplete != null ? global_typeConverterBooleanConverter.getDBValue(model.repeatFromComplete) : null);

        stmt.bindNumberOrNull(start + 15, model.repeatFromSchedule != null ? global_typeConverterBooleanConverter.getDBValue(model.repeatFromSchedule) : null);

        stmt.bindNumberOrNull(start + 16, model.getFrequencyInterval());
        stmt.bindStringOrNull(start + 17, model.getFrequencyTypeCode());
        stmt.bindLong(start + 18, model.isAllowPassAll() ? 1L : 0L);
        stmt.bindLong(start + 19, model.isOneTimeEvent() ? 1L : 0L);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement stmt, EventTemplate model) {
        // Reuses the insert binding for the 19 SET placeholders, then binds placeholder 20, the
        // WHERE templateCode, to the same value bound at position 9. The row updated is therefore
        // the one whose key already equals the model's templateCode.
        this.bindToInsertStatement(stmt, model, 0);
        stmt.bindStringOrNull(20, model.getTemplateCode());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement stmt, EventTemplate model) {
        // The delete statement has a single placeholder, the primary key templateCode.
        stmt.bindStringOrNull(1, model.getTemplateCode());
    }

    @Override
    public final String getCreationQuery() {
        // templateCode, not id, is the primary key, so id values are not required to be unique.
        // site_guid references the Site table's guid with NO ACTION on update and delete, so
        // nothing cascades.
        return "CREATE TABLE IF NOT EXISTS `EventTemplate`(`id` INTEGER, `name` TEXT, `site_guid` TEXT, `activeInd` TEXT, `productModelGuid` TEXT, `productModelId` INTEGER, `eventTypeCode` TEXT, `eventTypeName` TEXT, `templateCode` TEXT, `dayOfMonth` INTEGER, `dayOfWeek` INTEGER, `monthOfYear` INTEGER, `weekOfMonth` INTEGER, `repeatFromComplete` INTEGER, `repeatFromSchedule` INTEGER, `frequencyInterval` INTEGER, `frequencyTypeCode` TEXT, `allowPassAll` INTEGER, `oneTimeEvent` INTEGER, PRIMARY KEY(`templateCode`), FOREIGN KEY(`site_guid`) REFERENCES " + FlowManager.getTableName(Site.class) + "(`guid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EventTemplate model) {
        model.setId(cursor.getLongOrDefault("id"));

        model.setName(cursor.getStringOrDefault("name"));

        // site_guid is not copied into the model directly: a further Site query runs for each
        // loaded row with a non-null guid, so loading many rows issues one extra query per row. A
        // missing or NULL column sets the site to null.
        int columnIndex = cursor.getColumnIndex("site_guid");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setSite(SQLite.select()
                    .from(Site.class)
                    .where()
                    .and(Site_Table.guid.eq(cursor.getString(columnIndex)))
                    .querySingle());
        } else {
            model.setSite(null);
        }

        model.setActiveInd(cursor.getStringOrDefault("activeInd"));

        model.setProductModelGuid(cursor.getStringOrDefault("productModelGuid"));

        model.setProductModelId(cursor.getLongOrDefault("productModelId"));

        model.setEventTypeCode(cursor.getStringOrDefault("eventTypeCode"));

        model.setEventTypeName(cursor.getStringOrDefault("eventTypeName"));

        model.setTemplateCode(cursor.getStringOrDefault("templateCode"));


        // The explicit null default keeps these Integer fields null, not 0, when the column is
        // absent or NULL, mirroring how the bind methods write null.
        model.setDayOfMonth(cursor.getIntOrDefault("dayOfMonth", null));

        model.setDayOfWeek(cursor.getIntOrDefault("dayOfWeek", null));

        model.setMonthOfYear(cursor.getIntOrDefault("monthOfYear", null));

        model.setWeekOfMonth(cursor.getIntOrDefault("weekOfMonth", null));

        // Absent or NULL columns still go through the converter with null, so the field gets
        // whatever the converter maps null to rather than a fixed false.
        columnIndex = cursor.getColumnIndex("repeatFromComplete");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.repeatFromComplete = global_typeConverterBooleanConverter.getModelValue(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.repeatFromComplete = global_typeConverterBooleanConverter.getModelValue(null);
        }

        columnIndex = cursor.getColumnIndex("repeatFromSchedule");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.repeatFromSchedule = global_typeConverterBooleanConverter.getModelValue(Integer.valueOf(cursor.getInt(columnIndex)));
        } else {
            model.repeatFromSchedule = global_typeConverterBooleanConverter.getModelValue(null);
        }

        model.setFrequencyInterval(cursor.getIntOrDefault("frequencyInterval", null));

        model.setFrequencyTypeCode(cursor.getStringOrDefault("frequencyTypeCode"));

        // An absent or NULL column loads as false, the same value the bind methods store as 0.
        columnIndex = cursor.getColumnIndex("allowPassAll");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setAllowPassAll(cursor.getBoolean(columnIndex));
        } else {
            model.setAllowPassAll(false);
        }

        columnIndex = cursor.getColumnIndex("oneTimeEvent");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setOneTimeEvent(cursor.getBoolean(columnIndex));
        } else {
            model.setOneTimeEvent(false);
        }

    }

    @Override
    public final boolean exists(EventTemplate model, DatabaseWrapper wrapper) {
        // Existence is a count query filtered only on templateCode through
        // getPrimaryConditionClause; the other columns are not compared.
        return SQLite.selectCountOf()
                .from(EventTemplate.class)
                .where(this.getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EventTemplate model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only templateCode identifies a row; id plays no part in matching for exists.
        clause.and(templateCode.eq(model.getTemplateCode()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order here defines the placeholder positions that bindToInsertStatement
        // fills, starting at 1.
        return "INSERT OR REPLACE INTO `EventTemplate`(`id`,`name`,`site_guid`,`activeInd`,`productModelGuid`,`productModelId`,`eventTypeCode`,`eventTypeName`,`templateCode`,`dayOfMonth`,`dayOfWeek`,`monthOfYear`,`weekOfMonth`,`repeatFromComplete`,`repeatFromSchedule`,`frequencyInterval`,`frequencyTypeCode`,`allowPassAll`,`oneTimeEvent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EventTemplate` WHERE `templateCode`=?";
    }

    @Override
    public final String getTableName() {
        return "`EventTemplate`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // templateCode appears both in SET, at position 9, and in WHERE, at position 20. With OR
        // REPLACE, a unique clash during the update removes the conflicting row instead of
        // failing.
        return "UPDATE OR REPLACE `EventTemplate` SET `id`=?,`name`=?,`site_guid`=?,`activeInd`=?,`productModelGuid`=?,`productModelId`=?,`eventTypeCode`=?,`eventTypeName`=?,`templateCode`=?,`dayOfMonth`=?,`dayOfWeek`=?,`monthOfYear`=?,`weekOfMonth`=?,`repeatFromComplete`=?,`repeatFromSchedule`=?,`frequencyInterval`=?,`frequencyTypeCode`=?,`allowPassAll`=?,`oneTimeEvent`=? WHERE `templateCode`=?";
    }
}
