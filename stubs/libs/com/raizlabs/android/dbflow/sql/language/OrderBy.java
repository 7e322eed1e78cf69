/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.OrderBy.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * One ORDER BY term: a column, an optional collation and a direction (ascending unless told).
 */
public class OrderBy implements Query {

    private final IProperty property;
    private Collate collate;
    private boolean ascending = true;

    OrderBy(IProperty property) {
        this.property = property;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    public OrderBy collate(Collate collate) {
        this.collate = collate;
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(property.getQuery());
        if (collate != null && collate != Collate.NONE) {
            query.append(" COLLATE ").append(collate.name());
        }
        query.append(ascending ? " ASC" : " DESC");
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
