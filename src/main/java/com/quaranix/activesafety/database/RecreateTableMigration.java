/*
 * Rebuilds a table to a schema declared in code. Before migrate runs, subclasses register target
 * columns and types, their source columns in the old table, and primary-key columns. migrate reads
 * the current column names and creates a "_temp" table from the declared columns and key. It
 * copies each mapped column whose source still exists, then drops the old table and renames the
 * temp one. All maps are LinkedHashMaps, so generated column order follows registration order.
 */
package com.quaranix.activesafety.database;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class RecreateTableMigration<TableClass> extends BaseMigration {

    private static final String TAG = RecreateTableMigration.class.getSimpleName();
    private static final String TEMP_POSTFIX = "_temp";
    private static final String PK_NAME = "PRIMARY KEY";

    /**
     * Names of the table's existing columns, used as a set; the values are always empty.
     */
    private final Map<String, String> currentColumns = new LinkedHashMap<>();
    /**
     * Target column name mapped to its SQLiteType name, such as TEXT.
     */
    private final Map<String, String> newColumns = new LinkedHashMap<>();
    /**
     * Keys form the primary-key column list; the values are unused.
     */
    private final Map<String, String> newPKColumns = new LinkedHashMap<>();
    /**
     * Target column in the new table mapped to its source column in the old table.
     */
    private final Map<String, String> dataTransferColumns = new LinkedHashMap<>();

    private String currentTableName = null;
    private String tempTableName = null;
    private String primaryKeyStatement = null;

    protected abstract Class<TableClass> tableClass();

    @Override
    public void migrate(DatabaseWrapper database) {

        Log.i(TAG, "migration for:" + tableClass().getSimpleName());

        String creationQuery = MigrationUtil.getCreationQuery(database, tableClass());

        //get column info
        currentTableName = MigrationUtil.tableName(tableClass());
        List<String> currentColumnNames = MigrationUtil.getColumnNames(database, currentTableName);
        fillMapFromList(currentColumns, currentColumnNames);

        tempTableName = currentTableName + TEMP_POSTFIX;
        // Discards primary-key columns that were not also declared as columns.
        normalizePkColumns();
        primaryKeyStatement = MigrationUtil.createPKStatement(PK_NAME, newPKColumns);
        // For example, {id: INTEGER, name: TEXT}, key {id} and table Step give "CREATE TABLE
        // `Step_temp` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id` ) ) ".
        creationQuery = MigrationUtil.createTableQuery(tempTableName, newColumns, primaryKeyStatement);
        Log.i(TAG, "new creation query:" + creationQuery);
        database.execSQL(creationQuery);

        // Keeps a mapping only when its source name exists in the current table. The target name
        // is not checked here.
        normalizeDataTransferColumns();

        // With no mappings left, the temp table stays empty and the old rows go away with the
        // dropped table.
        if (dataTransferColumns.size() > 0) {
            // The keys become the INSERT targets and the values become the SELECT sources, in the
            // same order, so they pair by position. For example, {full_name: name} copies name
            // into full_name.
            String dataTransferQuery =
                    MigrationUtil.createInsertTableQuery(tempTableName, dataTransferColumns.keySet()) +
                            " " +
                            MigrationUtil.createSelectTableQuery(currentTableName, dataTransferColumns.values());
            Log.i(TAG, "transfer data query:" + dataTransferQuery);
            database.execSQL(dataTransferQuery);
        }

        Log.i(TAG, "drop old table and rename new");
        database.execSQL(String.format("DROP TABLE %1s", currentTableName));
        // As with DROP, "%1s" is a width-one string format, so the placeholders take the quoted
        // temp name and the current name in order.
        database.execSQL(String.format("ALTER TABLE %1s RENAME to %1s", QueryBuilder.quote(tempTableName), currentTableName));

        Log.i(TAG, "migration for:" + tableClass().getSimpleName() + " completed");
    }

    /**
     * The filtered result keeps newPKColumns' order and replaces the map's contents; an empty map
     * is left as it is.
     */
    private void normalizePkColumns() {
        if(newPKColumns.size() > 0) {
            Map<String, String> filteredPk = filterIfContains(newColumns, newPKColumns);
            newPKColumns.clear();
            if (filteredPk.size() > 0) {
               newPKColumns.putAll(filteredPk);
            }
        }
    }

    /**
     * The filtered entries are collected into a new map rather than removed during iteration,
     * which keeps their order.
     */
    private void normalizeDataTransferColumns() {
        if (dataTransferColumns.size() > 0) {
            Map<String, String> filteredColumns = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : dataTransferColumns.entrySet()) {
                if (currentColumns.containsKey(entry.getValue())) {
                    filteredColumns.put(entry.getKey(), entry.getValue());
                }
            }
            dataTransferColumns.clear();
            if (filteredColumns.size() > 0) {
                dataTransferColumns.putAll(filteredColumns);
            }
        }
    }

    /**
     * Returns the entries of set whose keys also appear in setBase, with set's values and in set's
     * order.
     */
    private Map<String, String> filterIfContains(Map<String, String> setBase, Map<String, String> set){
        Map<String, String> filteredMap = new LinkedHashMap<>();
        for (String transferClm : set.keySet()) {
            if (setBase.containsKey(transferClm)) {
                filteredMap.put(transferClm, set.get(transferClm));
            }
        }
        return filteredMap;
    }

    private void fillMapFromList(Map<String, String> map, List<String> values) {
        for (String value : values) {
            map.put(value, "");
        }
    }

    /**
     * A column added here gets no copied data, so rows carried over hold NULL in it.
     */
    public final void addColumn(String key, SQLiteType value) {
        newColumns.put(key, value.name());
    }

    /**
     * The call is ignored if any argument is null. Re-adding a key replaces both its type and its
     * source.
     */
    public final void addColumnAndMap(String key, SQLiteType value, String source) {
        if(key != null && value != null && source != null) {
            newColumns.put(key, value.name());
            dataTransferColumns.put(key, source);
        }
    }

    /**
     * Copies data from the old column of the same name.
     */
    public final void addColumnAndMap(String key, SQLiteType value) {
        if(key != null && value != null) {
            newColumns.put(key, value.name());
            dataTransferColumns.put(key, key);
        }
    }

    /**
     * The key only takes effect if the same name is also declared through one of the column
     * methods.
     */
    public final void setPrimaryKeyColumn(String key) {
        newPKColumns.put(key, "");
    }

}
