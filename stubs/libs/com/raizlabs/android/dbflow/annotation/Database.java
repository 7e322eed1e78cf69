/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.Database (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class that names a database and its schema version. Kept at run time: the database
 * file is named from it when the configuration gives no name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {

    String name() default "";

    int version();
}
