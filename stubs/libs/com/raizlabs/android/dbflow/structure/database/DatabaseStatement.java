/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.structure.database.DatabaseStatement.
 */
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled statement; bind positions start at 1.
 */
public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindBlob(int index, byte[] value);

    void execute();

    /**
     * Returns the number of rows changed.
     */
    long executeUpdateDelete();

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    long executeInsert();

    long simpleQueryForLong();

    void close();

    default void bindStringOrNull(int index, String value) {
        if (value != null) {
            bindString(index, value);
        } else {
            bindNull(index);
        }
    }

    /**
     * Floating point numbers are bound as doubles, the others as longs.
     */
    default void bindNumberOrNull(int index, Number value) {
        if (value == null) {
            bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            bindDouble(index, value.doubleValue());
        } else {
            bindLong(index, value.longValue());
        }
    }

    /**
     * Binds a value by its type: null, a number, a byte[] or else its text.
     */
    default void bindObject(int index, Object value) {
        if (value == null) {
            bindNull(index);
        } else if (value instanceof Number) {
            bindNumberOrNull(index, (Number) value);
        } else if (value instanceof byte[]) {
            bindBlob(index, (byte[]) value);
        } else {
            bindString(index, value.toString());
        }
    }
}
