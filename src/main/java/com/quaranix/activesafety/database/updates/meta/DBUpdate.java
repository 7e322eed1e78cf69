package com.quaranix.activesafety.database.updates.meta;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One schema step; getVersion returns the version the database has after update runs.
 */
public interface DBUpdate
{
    /**
     * Upgrades the database from its current version to the next.
     */
    void update(final Context context, final SQLiteDatabase database);

    /**
     * Define what database version this is upgrading to.
     */
    int getVersion();
}
