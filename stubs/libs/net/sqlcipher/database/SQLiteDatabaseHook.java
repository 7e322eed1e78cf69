/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabaseHook. SQLCipher calls it
 * around keying a database; the stand-in does no keying and calls both methods when the database
 * is configured, before it is used.
 */
package net.sqlcipher.database;

/**
 * Callbacks run on each database connection as it is opened.
 */
public interface SQLiteDatabaseHook {

    /**
     * Runs before the key would be applied.
     */
    void preKey(SQLiteDatabase database);

    /**
     * Runs after the key would have been applied.
     */
    void postKey(SQLiteDatabase database);
}
