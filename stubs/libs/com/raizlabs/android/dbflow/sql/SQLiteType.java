/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.SQLiteType.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * SQLite column types; the constant's name is the type written in SQL.
 */
public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
