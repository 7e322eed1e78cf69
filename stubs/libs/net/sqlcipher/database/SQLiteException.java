/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteException. The stand-in
 * database classes throw it for the failures android.database.sqlite reports, so callers that
 * catch either type see them.
 */
package net.sqlcipher.database;

/**
 * A failure reported by the database.
 */
public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException() {
        super();
    }

    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
