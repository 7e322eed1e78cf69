/*
 * Rebuilds one table in place by reading its stored CREATE statement from sqlite_master, creating
 * a copy under a "_temp" name, copying the columns both tables share, then dropping the original
 * and renaming the copy into its place. Subclasses supply only the model class, and every table
 * name is derived from DBFlow's name for that class. If the cursor is null or sqlite_master has no
 * row for the table, nothing changes. The cursor is closed on every path.
 */
package com.quaranix.activesafety.database;

import com.quaranix.activesafety.util.DBUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class FullCopyMigration<TableClass> extends BaseMigration {

    /**
     * Model class whose table is rebuilt; the table, temp and lookup names all derive from it.
     */
    protected abstract Class<TableClass> tableClass();

    // Recreates the table from its stored schema under a temp name, copies the shared columns,
    // then replaces the original table with the temp one.
    @Override
    public void migrate(DatabaseWrapper database) {
        FlowCursor cursor = selectTableQuery().query(database);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // Column 0 is the "sql" column selected by selectTableQuery, which holds the
                // table's stored CREATE TABLE text.
                String creationQuery = cursor.getString(0);
                // Swaps the first occurrence of the table name in the statement, so the temp table
                // gets the same columns and constraints.
                creationQuery = creationQuery.replaceFirst(Pattern.quote(tableName()), Matcher.quoteReplacement(tempTableName()));
                database.execSQL(creationQuery);

                // Both lists come from the live database. The copy keeps temp-table column order
                // and skips any temp column the current table lacks.
                List<String> tempColumnNames = DBUtils.getColumnNames(database, tempTableName());
                List<String> currentColumnNames = DBUtils.getColumnNames(database, tableName());
                List<String> columnNamesForCopy = new ArrayList<>();
                for (String columnName : tempColumnNames) {
                    if (currentColumnNames.contains(columnName)) {
                        columnNamesForCopy.add(columnName);
                    }
                }
                // The insert and select parts are joined into one statement that copies each row's
                // shared columns into the temp table.
                String dataTransferQuery = DBUtils.createInsertQueryPart(tempTableName(), columnNamesForCopy) +
                        DBUtils.createSelectQueryPart(tableName(), columnNamesForCopy);
                database.execSQL(dataTransferQuery);

                // The original must be dropped first so its name is free for the rename that
                // follows.
                database.execSQL(String.format("DROP TABLE %1s", FlowManager.getTableName(tableClass())));
                // "%1s" is a string with minimum width one, not an argument index, so the two
                // placeholders take the quoted temp name and then the table name in order.
                database.execSQL(String.format("ALTER TABLE %1s RENAME to %1s", QueryBuilder.quote(tempTableName()), FlowManager.getTableName(tableClass())));
            }
        } catch (Exception e) {
            // Failures are printed and rethrown, so a failed step aborts the migration.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    private StringQuery<TableClass> selectTableQuery() {
        return new StringQuery<>(tableClass(),
                String.format("SELECT sql FROM sqlite_master WHERE name='%1s'", tableName()));
    }

    /**
     * For example, a table named Step gives Step_temp.
     */
    private String tempTableName() {
        return tableName() + "_temp";
    }

    /**
     * Quotes are stripped so the name matches sqlite_master's name column and the plain text
     * inside the CREATE statement.
     */
    private String tableName(){
        return QueryBuilder.stripQuotes(FlowManager.getTableName(tableClass()));
    }
}
