/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.OperatorGroup.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND or OR, in the order added; each one's separator joins it to the one
 * before. Nested in another group or a WHERE, a clause is written in parentheses; a group with
 * no conditions is left out.
 */
public class OperatorGroup implements SQLOperator, Query {

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private boolean useParenthesis = true;

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * A group written without parentheses.
     */
    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup().setUseParenthesis(false);
    }

    public OperatorGroup setUseParenthesis(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
        return this;
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            conditions.add(condition);
            separators.add(separator);
        }
        return this;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add("OR", condition);
    }

    public OperatorGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        StringBuilder inner = new StringBuilder();
        appendConditions(inner, args);
        if (inner.length() == 0) {
            return;
        }
        query.append(useParenthesis ? "(" : "").append(inner).append(useParenthesis ? ")" : "");
    }

    /**
     * Appends the conditions without the surrounding parentheses.
     */
    void appendConditions(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            StringBuilder condition = new StringBuilder();
            conditions.get(i).appendConditionToQuery(condition, args);
            if (condition.length() == 0) {
                continue;
            }
            if (query.length() > 0) {
                query.append(" ").append(separators.get(i)).append(" ");
            }
            query.append(condition);
        }
    }

    /**
     * The conditions as SQL, with "?" for the values; empty when there are none.
     */
    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendConditions(query, new ArrayList<>());
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
