/*
 * Adds three VARCHAR(36) columns to event_record (signature_guid, photo_guid and artifact_guid) by
 * looping over their names.
 */
package com.quaranix.activesafety.database.updates.V43;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV43 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // add new columns to EventRecord table
        List<String> newFields = new ArrayList<>();
        newFields.add("signature_guid");
        newFields.add("photo_guid");
        newFields.add("artifact_guid");

        for (String newField : newFields)
        {
            // SQLite takes only one ADD COLUMN per ALTER TABLE, hence one statement per name. The
            // names are concatenated unquoted, so entries must be plain fixed identifiers.
            db.execSQL("ALTER TABLE event_record ADD COLUMN " + newField + " VARCHAR(36)");
        }
    }

    @Override
    public int getVersion()
    {
        return 43;
    }
}
