/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Delete.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

/**
 * The DELETE part of a query; without a WHERE it deletes every row of the table.
 */
public class Delete implements Query {

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        return "DELETE";
    }
}
