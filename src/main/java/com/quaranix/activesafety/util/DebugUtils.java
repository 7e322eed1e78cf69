/*
 * Keeps one app-wide debug flag in a static field, false until setDebugMode is called.
 */
package com.quaranix.activesafety.util;

public class DebugUtils {

    private static boolean debugMode;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        DebugUtils.debugMode = debugMode;
    }
}
