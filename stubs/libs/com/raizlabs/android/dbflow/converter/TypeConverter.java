/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.converter.TypeConverter.
 */
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model field type to the value stored in the database and back.
 *
 * @param <DataClass>  the stored type
 * @param <ModelClass> the field type
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
