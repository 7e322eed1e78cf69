package com.quaranix.activesafety.database;

import android.util.Log;

import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a table with the primary key its model declares now. The table is created under a temp
 * name from the model adapter's current creation query, the columns both tables share are copied,
 * then the old table is dropped and the temp one takes its name. Subclasses only name the mapped
 * class.
 */
abstract class FixPrimaryKeyMigration<TableClass> extends BaseMigration {

    private static final String TAG = FixPrimaryKeyMigration.class.getSimpleName();

    protected abstract Class<TableClass> tableClass();

    @Override
    public void migrate(DatabaseWrapper database) {
        Log.i(TAG, "migration for:" + tableClass().getSimpleName());
        List<String> currentColumnNames = DBUtils.getColumnNames(database, tableName());
        // No columns means no such table, so there is nothing to rebuild.
        if (currentColumnNames.isEmpty()) {
            return;
        }
        database.execSQL("DROP TABLE IF EXISTS " + QueryBuilder.quote(tempTableName()));
        String creationQuery = FlowManager.getModelAdapter(tableClass()).getCreationQuery()
                .replace(QueryBuilder.quote(tableName()), QueryBuilder.quote(tempTableName()));
        database.execSQL(creationQuery);

        List<String> tempColumnNames = DBUtils.getColumnNames(database, tempTableName());
        List<String> columnNamesForCopy = new ArrayList<>();
        // Columns present in both tables, in the temp table's order, so INSERT and SELECT line up.
        for (String columnName : tempColumnNames) {
            if (currentColumnNames.contains(columnName)) {
                columnNamesForCopy.add(columnName);
            }
        }
        if (!columnNamesForCopy.isEmpty()) {
            database.execSQL(DBUtils.createInsertQueryPart(tempTableName(), columnNamesForCopy) +
                    DBUtils.createSelectQueryPart(tableName(), columnNamesForCopy));
        }

        database.execSQL("DROP TABLE " + QueryBuilder.quote(tableName()));
        database.execSQL("ALTER TABLE " + QueryBuilder.quote(tempTableName()) + " RENAME TO " + QueryBuilder.quote(tableName()));
        Log.i(TAG, "migration for:" + tableClass().getSimpleName() + " completed");
    }

    private String tempTableName() {
        return tableName() + "_temp";
    }

    /**
     * Unquoted, as sqlite_master and PRAGMA table_info know it.
     */
    private String tableName() {
        return QueryBuilder.stripQuotes(FlowManager.getTableName(tableClass()));
    }
}
