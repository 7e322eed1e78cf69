/*
 * Schema step 36: adds a nullable TEXT note column to product through the DBUpdate interface.
 */
package com.quaranix.activesafety.database.updates.V36;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV36 implements DBUpdate {
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        db.execSQL("ALTER TABLE product ADD COLUMN note TEXT ");
    }

    @Override
    public int getVersion() {
        return 36;
    }
}
