/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Operator.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

/**
 * A condition on one column: a comparison, LIKE, IN or a NULL test. Values are bound as
 * parameters: a model value first goes through the column's type converter if it has one, then
 * Booleans become 1/0, Dates and Calendars their milliseconds and enums their names. A column
 * (an {@link IConditional}) is written as it is, and a sub-query in place.
 */
public class Operator<T> implements SQLOperator {

    private final IProperty column;
    private final Supplier<TypeConverter> typeConverter;
    private String operation;
    private Object value;
    private List<Object> values;
    private boolean convertValue;
    private Collate collation;

    Operator(IProperty column, Supplier<TypeConverter> typeConverter) {
        this.column = column;
        this.typeConverter = typeConverter;
    }

    /**
     * A condition on the column; typeConverter, if not null, gives the converter for its values.
     */
    public static <T> Operator<T> op(IProperty column, Supplier<TypeConverter> typeConverter) {
        return new Operator<>(column, typeConverter);
    }

    public static <T> Operator<T> op(IProperty column) {
        return new Operator<>(column, null);
    }

    private Operator<T> compare(String operation, Object value, boolean convertValue) {
        this.operation = operation;
        this.value = value;
        this.convertValue = convertValue;
        return this;
    }

    public Operator<T> eq(T value) {
        return compare("=", value, true);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> eq(IConditional conditional) {
        return compare("=", conditional, false);
    }

    public Operator<T> notEq(T value) {
        return compare("!=", value, true);
    }

    public Operator<T> notEq(IConditional conditional) {
        return compare("!=", conditional, false);
    }

    public Operator<T> greaterThan(T value) {
        return compare(">", value, true);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return compare(">=", value, true);
    }

    public Operator<T> lessThan(T value) {
        return compare("<", value, true);
    }

    public Operator<T> lessThanOrEq(T value) {
        return compare("<=", value, true);
    }

    /**
     * The pattern is bound as text, with no conversion.
     */
    public Operator<T> like(String pattern) {
        return compare(" LIKE ", pattern, false);
    }

    public Operator<T> notLike(String pattern) {
        return compare(" NOT LIKE ", pattern, false);
    }

    public Operator<T> isNull() {
        return compare(" IS NULL", null, false);
    }

    public Operator<T> isNotNull() {
        return compare(" IS NOT NULL", null, false);
    }

    /**
     * An empty collection matches no row.
     */
    public Operator<T> in(Collection<?> values, boolean not) {
        this.operation = not ? " NOT IN(" : " IN(";
        this.values = new ArrayList<>(values);
        this.convertValue = true;
        return this;
    }

    /**
     * Compares with the collation, for example NOCASE to ignore case.
     */
    public Operator<T> collate(Collate collation) {
        this.collation = collation;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column.getQuery()).append(operation);
        if (values != null) {
            boolean singleSubQuery = values.size() == 1 && values.get(0) instanceof BaseQueriable;
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    query.append(",");
                }
                Object item = values.get(i);
                if (item instanceof BaseQueriable && singleSubQuery) {
                    ((BaseQueriable<?>) item).appendTo(query, args);
                } else {
                    appendValue(query, args, item);
                }
            }
            query.append(")");
        } else if (!operation.startsWith(" IS ")) {
            appendValue(query, args, value);
        }
        if (collation != null && collation != Collate.NONE) {
            query.append(" COLLATE ").append(collation.name());
        }
    }

    private void appendValue(StringBuilder query, List<Object> args, Object item) {
        if (item instanceof IConditional) {
            query.append(((IConditional) item).getQuery());
        } else if (item instanceof BaseQueriable) {
            query.append("(");
            ((BaseQueriable<?>) item).appendTo(query, args);
            query.append(")");
        } else {
            query.append("?");
            args.add(toDatabaseValue(item));
        }
    }

    @SuppressWarnings("unchecked")
    private Object toDatabaseValue(Object item) {
        if (item != null && convertValue && typeConverter != null) {
            TypeConverter converter = typeConverter.get();
            if (converter != null) {
                item = converter.getDBValue(item);
            }
        }
        return plainValue(item);
    }

    /**
     * The value as SQLite stores it: null, a number, text or a byte[].
     */
    public static Object plainValue(Object item) {
        if (item == null || item instanceof Number || item instanceof String || item instanceof byte[]) {
            return item;
        } else if (item instanceof Boolean) {
            return ((Boolean) item) ? 1 : 0;
        } else if (item instanceof Date) {
            return ((Date) item).getTime();
        } else if (item instanceof Calendar) {
            return ((Calendar) item).getTimeInMillis();
        } else if (item instanceof Enum) {
            return ((Enum<?>) item).name();
        }
        return item.toString();
    }
}
