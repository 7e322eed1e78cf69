/*
 * Adds a nullable username TEXT column to the person table; rows present before the upgrade hold
 * NULL there until they are written.
 */
package com.quaranix.activesafety.database.updates.V38;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV38 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // add new column to person table
        db.execSQL("ALTER TABLE person ADD COLUMN username TEXT ");
    }

    @Override
    public int getVersion()
    {
        // Schema version reached after this step runs.
        return 38;
    }
}
