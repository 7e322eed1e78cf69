/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase. It does NOT encrypt:
 * every call is handed on to a plain android.database.sqlite.SQLiteDatabase, and the passphrase is
 * accepted and ignored. SQLCipher runs only on Android's own native libraries, which the JVM
 * build does not have.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteProgram;

import java.io.File;

/**
 * A database connection; failures are rethrown as {@link SQLiteException}.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * SQLCipher loads its native libraries here; the stand-in has none to load.
     */
    public static void loadLibs(Context context) {
    }

    /**
     * Opens the file, creating it when missing, then runs the hook. The password is ignored.
     */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, SQLiteDatabaseHook hook) {
        try {
            SQLiteDatabase db = new SQLiteDatabase(
                    android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
            if (hook != null) {
                hook.preKey(db);
                hook.postKey(db);
            }
            return db;
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    /**
     * The android database this one hands on to.
     */
    android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }

    public void execSQL(String sql) {
        try {
            database.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    public void execSQL(String sql, Object[] args) {
        try {
            database.execSQL(sql, args);
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    /**
     * Runs a statement as it is; SQLCipher uses it for its own PRAGMAs, which plain SQLite
     * ignores.
     */
    public void rawExecSQL(String sql) {
        execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return database.rawQuery(sql, selectionArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    /**
     * Runs a query whose arguments keep their types (Long, Double, String, byte[] or null), so
     * numbers are compared as numbers.
     */
    public Cursor rawQuery(String sql, Object[] args) {
        try {
            return database.rawQueryWithFactory((db, driver, editTable, query) -> {
                bindAll(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }, sql, null, null);
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    public SQLiteStatement compileStatement(String sql) {
        try {
            return new SQLiteStatement(database.compileStatement(sql));
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Like SQLCipher, a failed insert is reported as -1 rather than thrown.
        return database.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return database.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw convert(e);
        }
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void setVersion(int version) {
        database.setVersion(version);
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public String getPath() {
        return database.getPath();
    }

    public void close() {
        database.close();
    }

    /**
     * Binds each argument by its type at positions 1, 2, ...
     */
    static void bindAll(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }

    static SQLiteException convert(android.database.sqlite.SQLiteException e) {
        if (e instanceof SQLiteException) {
            return (SQLiteException) e;
        }
        return new SQLiteException(e.getMessage(), e);
    }
}
