/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Where.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE, ORDER BY and LIMIT of a SELECT, DELETE or UPDATE. Conditions are joined in the
 * order added, each by its own AND or OR; with none, there is no WHERE.
 */
public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final BaseQueriable<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(BaseQueriable<TModel> whereBase) {
        super(whereBase.getTable());
        this.whereBase = whereBase;
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLOperator... conditions) {
        operatorGroup.andAll(conditions);
        return this;
    }

    /**
     * Adds a sort term after the ones already given.
     */
    public Where<TModel> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return orderBy(ascending ? property.asc() : property.desc());
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public Action getPrimaryAction() {
        return whereBase.getPrimaryAction();
    }

    @Override
    public void appendTo(StringBuilder query, List<Object> args) {
        whereBase.appendTo(query, args);
        StringBuilder conditions = new StringBuilder();
        // Condition values go into args and are bound as parameters when run, whereas DBFlow
        // escapes them and writes them into the SQL text, so getQuery() here shows "?" where
        // DBFlow shows the values.
        operatorGroup.appendConditionToQuery(conditions, args);
        if (conditions.length() > 0) {
            query.append(" WHERE ").append(conditions);
        }
        for (int i = 0; i < orderBys.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBys.get(i).getQuery());
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            query.append(" OFFSET ").append(offset);
        }
    }
}
