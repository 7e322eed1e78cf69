/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.migration.BaseMigration.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A migration whose subclass gives migrate; the pre and post steps do nothing unless
 * overridden.
 */
public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public abstract void migrate(DatabaseWrapper database);

    @Override
    public void onPostMigrate() {
    }
}
