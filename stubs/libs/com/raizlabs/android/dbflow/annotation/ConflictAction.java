/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.ConflictAction (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

/**
 * What SQLite does when a write breaks a constraint, as written after "OR".
 */
public enum ConflictAction {
    NONE,
    ROLLBACK,
    ABORT,
    FAIL,
    IGNORE,
    REPLACE
}
