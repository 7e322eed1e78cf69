/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.Table (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class stored in a table of the given database.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * The database class (annotated with {@link Database}) the table belongs to.
     */
    Class<?> database();

    /**
     * The table name; empty means the class's simple name.
     */
    String name() default "";
}
