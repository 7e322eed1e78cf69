/*
 * Stand-in for DBFlow 4.x's com.raizlabs.android.dbflow.annotation.Collate (no annotation processor runs
 * here: the model adapters are the checked-in *_Table classes).
 */
package com.raizlabs.android.dbflow.annotation;

/**
 * SQLite collating sequences, as written after COLLATE.
 */
public enum Collate {
    NONE,
    BINARY,
    NOCASE,
    RTRIM
}
