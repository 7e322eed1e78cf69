/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Insert.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Arrays;
import java.util.List;

/**
 * An INSERT of one row: the columns, then their values in the same order.
 */
public class Insert<TModel> extends BaseQueriable<TModel> {

    private IProperty[] columns = new IProperty[0];
    private Object[] values = new Object[0];

    public Insert(Class<TModel> table) {
        super(table);
    }

    public Insert<TModel> columns(IProperty... columns) {
        this.columns = columns;
        return this;
    }

    public Insert<TModel> values(Object... values) {
        this.values = values;
        return this;
    }

    @Override
    public Action getPrimaryAction() {
        return Action.INSERT;
    }

    @Override
    public void appendTo(StringBuilder query, List<Object> args) {
        query.append("INSERT INTO ").append(FlowManager.getTableName(getTable())).append("(");
        for (int i = 0; i < columns.length; i++) {
            query.append(i > 0 ? "," : "").append(columns[i].getNameAlias().getQuery());
        }
        query.append(") VALUES (");
        // Values become "?" parameters, whereas DBFlow escapes them into the SQL text; this stub
        // also skips DBFlow's check that values and columns match in number.
        for (int i = 0; i < values.length; i++) {
            query.append(i > 0 ? "," : "").append("?");
            args.add(Operator.plainValue(values[i]));
        }
        query.append(")");
    }

    @Override
    public String toString() {
        return getQuery() + " " + Arrays.toString(values);
    }
}
