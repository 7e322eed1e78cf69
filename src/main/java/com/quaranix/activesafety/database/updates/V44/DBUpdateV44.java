/*
 * Rebuilds the artifact table: it creates a ten-column table named temp, copies every artifact row
 * into it, drops artifact and renames temp to artifact. The result therefore takes temp's column
 * names and types.
 */
package com.quaranix.activesafety.database.updates.V44;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV44 implements DBUpdate
{
    /**
     * Name of the staging table; it must not already exist, because the CREATE TABLE has no IF NOT
     * EXISTS.
     */
    private static String TABLE_TEMP = "temp";

    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // rebuild the artifact table through a temporary copy
        String SQL = "CREATE TABLE " + TABLE_TEMP + " (";
        SQL += "artifcat_guid TEXT ";
        SQL += ", company_id INTEGER ";
        SQL += ", entity_table_id INTEGER ";
        SQL += ", entity_pk_id INTEGER ";
        SQL += ",notes TEXT ";
        SQL += ", artifact_type_id INTEGER ";
        SQL += ", file_content INTEGER ";
        SQL += ", file_name TEXT ";
        SQL += ",status VARCHAR(1) ";
        SQL += ", file_extension TEXT ";
        SQL += ");";
        db.execSQL(SQL);

        String INSERT = "INSERT INTO " + TABLE_TEMP;
        // SELECT * copies by position, so artifact must have exactly ten columns in temp's order,
        // or the insert fails or shifts values.
        INSERT += "  SELECT * FROM artifact";
        db.execSQL(INSERT);

        String DROP = "DROP TABLE IF EXISTS artifact";
        db.execSQL(DROP);

        String alter_name = "ALTER TABLE " + TABLE_TEMP + " RENAME TO artifact";
        db.execSQL(alter_name);

    }

    @Override
    public int getVersion()
    {
        return 44;
    }
}
