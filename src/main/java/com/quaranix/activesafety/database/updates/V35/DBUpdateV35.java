/*
 * Adds suspension and resolution columns to product and a suspended_product column to
 * event_record, then sets suspended to 0 on every existing product row.
 */
package com.quaranix.activesafety.database.updates.V35;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV35 {
    public static void update(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE product ADD COLUMN suspended INTEGER ");
        db.execSQL("ALTER TABLE product ADD COLUMN resolution_percentage INTEGER ");
        db.execSQL("ALTER TABLE product ADD COLUMN resolution_assigned_username TEXT ");
        db.execSQL("ALTER TABLE product ADD COLUMN resolution_last_note TEXT ");
        db.execSQL("ALTER TABLE product ADD COLUMN resolution_last_note_date DATETIME ");
        db.execSQL("ALTER TABLE event_record ADD COLUMN suspended_product INTEGER ");

        // New columns start as NULL, so this gives existing products a definite 0. The other added
        // columns stay NULL.
        db.execSQL("UPDATE product SET suspended = 0");
    }
}
