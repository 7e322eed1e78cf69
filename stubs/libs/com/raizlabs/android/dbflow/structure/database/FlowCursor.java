/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.FlowCursor.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor with getters that fall back to a default when a column is absent from the result or
 * its value is NULL.
 */
public class FlowCursor extends CursorWrapper {

    private final Cursor cursor;

    private FlowCursor(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    public static FlowCursor from(Cursor cursor) {
        if (cursor instanceof FlowCursor) {
            return (FlowCursor) cursor;
        }
        return new FlowCursor(cursor);
    }

    private boolean hasValue(int index) {
        return index != -1 && !cursor.isNull(index);
    }

    public String getStringOrDefault(int index, String defValue) {
        return hasValue(index) ? cursor.getString(index) : defValue;
    }

    public String getStringOrDefault(String columnName) {
        return getStringOrDefault(cursor.getColumnIndex(columnName), null);
    }

    public String getStringOrDefault(String columnName, String defValue) {
        return getStringOrDefault(cursor.getColumnIndex(columnName), defValue);
    }

    public int getIntOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getInt(index) : 0;
    }

    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? Integer.valueOf(cursor.getInt(index)) : defValue;
    }

    public long getLongOrDefault(String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? cursor.getLong(index) : 0L;
    }

    public Long getLongOrDefault(String columnName, Long defValue) {
        int index = cursor.getColumnIndex(columnName);
        return hasValue(index) ? Long.valueOf(cursor.getLong(index)) : defValue;
    }

    /**
     * Any non-zero integer reads as true.
     */
    public boolean getBoolean(int index) {
        // Any non-zero value reads as true in this stub, whereas DBFlow's FlowCursor reads only 1
        // as true.
        return cursor.getInt(index) != 0;
    }
}
