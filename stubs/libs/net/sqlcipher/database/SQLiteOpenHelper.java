/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteOpenHelper. It does NOT encrypt:
 * it hands on to android.database.sqlite.SQLiteOpenHelper, and the passphrase given to
 * getWritableDatabase is accepted and ignored.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Opens a database file, creating or upgrading it to the given version through onCreate and
 * onUpgrade. The hook, if any, runs on each connection as it is configured.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;
    private final SQLiteDatabaseHook hook;
    private SQLiteDatabase current;

    public SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version,
            SQLiteDatabaseHook hook) {
        this.hook = hook;
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteDatabase database = wrap(db);
                if (SQLiteOpenHelper.this.hook != null) {
                    SQLiteOpenHelper.this.hook.preKey(database);
                    SQLiteOpenHelper.this.hook.postKey(database);
                }
                SQLiteOpenHelper.this.onConfigure(database);
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    /**
     * Opens the database for writing. The password is ignored: nothing is encrypted.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        try {
            return wrap(helper.getWritableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.convert(e);
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onConfigure(SQLiteDatabase db) {
    }

    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized void close() {
        helper.close();
        current = null;
    }

    /**
     * One wrapper per android database, so callbacks and callers share the same instance.
     */
    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (current == null || current.getAndroidDatabase() != db) {
            current = new SQLiteDatabase(db);
        }
        return current;
    }
}
