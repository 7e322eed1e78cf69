/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.Method.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * An SQL function applied to columns, for example LENGTH(`rfid`) or COUNT(*).
 */
public class Method extends Property<Object> {

    private final String methodName;
    private final IProperty[] arguments;

    public Method(String methodName, IProperty... arguments) {
        super(null, NameAlias.rawBuilder(methodName).build());
        this.methodName = methodName;
        this.arguments = arguments;
    }

    /**
     * COUNT of the columns, or COUNT(*) when none is given.
     */
    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(methodName).append("(");
        if (arguments.length == 0) {
            query.append("*");
        }
        for (int i = 0; i < arguments.length; i++) {
            query.append(i > 0 ? "," : "").append(arguments[i].getQuery());
        }
        return query.append(")").toString();
    }

    @Override
    public Method withTable() {
        return this;
    }
}
