/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Update.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

/**
 * The UPDATE part of a query.
 */
public class Update<TModel> implements Query {

    private final Class<TModel> table;

    public Update(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * The new values, each given as column.eq(value).
     */
    public Set<TModel> set(SQLOperator... conditions) {
        return new Set<>(this).conditions(conditions);
    }

    @Override
    public String getQuery() {
        return "UPDATE " + FlowManager.getTableName(table);
    }
}
