/*
 * Schema step 25, run on the SQLCipher database, that recreates product with the column list and
 * constraints written out here while keeping its rows.
 */
package com.quaranix.activesafety.database.updates.V25;

import android.content.Context;

import com.quaranix.activesafety.database.updates.meta.DBUpdate;

import net.sqlcipher.database.SQLiteDatabase;

// Rebuilds the product table through a temporary copy

public class DBUpdateV25 implements DBUpdate {
    /**
     * The four statements must run in this order. SELECT * copies by position, so product must
     * hold exactly the 28 columns of product_temp in the same order, or the insert fails. A
     * repeated unique_id or product_id likewise breaks the primary key or UNIQUE rule. A failing
     * statement throws before the drop, so product is not removed.
     */
    @Override
    public void update(Context context, SQLiteDatabase db) {

        // Backup Table
        db.execSQL("CREATE TABLE product_temp (" +
            "unique_id VARCHAR(36) PRIMARY KEY, " +
            "product_id INTEGER UNIQUE, " +
            "rfid  VARCHAR(256)  , " +
            "company_id  INTEGER , " +
            "serial_number  VARCHAR(256)  , " +
            "type_id INTEGER , " +
            "type_name VARCHAR(200) , " +
            "model_id INTEGER , " +
            "model_name VARCHAR(200) , " +
            "site_id INTEGER , " +
            "site_name VARCHAR(200) , " +
            "division_id INTEGER , " +
            "division_name VARCHAR(200) , " +
            "manufactured_date  DATETIME , " +
            "end_service_date  DATETIME , " +
            "decommission_date DATETIME , " +
            "create_datetime  DATETIME , " +
            "check_list_user_name  VARCHAR(200) , " +
            "check_list_result  INTEGER , " +
            "check_list_date  DATETIME , " +
            "status  INTEGER , " +
            "first_use_date  DATETIME , " +
            "custody_id  INTEGER , " +
            "owner_id  INTEGER , " +
            "person_id  INTEGER , " +
            "active_ind  VARCHAR(1), " +
            " event_status_id  INTEGER, " +
            " status_internal_sync  INTEGER " +
            "  " +
            ");");

        // Copy the data
        db.execSQL("INSERT INTO product_temp SELECT * FROM product");

        // Delete table
        db.execSQL("DROP TABLE IF EXISTS product");

        // Rename the copy to the original table name
        db.execSQL("ALTER TABLE product_temp RENAME TO product");
    }

    @Override
    public int getVersion() {
        return 25;
    }
}
