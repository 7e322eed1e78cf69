/*
 * Converts T to text and back; parse may throw ParseException.
 */
package com.quaranix.activesafety.util;

import java.text.ParseException;

public interface TextAdapter<T> {
    String format(T data);
    T parse(String text) throws ParseException;
}
