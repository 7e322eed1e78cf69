/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.sql.language.IConditional.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

/**
 * A column expression that a condition can compare with, written as it is rather than bound as a
 * value.
 */
public interface IConditional extends Query {
}
