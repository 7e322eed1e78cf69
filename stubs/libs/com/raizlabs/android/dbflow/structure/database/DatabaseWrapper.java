/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.DatabaseWrapper.
 */
package com.raizlabs.android.dbflow.structure.database;

/**
 * An open database connection, whatever SQLite library is underneath.
 */
public interface DatabaseWrapper {

    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    /**
     * Runs a query; selectionArgs fill its "?" placeholders as text.
     */
    FlowCursor rawQuery(String query, String[] selectionArgs);

    /**
     * Runs a query whose arguments keep their types (numbers, text, byte[] or null), as the
     * query language binds its values.
     */
    FlowCursor rawQueryWithArgs(String query, Object[] args);
}
