/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.migration.Migration.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One step of a database upgrade; the three methods run in the order declared.
 */
public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
