package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 *
 * The holder FlowManager.init looks up: it registers the type converters the model adapters ask
 * for, then the app's database, AppDatabase.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Registered before the database, whose adapters look them up in their constructors.
        putTypeConverter(Boolean.class, new BooleanConverter());
        putTypeConverter(Date.class, new DateConverter());
        new AppDatabaseAppDatabase_Database(this);
    }
}
