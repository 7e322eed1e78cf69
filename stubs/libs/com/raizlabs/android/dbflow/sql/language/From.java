/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.From.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * The FROM part of a SELECT or DELETE, with its joins.
 */
public class From<TModel> extends BaseModelQueriable<TModel> {

    private final Query queryBase;
    private final List<Join<?, TModel>> joins = new ArrayList<>();

    From(Query queryBase, Class<TModel> table) {
        super(table);
        this.queryBase = queryBase;
    }

    /**
     * Joins the table; the join's on(...) gives this From back.
     */
    public <TJoin> Join<TJoin, TModel> leftOuterJoin(Class<TJoin> table) {
        Join<TJoin, TModel> join = new Join<>(this, table, "LEFT OUTER JOIN");
        joins.add(join);
        return join;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        return where().orderBy(orderBy);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    @Override
    public Action getPrimaryAction() {
        return queryBase instanceof Delete ? Action.DELETE : Action.SELECT;
    }

    @Override
    public void appendTo(StringBuilder query, List<Object> args) {
        query.append(queryBase.getQuery()).append(" FROM ").append(FlowManager.getTableName(getTable()));
        for (Join<?, TModel> join : joins) {
            // Each join appends its ON values to args to be bound as parameters, whereas DBFlow
            // writes condition values into the SQL text itself.
            join.appendTo(query, args);
        }
    }
}
