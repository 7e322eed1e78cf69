/*
 * Adds a create_date_time column to event_record with a single ALTER TABLE; rows created earlier
 * get NULL for it.
 */
package com.quaranix.activesafety.database.updates.V39;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV39 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        db.execSQL("ALTER TABLE event_record ADD COLUMN create_date_time DATETIME ");

    }
    @Override
    public int getVersion()
    {
        // Schema version this step produces.
        return 39;
    }
}
