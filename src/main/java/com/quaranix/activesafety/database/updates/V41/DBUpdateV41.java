/*
 * Adds scheduling columns to event_template and extra tracking columns to event_record. Each
 * table's name and type pairs are collected in one reused list and handed to alterFields, which
 * issues one ALTER TABLE ADD COLUMN per pair.
 */
package com.quaranix.activesafety.database.updates.V41;

import android.content.Context;
import android.util.Pair;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV41 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // add new columns to EventTemplate table
        List<Pair<String, String>> fields = new ArrayList<>();
        fields.add(new Pair<String, String>("day_of_month", "INTEGER"));
        fields.add(new Pair<String, String>("day_of_week", "INTEGER"));
        fields.add(new Pair<String, String>("month_of_year", "INTEGER"));
        fields.add(new Pair<String, String>("week_of_month", "INTEGER"));
        fields.add(new Pair<String, String>("repeat_from_complete", "INTEGER"));
        fields.add(new Pair<String, String>("repeat_from_schedule", "INTEGER"));
        alterFields("event_template", fields, db);

        // add new columns to EventRecord table
        fields.clear();
        fields.add(new Pair<String, String>("days_from_scheduled_date", "INTEGER"));
        fields.add(new Pair<String, String>("notify_days_prior", "INTEGER"));
        fields.add(new Pair<String, String>("serial_number", "TEXT"));
        fields.add(new Pair<String, String>("language_culture_code", "TEXT"));
        alterFields("event_record", fields, db);

    }

    /**
     * Runs one statement per pair, with first as the column name and second as the SQL type. For
     * example, (serial_number, TEXT) gives ALTER TABLE event_record ADD COLUMN serial_number TEXT,
     * and an empty list issues nothing.
     */
    private void alterFields(String tableName, List<Pair<String, String>> fieldPairs, SQLiteDatabase db)
    {
        for (Pair<String, String> fieldPair : fieldPairs)
        {
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + fieldPair.first + " " + fieldPair.second);
        }
    }

    @Override
    public int getVersion()
    {
        return 41;
    }
}
