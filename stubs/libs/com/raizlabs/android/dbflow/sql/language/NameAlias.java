/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.NameAlias.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A name as written in SQL: quoted with backticks, or raw (for example "*").
 */
public class NameAlias implements Query {

    private final String name;
    private final boolean quoted;

    NameAlias(Builder builder) {
        name = builder.name;
        quoted = builder.quoted;
    }

    /**
     * A name that is written in backticks.
     */
    public static Builder builder(String name) {
        return new Builder(name, true);
    }

    /**
     * A name that is written exactly as given.
     */
    public static Builder rawBuilder(String name) {
        return new Builder(name, false);
    }

    /**
     * The name without quotes.
     */
    public String name() {
        return quoted ? QueryBuilder.stripQuotes(name) : name;
    }

    @Override
    public String getQuery() {
        return quoted ? QueryBuilder.quoteIfNeeded(name) : name;
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {

        private final String name;
        private final boolean quoted;

        Builder(String name, boolean quoted) {
            this.name = name;
            this.quoted = quoted;
        }

        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
