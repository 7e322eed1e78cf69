/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.config.DatabaseDefinition.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One database: its model adapters, its migrations by version and its file. The generated
 * subclass registers the adapters and migrations and gives the version.
 */
public abstract class DatabaseDefinition {

    private final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();

    private DatabaseConfig databaseConfig;
    private OpenHelper openHelper;

    public DatabaseDefinition() {
    }

    /**
     * Registers the adapter of one table; tables are created in the order of registration.
     */
    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
    }

    /**
     * Registers a migration that upgrades to the given version. Migrations sharing a version run
     * in the order they are added.
     */
    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrationMap.put(version, list);
        }
        list.add(migration);
    }

    public Map<Integer, List<Migration>> getMigrations() {
        return migrationMap;
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    public abstract int getDatabaseVersion();

    public abstract boolean areConsistencyChecksEnabled();

    /**
     * The configured name, else the name in the database class's {@link Database} annotation,
     * else the database class's simple name.
     */
    public String getDatabaseName() {
        if (databaseConfig != null && databaseConfig.getDatabaseName() != null) {
            return databaseConfig.getDatabaseName();
        }
        Database database = getAssociatedDatabaseClassFile().getAnnotation(Database.class);
        if (database != null && !database.name().isEmpty()) {
            return database.name();
        }
        return getAssociatedDatabaseClassFile().getSimpleName();
    }

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    void applyDatabaseConfig(DatabaseConfig databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /**
     * The helper that opens this database, made by the configured creator on first use.
     */
    public synchronized OpenHelper getHelper() {
        if (openHelper == null) {
            if (databaseConfig == null || databaseConfig.getOpenHelperCreator() == null) {
                throw new IllegalStateException("No open helper is configured for the database "
                        + getDatabaseName() + ": call FlowManager.init with its DatabaseConfig");
            }
            openHelper = databaseConfig.getOpenHelperCreator()
                    .createHelper(this, databaseConfig.getHelperListener());
        }
        return openHelper;
    }

    /**
     * The open database, created or upgraded to the current version on first use.
     */
    public DatabaseWrapper getWritableDatabase() {
        return getHelper().getDatabase();
    }

    /**
     * Runs the transaction at once on this thread, inside one database transaction that is rolled
     * back if it throws.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /**
     * Closes the database and deletes its file; the next use creates it again, empty, at the
     * current version.
     */
    public synchronized void reset() {
        close();
        FlowManager.getContext().deleteDatabase(getDatabaseFileName());
    }

    /**
     * Closes the database if it is open.
     */
    public synchronized void close() {
        if (openHelper != null) {
            openHelper.closeDB();
            openHelper = null;
        }
    }
}
