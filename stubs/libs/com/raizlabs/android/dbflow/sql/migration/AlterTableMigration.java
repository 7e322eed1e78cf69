/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.migration.AlterTableMigration.
 */
package com.raizlabs.android.dbflow.sql.migration;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds columns to a model's table. Subclasses queue the columns with addColumn in onPreMigrate;
 * migrate then issues one ALTER TABLE ... ADD COLUMN per column the table does not have yet, so
 * existing rows read NULL in each new column.
 */
public class AlterTableMigration<TModel> extends BaseMigration {

    private static final String TAG = "AlterTableMigration";

    private final Class<TModel> table;
    private final List<String> columnDefinitions = new ArrayList<>();
    private final List<String> columnNames = new ArrayList<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    /**
     * Queues a column of the given type.
     */
    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        columnNames.add(QueryBuilder.stripQuotes(columnName));
        columnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + sqLiteType.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = tableName();
        Set<String> existing = columnsOf(database, tableName);
        if (existing.isEmpty()) {
            // No such table: a model without a registered adapter whose table was never
            // created, so there is nothing to alter.
            Log.w(TAG, "No table " + tableName + ", columns not added");
            return;
        }
        for (int i = 0; i < columnNames.size(); i++) {
            if (!existing.contains(columnNames.get(i))) {
                database.execSQL("ALTER TABLE " + QueryBuilder.quote(tableName) + " ADD COLUMN " + columnDefinitions.get(i));
            }
        }
    }

    /**
     * Forgets the queued columns, so a later run queues them afresh.
     */
    @Override
    public void onPostMigrate() {
        columnNames.clear();
        columnDefinitions.clear();
    }

    /**
     * The registered adapter's table name, else the class's simple name (the default name of a
     * table).
     */
    private String tableName() {
        try {
            return QueryBuilder.stripQuotes(FlowManager.getTableName(table));
        } catch (IllegalArgumentException e) {
            return table.getSimpleName();
        }
    }

    private static Set<String> columnsOf(DatabaseWrapper database, String tableName) {
        Set<String> names = new HashSet<>();
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + QueryBuilder.quote(tableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
