/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.config.DatabaseConfig.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

/**
 * How one database is opened: its file name and the helper that opens it.
 */
public final class DatabaseConfig {

    /**
     * Makes the helper that opens a database definition's file.
     */
    public interface OpenHelperCreator {

        OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener);
    }

    private final Class<?> databaseClass;
    private final String databaseName;
    private final OpenHelperCreator openHelperCreator;
    private final DatabaseHelperListener helperListener;

    DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
        openHelperCreator = builder.openHelperCreator;
        helperListener = builder.helperListener;
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    /**
     * The name given, or null to use the database class's.
     */
    public String getDatabaseName() {
        return databaseName;
    }

    public OpenHelperCreator getOpenHelperCreator() {
        return openHelperCreator;
    }

    public DatabaseHelperListener getHelperListener() {
        return helperListener;
    }

    public static final class Builder {

        final Class<?> databaseClass;
        String databaseName;
        OpenHelperCreator openHelperCreator;
        DatabaseHelperListener helperListener;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /**
         * The file is this name plus ".db".
         */
        public Builder databaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder openHelper(OpenHelperCreator creator) {
            openHelperCreator = creator;
            return this;
        }

        public Builder helperListener(DatabaseHelperListener listener) {
            helperListener = listener;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
