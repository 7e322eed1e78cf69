/*
 * Maps URLs objects to and from a SQLite table keyed by Name, following DBFlow's ModelAdapter
 * contract. Static Property objects name each column for query building. The bind methods copy
 * model getters into ContentValues or into compiled statements in a fixed column order, and that
 * order has to match the SQL strings returned further down. loadFromCursor reads the columns back
 * through setters. The Boolean isCertificateNeeded is stored as an INTEGER through a
 * BooleanConverter taken from the DatabaseHolder when the adapter is built.
 */
package com.quaranix.activesafety.model.data;

import android.content.ContentValues;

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

public final class URLs_Table extends ModelAdapter<URLs> {
    /**
     * Primary Key
     */
    public static final Property<String> Name = new Property<>(URLs.class, "Name");
    public static final Property<String> NameMin = new Property<>(URLs.class, "NameMin");
    public static final Property<String> Insights = new Property<>(URLs.class, "Insights");
    public static final Property<String> mobileUrl = new Property<>(URLs.class, "mobileUrl");
    public static final Property<String> webUrl = new Property<>(URLs.class, "webUrl");
    /**
     * The converter is resolved lazily: the getter asks FlowManager for the adapter registered for
     * the model class and reads its converter field. This lookup can only succeed once that
     * adapter instance exists.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isCertificateNeeded = new TypeConvertedProperty<Integer, Boolean>(URLs.class, "isCertificateNeeded", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((URLs_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
    });
    public static final Property<String> authAPIUrl = new Property<>(URLs.class, "authAPIUrl");
    public static final Property<String> authKey = new Property<>(URLs.class, "authKey");
    public static final Property<String> ghMobileAPI = new Property<>(URLs.class, "ghMobileAPI");
    public static final Property<String> ghWebUI = new Property<>(URLs.class, "ghWebUI");
    /**
     * The order here, Name first through ghWebUI last, is the same as the column order in the
     * creation, insert and update queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Name, NameMin, Insights, mobileUrl, webUrl, isCertificateNeeded, authAPIUrl, authKey, ghMobileAPI, ghWebUI};
    private final BooleanConverter global_typeConverterBooleanConverter;

    public URLs_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast needs the holder's converter for Boolean.class to be a BooleanConverter; any
        // other registered type fails here with a ClassCastException.
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<URLs> getModelClass() {
        return URLs.class;
    }

    @Override
    public final URLs newInstance() {
        return new URLs();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // With REPLACE, an update that collides with another row's Name key makes SQLite delete
        // the conflicting row instead of aborting.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // An insert whose Name already exists replaces the whole stored row, so columns left null
        // on the model overwrite stored values.
        return ConflictAction.REPLACE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either "webUrl" or "`webUrl`": both become "`webUrl`"
        // and return the webUrl property. Any name outside the ten columns falls through to the
        // exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`Name`": {
                return Name;
            }
            case "`NameMin`": {
                return NameMin;
            }
            case "`Insights`": {
                return Insights;
            }
            case "`mobileUrl`": {
                return mobileUrl;
            }
            case "`webUrl`": {
                return webUrl;
            }
            case "`isCertificateNeeded`": {
                return isCertificateNeeded;
            }
            case "`authAPIUrl`": {
                return authAPIUrl;
            }
            case "`authKey`": {
                return authKey;
            }
            case "`ghMobileAPI`": {
                return ghMobileAPI;
            }
            case "`ghWebUI`": {
                return ghWebUI;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. " +
                        "Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, URLs model) {
        values.put("`Name`", model.getName());
        values.put("`NameMin`", model.getNameMin());
        values.put("`Insights`", model.getInsights());
        values.put("`mobileUrl`", model.getMobileUrl());
        values.put("`webUrl`", model.getWebUrl());
        // A null Boolean is written as SQL NULL; only non-null values go through the converter,
        // which turns them into an integer.
        values.put("`isCertificateNeeded`", model.isCertificateNeeded() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCertificateNeeded()) : null);
        values.put("`authAPIUrl`", model.getAuthAPIUrl());
        values.put("`authKey`", model.getAuthKey());
        values.put("`ghMobileAPI`", model.getGhMobileAPI());
        values.put("`ghWebUI`", model.getGhWebUI());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, URLs model, int start) {
        // Positions are shifted by start, so the ten values fill start+1 to start+10. With start
        // 0, Name binds to placeholder 1 and isCertificateNeeded to 6, matching the VALUES list of
        // getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.getName());
        statement.bindStringOrNull(start + 2, model.getNameMin());
        statement.bindStringOrNull(start + 3, model.getInsights());
        statement.bindStringOrNull(start + 4, model.getMobileUrl());
        statement.bindStringOrNull(start + 5, model.getWebUrl());
        // bindNumberOrNull is used because the converter produces a number, which matches the
        // INTEGER column type.
        statement.bindNumberOrNull(start + 6, model.isCertificateNeeded() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCertificateNeeded()) : null);
        statement.bindStringOrNull(start + 7, model.getAuthAPIUrl());
        statement.bindStringOrNull(start + 8, model.getAuthKey());
        statement.bindStringOrNull(start + 9, model.getGhMobileAPI());
        statement.bindStringOrNull(start + 10, model.getGhWebUI());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, URLs model) {
        // Placeholders 1 to 10 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.getName());
        statement.bindStringOrNull(2, model.getNameMin());
        statement.bindStringOrNull(3, model.getInsights());
        statement.bindStringOrNull(4, model.getMobileUrl());
        statement.bindStringOrNull(5, model.getWebUrl());
        statement.bindNumberOrNull(6, model.isCertificateNeeded() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCertificateNeeded()) : null);
        statement.bindStringOrNull(7, model.getAuthAPIUrl());
        statement.bindStringOrNull(8, model.getAuthKey());
        statement.bindStringOrNull(9, model.getGhMobileAPI());
        statement.bindStringOrNull(10, model.getGhWebUI());
        // Placeholder 11 is the WHERE key, so the row updated is the one whose Name equals the
        // model's current Name.
        statement.bindStringOrNull(11, model.getName());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, URLs model) {
        // The delete query has one placeholder, the primary key.
        statement.bindStringOrNull(1, model.getName());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, URLs model) {
        // String columns are read by name, so this works regardless of column order in the
        // cursor's projection.
        model.setName(cursor.getStringOrDefault("Name"));
        model.setNameMin(cursor.getStringOrDefault("NameMin"));
        model.setInsights(cursor.getStringOrDefault("Insights"));
        model.setMobileUrl(cursor.getStringOrDefault("mobileUrl"));
        model.setWebUrl(cursor.getStringOrDefault("webUrl"));
        // getColumnIndex returns -1 when the cursor's projection lacks the column.
        int index_isCertificateNeeded = cursor.getColumnIndex("isCertificateNeeded");
        // Both a missing column and an SQL NULL take the else branch, so a stored NULL never
        // reaches getInt.
        if (index_isCertificateNeeded != -1 && !cursor.isNull(index_isCertificateNeeded)) {
            model.setCertificateNeeded(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isCertificateNeeded)));
        } else {
            // Passing a typed null Integer leaves the converter's null handling to decide the
            // model value.
            model.setCertificateNeeded(global_typeConverterBooleanConverter.getModelValue((Integer) null));
        }
        model.setAuthAPIUrl(cursor.getStringOrDefault("authAPIUrl"));
        model.setAuthKey(cursor.getStringOrDefault("authKey"));
        model.setGhMobileAPI(cursor.getStringOrDefault("ghMobileAPI"));
        model.setGhWebUI(cursor.getStringOrDefault("ghWebUI"));
    }

    @Override
    public final boolean exists(URLs model, DatabaseWrapper wrapper) {
        // Counts rows that match the primary-key clause; the result is true when a row with the
        // model's Name is already stored.
        return SQLite.selectCountOf()
        .from(URLs.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(URLs model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The row identity is Name alone, which matches PRIMARY KEY(`Name`) in the creation query.
        clause.and(Name.eq(model.getName()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // OR REPLACE here agrees with getInsertOnConflictAction. The ten placeholders are filled
        // by bindToInsertStatement.
        return "INSERT OR REPLACE INTO `URLs`(`Name`,`NameMin`,`Insights`,`mobileUrl`,`webUrl`,`isCertificateNeeded`,`authAPIUrl`,`authKey`,`ghMobileAPI`,`ghWebUI`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated calls harmless, but it also leaves an existing table's
        // schema as it is. isCertificateNeeded is INTEGER because it stores the converter's output
        // rather than a Boolean.
        return "CREATE TABLE IF NOT EXISTS `URLs`(`Name` TEXT, `NameMin` TEXT, `Insights` TEXT, `mobileUrl` TEXT, `webUrl` TEXT, `isCertificateNeeded` INTEGER, `authAPIUrl` TEXT, `authKey` TEXT, `ghMobileAPI` TEXT, `ghWebUI` TEXT, PRIMARY KEY(`Name`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `URLs` WHERE `Name`=?";
    }

    @Override
    public final String getTableName() {
        // The name is returned backtick-quoted, the same form used inside the query strings.
        return "`URLs`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // This query has eleven placeholders: ten SET values plus the WHERE key, bound in that
        // order by bindToUpdateStatement.
        return "UPDATE OR REPLACE `URLs` SET `Name`=?,`NameMin`=?,`Insights`=?,`mobileUrl`=?,`webUrl`=?,`isCertificateNeeded`=?,`authAPIUrl`=?,`authKey`=?,`ghMobileAPI`=?,`ghWebUI`=? WHERE `Name`=?";
    }
}
