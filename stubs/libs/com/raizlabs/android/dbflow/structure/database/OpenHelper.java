/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.OpenHelper.
 */
package com.raizlabs.android.dbflow.structure.database;

/**
 * Opens (creating or upgrading) the file of one database definition.
 */
public interface OpenHelper {

    /**
     * The open, writable database.
     */
    DatabaseWrapper getDatabase();

    void closeDB();
}
