/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.QueryBuilder (only its static quoting
 * helpers).
 */
package com.raizlabs.android.dbflow.sql;

/**
 * Quoting of SQL identifiers with backticks.
 */
public class QueryBuilder {

    private static final char QUOTE = '`';

    /**
     * Wraps the name in backticks.
     */
    public static String quote(String name) {
        return QUOTE + name + QUOTE;
    }

    /**
     * Wraps the name in backticks unless it already is, so "id" and "`id`" both give "`id`".
     * "*" stays as it is.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        if (isQuoted(name) || "*".equals(name)) {
            return name;
        }
        return quote(name);
    }

    /**
     * Removes the surrounding backticks, if any: "`Product`" gives "Product".
     */
    public static String stripQuotes(String name) {
        if (name != null && isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    private static boolean isQuoted(String name) {
        return name.length() >= 2 && name.charAt(0) == QUOTE && name.charAt(name.length() - 1) == QUOTE;
    }
}
