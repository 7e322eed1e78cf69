/*
 * Reads every row, or the row count, of a table that the caller names by its DBFlow model class.
 */
package com.quaranix.activesafety.database;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

public class AdapterAllData {

    @SuppressWarnings("unused")
    private static final String TAG = AdapterAllData.class.getCanonicalName();

    public AdapterAllData() {

    }

    /**
     * Runs SELECT * on the model's table. A non-null cursor is moved to its first row, and
     * moveToFirst returns false when the table is empty. The caller must close the returned
     * cursor.
     */
    public Cursor getTableX(Class tabName) {
        Cursor cursor = SQLite.select()
                .from(tabName)
                .query();
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Runs SELECT COUNT(*). Any exception is printed and 0 is returned, so 0 can mean an empty
     * table or a failed query.
     */
    public long countRow(Class tabName){
        long count = 0;
        try {
            count = new Select(Method.count()).from(tabName).count();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
