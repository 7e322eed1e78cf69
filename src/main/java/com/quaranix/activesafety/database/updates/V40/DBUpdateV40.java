/*
 * Creates the product_depot_type lookup table and gives product_depot a product_depot_type_id
 * column that holds one of its ids. No foreign key constraint is declared, so the two tables are
 * linked by value only.
 */
package com.quaranix.activesafety.database.updates.V40;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

public class DBUpdateV40 implements DBUpdate
{
    @Override
    public void update(Context context, SQLiteDatabase db)
    {
        // create product_depot_type table
        String SQL = "CREATE TABLE product_depot_type (";
        SQL +="id INTEGER PRIMARY KEY ";
        SQL +=", name TEXT ";
        SQL +=", status VARCHAR(1) ";
        SQL +=");";
        // The CREATE TABLE has no IF NOT EXISTS, so running this step a second time throws here.
        db.execSQL(SQL);

        // add new column to product_depot table
        db.execSQL("ALTER TABLE product_depot ADD COLUMN product_depot_type_id INTEGER ");


    }

    @Override
    public int getVersion()
    {
        return 40;
    }
}
