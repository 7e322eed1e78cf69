/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteStatement. It hands on to
 * android.database.sqlite.SQLiteStatement and does not encrypt.
 */
package net.sqlcipher.database;

/**
 * A compiled statement; bind positions start at 1.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void execute() {
        try {
            statement.execute();
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.convert(e);
        }
    }

    /**
     * Returns the new row id, or -1 when nothing was inserted.
     */
    public long executeInsert() {
        try {
            return statement.executeInsert();
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.convert(e);
        }
    }

    /**
     * Returns the number of rows changed.
     */
    public int executeUpdateDelete() {
        try {
            return statement.executeUpdateDelete();
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.convert(e);
        }
    }

    public long simpleQueryForLong() {
        try {
            return statement.simpleQueryForLong();
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.convert(e);
        }
    }

    public void close() {
        statement.close();
    }
}
