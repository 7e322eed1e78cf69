/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.property.IProperty.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

/**
 * A column or expression that can be selected or ordered by.
 */
public interface IProperty extends Query {

    /**
     * The same column, written with its table name in front.
     */
    IProperty withTable();

    NameAlias getNameAlias();

    /**
     * The model class whose table holds the column.
     */
    Class<?> getTable();

    OrderBy asc();

    OrderBy desc();
}
