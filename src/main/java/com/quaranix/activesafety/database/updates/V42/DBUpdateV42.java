/*
 * Adds an image_type column to image_sync and fills it in for rows that are already present.
 */
package com.quaranix.activesafety.database.updates.V42;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV42 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // add new column to ImageSync table
        db.execSQL("ALTER TABLE image_sync ADD COLUMN image_type VARCHAR(36)");
        // existing rows are photos
        db.execSQL("UPDATE image_sync SET image_type = ?", new String[]{"photo"});
    }

    @Override
    public int getVersion()
    {
        return 42;
    }
}
