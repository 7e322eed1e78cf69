/*
 * Adds a nullable integer Parent_division_id column to division; existing rows get NULL.
 */
package com.quaranix.activesafety.database.updates.V33;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV33 {
    public static void update(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE division ADD COLUMN Parent_division_id INTEGER ");
    }
}
