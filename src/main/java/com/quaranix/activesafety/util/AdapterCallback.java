/*
 * Callback that takes a value and returns one of the same type.
 */
package com.quaranix.activesafety.util;

public interface AdapterCallback<T> {
    T process(T t);
}
