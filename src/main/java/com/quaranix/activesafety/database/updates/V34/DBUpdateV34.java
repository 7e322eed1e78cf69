/*
 * Adds a completed_date column of DATE type to pending_checklist, left NULL on existing rows.
 */
package com.quaranix.activesafety.database.updates.V34;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV34 {
    public static void update(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE pending_checklist ADD COLUMN completed_date DATE ");


    }
}
