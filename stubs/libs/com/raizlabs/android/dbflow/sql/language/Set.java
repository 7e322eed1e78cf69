/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Set.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * The SET part of an UPDATE; without a WHERE it changes every row of the table.
 */
public class Set<TModel> extends BaseQueriable<TModel> {

    private final Update<TModel> update;
    private final List<SQLOperator> assignments = new ArrayList<>();

    Set(Update<TModel> update) {
        super(update.getTable());
        this.update = update;
    }

    Set<TModel> conditions(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            assignments.add(condition);
        }
        return this;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    @Override
    public Action getPrimaryAction() {
        return Action.UPDATE;
    }

    @Override
    public void appendTo(StringBuilder query, List<Object> args) {
        query.append(update.getQuery()).append(" SET ");
        for (int i = 0; i < assignments.size(); i++) {
            if (i > 0) {
                query.append(",");
            }
            assignments.get(i).appendConditionToQuery(query, args);
        }
    }
}
