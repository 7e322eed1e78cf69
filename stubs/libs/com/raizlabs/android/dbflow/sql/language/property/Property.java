/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.property.Property.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A column of a model's table, from which conditions and orderings are made. With
 * {@link #withTable()} it is written as `Table`.`column`; the table name is looked up when the
 * query is written.
 */
public class Property<T> implements IProperty, IConditional {

    private final Class<?> table;
    private final NameAlias nameAlias;
    private final boolean qualified;

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.builder(columnName).build());
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this(table, nameAlias, false);
    }

    protected Property(Class<?> table, NameAlias nameAlias, boolean qualified) {
        this.table = table;
        this.nameAlias = nameAlias;
        this.qualified = qualified;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Property<T> withTable() {
        // Unlike DBFlow, whose withTable builds a new NameAlias that carries the table name, this
        // stub keeps the same NameAlias and only marks the property qualified. The table name is
        // then looked up each time getQuery runs, and getNameAlias on the result still gives the
        // bare column.
        return new Property<>(table, nameAlias, true);
    }

    @Override
    public String getQuery() {
        if (qualified) {
            return QueryBuilder.quote(QueryBuilder.stripQuotes(FlowManager.getTableName(table))) + "." + nameAlias.getQuery();
        }
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /**
     * A new condition on this column.
     */
    protected Operator<T> operator() {
        return Operator.op(this);
    }

    public Operator<T> eq(T value) {
        return operator().eq(value);
    }

    public Operator<T> is(T value) {
        return operator().is(value);
    }

    public Operator<T> eq(IConditional conditional) {
        return operator().eq(conditional);
    }

    public Operator<T> notEq(T value) {
        return operator().notEq(value);
    }

    public Operator<T> notEq(IConditional conditional) {
        return operator().notEq(conditional);
    }

    public Operator<T> greaterThan(T value) {
        return operator().greaterThan(value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return operator().greaterThanOrEq(value);
    }

    public Operator<T> lessThan(T value) {
        return operator().lessThan(value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return operator().lessThanOrEq(value);
    }

    public Operator<T> like(String pattern) {
        return operator().like(pattern);
    }

    public Operator<T> notLike(String pattern) {
        return operator().notLike(pattern);
    }

    public Operator<T> isNull() {
        return operator().isNull();
    }

    public Operator<T> isNotNull() {
        return operator().isNotNull();
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<Object> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return operator().in(all, false);
    }

    public Operator<T> in(Collection<T> values) {
        return operator().in(values, false);
    }

    /**
     * The column's value is among the rows the sub-queries select.
     */
    public Operator<T> in(BaseModelQueriable firstQueriable, BaseModelQueriable... queriables) {
        List<Object> all = new ArrayList<>();
        all.add(firstQueriable);
        all.addAll(Arrays.asList(queriables));
        return operator().in(all, false);
    }

    @SafeVarargs
    public final Operator<T> notIn(T firstValue, T... values) {
        List<Object> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return operator().in(all, true);
    }

    public Operator<T> notIn(Collection<T> values) {
        return operator().in(values, true);
    }

    @Override
    public OrderBy asc() {
        return OrderBy.fromProperty(this).ascending();
    }

    @Override
    public OrderBy desc() {
        return OrderBy.fromProperty(this).descending();
    }
}
