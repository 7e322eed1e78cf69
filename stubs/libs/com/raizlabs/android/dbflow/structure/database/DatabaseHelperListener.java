/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener.
 */
package com.raizlabs.android.dbflow.structure.database;

/**
 * Told when a database is opened, created or upgraded.
 */
public interface DatabaseHelperListener {

    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
