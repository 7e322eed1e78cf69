/*
 * Adds issue columns to event_steps and creates the session and issue_resolution tables. Each
 * statement runs in its own try block, so a failing one, such as a column or table that already
 * exists, is printed and skipped while the rest still run. Only ALTER TABLE and CREATE TABLE
 * statements are sent; no existing rows are copied or changed.
 */
package com.quaranix.activesafety.database.updates.V45;

import android.content.Context;

import com.quaranix.activesafety.database.SQLiteHelperConnection;
import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class DBUpdateV45 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        try
        {
            // Each added column is caught separately, so an issue column left by an earlier
            // partial run does not stop issue_resolved from being added.
            String SQL = "ALTER TABLE event_steps ADD COLUMN issue TEXT";
            db.execSQL(SQL);
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }

        try
        {
            String SQL = "ALTER TABLE event_steps ADD COLUMN issue_resolved INTEGER";
            db.execSQL(SQL);
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }

        // The chain names session's columns in order, calling unique() and primaryKey() after
        // persion_id. The resulting text is only executed below, inside its own try.
        String SQL =
            new SQLiteHelperConnection.QueryBuilder().createTable("session")
                .openBracket().column("auth_token").asText().more().column("persion_id").asText().unique()
                .primaryKey().more().column("name").asText().more().column("username").asText().more().column("email").asText().more()
                .column("depot_id").asInteger().more().column("signature_required").asInteger().more().column("photo_required").asInteger().more()
                .column("company_name").asText().more().column("company_id").asInteger().more().column("device_token").asText().more()
                .column("device_status").asText().more().column("roles").asText().more().column("status_code").asText().more()
                .column("template_code_assign").asInteger().more().column("template_code_commission").asInteger().more()
                .column("template_code_checking").asInteger().more()
                .column("template_code_checkout").asInteger().closeBracket().done();


        try
        {
            db.execSQL(SQL);
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }

        // SQL is reused for the second table. issue_resolution keys its rows by the TEXT guid, and
        // its date fields use DATE columns.
        SQL = "CREATE TABLE issue_resolution ( ";
        SQL += "guid TEXT PRIMARY KEY "; 
        SQL += ", assigned_username TEXT ";
        SQL += ", site_id INTEGER ";
        SQL += ", product_guid TEXT ";
        SQL += ", status_code TEXT ";
        SQL += ", event_type_code TEXT ";
        SQL += ", template_code TEXT ";
        SQL += ", create_datetime DATE ";
        SQL += ", scheduled_date DATE ";
        SQL += ", event_status_code INTEGER ";
        SQL += ", question TEXT";
        SQL += ", question_type TEXT";
        SQL += ", answer_to_question TEXT";
        SQL += ", note_to_question TEXT";
        SQL += ", note_to_question_date DATE";
        SQL += ", photos_uri TEXT";
        SQL += ", resolution_note TEXT";
        SQL += ", status_internal_sync INTEGER ";
        SQL += ");";

        // A table that already exists makes execSQL throw SQLiteException. It is printed here, so
        // the upgrade still returns normally.
        try
        {
            db.execSQL(SQL);
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public int getVersion()
    {
        return 45;
    }
}
