/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.config.FlowManager.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.InstanceAdapter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.transaction.TransactionQueue;

/**
 * Entry point: finds the generated database holder and gives out the databases and model
 * adapters it registered.
 */
public class FlowManager {

    /**
     * The holder DBFlow's processor generates, registering every database of the app.
     */
    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static DatabaseHolder databaseHolder;

    /**
     * Applies each database's configuration. The databases open on first use. A second init
     * (a new application, as in tests) first waits for queued transactions, then closes the
     * databases of the first and starts from a new holder.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (config != null) {
            destroy();
        }
        config = flowConfig;
        for (DatabaseDefinition definition : getDatabaseHolder().getDatabaseDefinitions()) {
            definition.applyDatabaseConfig(flowConfig.getDatabaseConfigMap()
                    .get(definition.getAssociatedDatabaseClassFile()));
        }
    }

    /**
     * Waits for queued transactions, closes every database and forgets the configuration.
     */
    public static synchronized void destroy() {
        TransactionQueue.getInstance().awaitIdle();
        if (databaseHolder != null) {
            for (DatabaseDefinition definition : databaseHolder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        databaseHolder = null;
        config = null;
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config.getContext();
    }

    private static synchronized DatabaseHolder getDatabaseHolder() {
        if (databaseHolder == null) {
            try {
                databaseHolder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + GENERATED_HOLDER, e);
            }
        }
        return databaseHolder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database is registered for " + databaseClass.getName());
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getDatabaseHolder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No table is registered for " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static <T> InstanceAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getModelAdapter(modelClass);
    }

    /**
     * The quoted table name, for example "`Product`".
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return getDatabaseHolder().getTypeConverterForClass(clazz);
    }
}
