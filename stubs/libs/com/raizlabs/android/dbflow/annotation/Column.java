/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.Column (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored as a column.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Column {
}
