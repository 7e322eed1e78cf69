/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.config.DatabaseHolder.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the database definitions and the type converters of an app. The generated subclass
 * registers them in its constructor.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseByTable = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseByClass = new LinkedHashMap<>();
    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseByTable.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseByClass.get(databaseClass);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(databaseByClass.values());
    }

    /**
     * Records the database a model's table lives in; called as a definition registers its
     * adapters.
     */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseByTable.put(table, databaseDefinition);
        databaseByClass.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    protected void putTypeConverter(Class<?> clazz, TypeConverter typeConverter) {
        typeConverters.put(clazz, typeConverter);
    }
}
