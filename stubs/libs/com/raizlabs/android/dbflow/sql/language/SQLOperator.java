/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.SQLOperator.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition or assignment of a query.
 */
public interface SQLOperator {

    /**
     * Appends this operator's SQL, with a "?" for each value, and its values, in the same order,
     * to args.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
