package com.quaranix.activesafety.database;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

class MigrationUtil {
    private static final String TAG = MigrationUtil.class.getSimpleName();

    /**
     * The unquoted table name is placed inside single quotes to match sqlite_master's name column.
     */
    public static <TableClass> StringQuery selectTableQuery(Class<TableClass> tableClass) {
        return new StringQuery<>(tableClass,
                String.format("SELECT sql FROM sqlite_master WHERE name='%1s'", tableName(tableClass)));
    }

    public static <TableClass> String tableName(Class<TableClass> tableClass) {
        return QueryBuilder.stripQuotes(FlowManager.getTableName(tableClass));
    }

    public static List<String> getColumnNames(DatabaseWrapper database, String tableName) {
        FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        List<String> columnNames = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            boolean hasNext;
            do {
                try {
                    columnNames.add(cursor.getString(1));
                    hasNext = cursor.moveToNext();
                } catch (Throwable e) {
                    cursor.close();
                    throw e;
                }
            } while (hasNext);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return columnNames;
    }

    /**
     * Returns the stored CREATE text. It returns null when the cursor is null, there is no row, or
     * reading fails; the failure is only logged.
     */
    public static <TableClass> String getCreationQuery(DatabaseWrapper database, Class<TableClass> tableClass) {
        String result = null;
        FlowCursor cursor = MigrationUtil.selectTableQuery(tableClass).query(database);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } catch (Exception e) {
                Log.e(TAG, "getCreationQuery for class:" + tableClass.getSimpleName() + " ex:" + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Columns follow the map's iteration order. For example, {id: INTEGER, name: TEXT} with
     * "PRIMARY KEY(`id` )" and table t gives "CREATE TABLE `t` (`id` INTEGER, `name` TEXT, PRIMARY
     * KEY(`id` ) ) ".
     */
    public static String createTableQuery(String tableName, Map<String, String> columns, String pkStatement) {
        StringBuilder querySb = new StringBuilder();
        querySb.append("CREATE TABLE `").append(tableName).append("` (");
        for (String column : columns.keySet()) {
            querySb.append(MigrationUtil.createColumnStatement(column, columns.get(column))).append(", ");
        }

        if (pkStatement != null) {
            querySb.append(pkStatement).append(", ");
        }

        // The range covers only the comma of the trailing ", ", so a space is left before the
        // closing parenthesis.
        querySb.delete(querySb.length() - 2, querySb.length() - 1);
        querySb.append(") ");
        return querySb.toString();
    }

    private static String createColumnStatement(String columnName, String dataTypeName) {
        return "`" + columnName + "` " + dataTypeName;
    }

    /**
     * At least one column is expected, because the trim step assumes a trailing separator. For
     * example, t with [a, b] gives "INSERT INTO `t` (`a`, `b` ) ".
     */
    public static String createInsertTableQuery(String tableName, Collection<String> columnNames) {
        StringBuilder querySb = new StringBuilder();
        querySb.append("INSERT INTO ").append("`").append(tableName).append("`").append(" (");
        for (String column : columnNames) {
            querySb.append("`").append(column).append("`, ");
        }
        querySb.delete(querySb.length() - 2, querySb.length() - 1);
        querySb.append(") ");

        return querySb.toString();
    }

    /**
     * For example, t with [a, b] gives "SELECT `a`, `b`  FROM `t`". Pair it with
     * createInsertTableQuery in the same column order.
     */
    public static String createSelectTableQuery(String tableName, Collection<String> columnNames) {
        StringBuilder querySb = new StringBuilder();
        querySb.append("SELECT ");
        for (String column : columnNames) {
            querySb.append("`").append(column).append("`, ");
        }

        querySb.delete(querySb.length() - 2, querySb.length() - 1);
        querySb.append(" FROM ").append("`").append(tableName).append("`");
        return querySb.toString();
    }

    /**
     * Only the map's keys are used. For example, "PRIMARY KEY" with {id} gives "PRIMARY KEY(`id`
     * )".
     */
    public static String createPKStatement(String pkName, Map<String, String> columns) {

        StringBuilder querySb = new StringBuilder();
        querySb.append(pkName + "(");
        for (String column : columns.keySet()) {
            querySb.append("`").append(column).append("`, ");
        }
        querySb.delete(querySb.length() - 2, querySb.length() - 1);
        querySb.append(")");
        return querySb.toString();
    }

}
