/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.DatabaseUtils (only the member the app calls).
 * It hands on to android.database.DatabaseUtils.
 */
package net.sqlcipher;

/**
 * SQL text helpers.
 */
public class DatabaseUtils {

    /**
     * Wraps the text in single quotes and doubles any single quote inside it, as an SQL literal.
     */
    public static String sqlEscapeString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }
}
