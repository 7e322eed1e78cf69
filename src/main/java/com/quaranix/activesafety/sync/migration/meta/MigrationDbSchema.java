package com.quaranix.activesafety.sync.migration.meta;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Contract interface migration file
 */
public interface MigrationDbSchema {
    /**
     * Delete database tables
     *
     * @param database database
     */
    void dropDatabase(SQLiteDatabase database);
}
