/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.Query.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * Something that renders as SQL. Values are written as "?" placeholders.
 */
public interface Query {

    String getQuery();
}
