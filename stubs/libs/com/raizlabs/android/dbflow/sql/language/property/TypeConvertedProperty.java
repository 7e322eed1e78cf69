/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column stored through a type converter: values given in the model's type (V) are converted
 * to the stored type (T) before they are bound.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Gives the converter of a model class's column, looked up when a value is bound.
     */
    public interface TypeConverterGetter {

        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
            TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    private TypeConvertedProperty(Class<?> table, NameAlias nameAlias, boolean qualified,
            boolean convertToDB, TypeConverterGetter getter) {
        super(table, nameAlias, qualified);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    protected Operator<V> operator() {
        if (!convertToDB) {
            return Operator.op(this);
        }
        return Operator.op(this, () -> getter.getTypeConverter(getTable()));
    }

    @Override
    public TypeConvertedProperty<T, V> withTable() {
        return new TypeConvertedProperty<>(getTable(), getNameAlias(), true, convertToDB, getter);
    }
}
