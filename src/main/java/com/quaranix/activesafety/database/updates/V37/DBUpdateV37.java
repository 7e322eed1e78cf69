/*
 * Adds four resolution-tracking columns to the existing site table. SQLite adds one column per
 * ALTER TABLE, so there is one statement per column, and rows already present get NULL in each new
 * column.
 */
package com.quaranix.activesafety.database.updates.V37;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV37 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // add new columns to site table
        db.execSQL("ALTER TABLE site ADD COLUMN resolution_percentage INTEGER ");
        db.execSQL("ALTER TABLE site ADD COLUMN resolution_assigned_username TEXT ");
        db.execSQL("ALTER TABLE site ADD COLUMN resolution_last_note TEXT ");
        db.execSQL("ALTER TABLE site ADD COLUMN resolution_last_note_date DATETIME ");
    }

    @Override
    public int getVersion()
    {
        // Schema version that this step brings the database to.
        return 37;
    }
}
