/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.BaseDatabaseHelper: the
 * create and upgrade work an OpenHelper hands on to.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Creates the tables of a database definition from its adapters' creation queries and runs its
 * migrations by version.
 */
public class BaseDatabaseHelper {

    private static final String TAG = "BaseDatabaseHelper";

    private final DatabaseDefinition databaseDefinition;
    private final DatabaseHelperListener listener;

    public BaseDatabaseHelper(DatabaseHelperListener listener, DatabaseDefinition databaseDefinition) {
        this.listener = listener;
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public void onConfigure(DatabaseWrapper database) {
        if (databaseDefinition.isForeignKeysSupported()) {
            database.execSQL("PRAGMA foreign_keys=ON");
        }
    }

    /**
     * A new file gets every table at the current version; no migration runs.
     */
    public void onCreate(DatabaseWrapper database) {
        executeTableCreations(database);
        if (listener != null) {
            listener.onCreate(database);
        }
    }

    /**
     * Tables added since oldVersion are created first, then every migration keyed above
     * oldVersion and up to newVersion runs, lowest key first and, within a key, in the order
     * they were added.
     */
    public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
        executeTableCreations(database);
        executeMigrations(database, oldVersion, newVersion);
        if (listener != null) {
            listener.onUpgrade(database, oldVersion, newVersion);
        }
    }

    public void onOpen(DatabaseWrapper database) {
        if (listener != null) {
            listener.onOpen(database);
        }
    }

    private void executeTableCreations(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : databaseDefinition.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    private void executeMigrations(DatabaseWrapper database, int oldVersion, int newVersion) {
        Map<Integer, List<Migration>> migrations = new TreeMap<>(databaseDefinition.getMigrations());
        for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
            int version = entry.getKey();
            if (version <= oldVersion || version > newVersion) {
                continue;
            }
            for (Migration migration : entry.getValue()) {
                Log.i(TAG, "Migrating to version " + version + ": " + migration.getClass().getSimpleName());
                migration.onPreMigrate();
                migration.migrate(database);
                migration.onPostMigrate();
            }
        }
    }
}
