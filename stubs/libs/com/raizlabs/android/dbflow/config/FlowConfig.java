/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.config.FlowConfig.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What {@link FlowManager#init} needs: the application context and each database's configuration.
 */
public class FlowConfig {

    private final Context context;
    private final Map<Class<?>, DatabaseConfig> databaseConfigMap;

    FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigMap = new HashMap<>(builder.databaseConfigMap);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Configurations by database class.
     */
    public Map<Class<?>, DatabaseConfig> getDatabaseConfigMap() {
        return databaseConfigMap;
    }

    public static class Builder {

        final Context context;
        final Map<Class<?>, DatabaseConfig> databaseConfigMap = new HashMap<>();

        public Builder(Context context) {
            // When getApplicationContext() returns null, this stub keeps the given context
            // instead, whereas DBFlow's builder stores only the application context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            databaseConfigMap.put(databaseConfig.getDatabaseClass(), databaseConfig);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
