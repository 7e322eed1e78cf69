/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.BaseQueriable.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement of the query language that can be run. Its values are bound as parameters. Without
 * a wrapper, it runs on the database of its table.
 */
public abstract class BaseQueriable<TModel> implements Query {

    /**
     * What kind of statement a query is.
     */
    public enum Action {
        SELECT,
        INSERT,
        UPDATE,
        DELETE
    }

    private final Class<TModel> table;

    protected BaseQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * Appends the statement's SQL, with a "?" for each value, and the values to args.
     */
    public abstract void appendTo(StringBuilder query, List<Object> args);

    public abstract Action getPrimaryAction();

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendTo(query, new ArrayList<>());
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    protected DatabaseWrapper getWritableDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    /**
     * Runs a SELECT and returns its cursor; any other statement is executed and gives null.
     */
    public FlowCursor query() {
        return query(getWritableDatabase());
    }

    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        if (getPrimaryAction() != Action.SELECT) {
            execute(databaseWrapper);
            return null;
        }
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendTo(query, args);
        return databaseWrapper.rawQueryWithArgs(query.toString(), args.toArray());
    }

    public void execute() {
        execute(getWritableDatabase());
    }

    /**
     * Runs the statement; a SELECT is run and its rows dropped.
     */
    public void execute(DatabaseWrapper databaseWrapper) {
        if (getPrimaryAction() == Action.SELECT) {
            FlowCursor cursor = query(databaseWrapper);
            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
            }
            return;
        }
        executeStatement(databaseWrapper);
    }

    /**
     * Runs an INSERT, UPDATE or DELETE; returns the new row id for an INSERT and the number of
     * rows changed otherwise.
     */
    long executeStatement(DatabaseWrapper databaseWrapper) {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendTo(query, args);
        DatabaseStatement statement = databaseWrapper.compileStatement(query.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindObject(i + 1, args.get(i));
            }
            return getPrimaryAction() == Action.INSERT ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * The first column of the first row as a number, 0 when there is no row: the count of a
     * SELECT COUNT(*).
     */
    public long count() {
        return count(getWritableDatabase());
    }

    public long count(DatabaseWrapper databaseWrapper) {
        FlowCursor cursor = query(databaseWrapper);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether {@link #count()} is above 0.
     */
    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    /**
     * The same statement, to be run on the transaction queue.
     */
    public AsyncQuery<TModel> async() {
        return new AsyncQuery<>(this);
    }
}
