/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Join.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/**
 * A join of another table onto a From, on the given conditions.
 */
public class Join<TModel, TFromModel> {

    private final From<TFromModel> from;
    private final Class<TModel> table;
    private final String joinType;
    private final OperatorGroup onConditions = OperatorGroup.nonGroupingClause();

    Join(From<TFromModel> from, Class<TModel> table, String joinType) {
        this.from = from;
        this.table = table;
        this.joinType = joinType;
    }

    /**
     * The conditions, joined by AND, that match rows of the two tables.
     */
    public From<TFromModel> on(SQLOperator... conditions) {
        onConditions.andAll(conditions);
        return from;
    }

    void appendTo(StringBuilder query, List<Object> args) {
        query.append(" ").append(joinType).append(" ").append(FlowManager.getTableName(table));
        StringBuilder on = new StringBuilder();
        onConditions.appendConditionToQuery(on, args);
        if (on.length() > 0) {
            query.append(" ON ").append(on);
        }
    }
}
