/*
 * Null-tolerant equality: true for the same reference, otherwise obj1.equals(obj2).
 */
package com.quaranix.activesafety.util;

public class ObjUtils {
    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }
}
