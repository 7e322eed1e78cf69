/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.Migration (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a migration that upgrades a database to the given version. The generated database
 * definition registers each one with addMigration.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Migration {

    int version();

    Class<?> database();
}
