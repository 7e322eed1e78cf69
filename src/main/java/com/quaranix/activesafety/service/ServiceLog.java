/*
 * Writes breadcrumbs to the Crashlytics log with a "D/TAG: " prefix. The exception overload also
 * writes the message to logcat as an error and appends the full stack trace to the breadcrumb.
 */
package com.quaranix.activesafety.service;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Define Service Log
 */
public class ServiceLog {

    /**
     * Write logs
     */
    public static void writeLog(String TAG, String message) {
        FirebaseCrashlytics.getInstance().log("D/"+TAG+": "+message);
    }

    /**
     * Overload method to write log with TAG, message and exception
     */
    public static void writeLog(String TAG, String message, Exception e) {
        // When the exception or its message is null, nothing is written, not even the caller's
        // message.
        if (e != null && e.getMessage() != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Log.e(TAG, e.getMessage());
            FirebaseCrashlytics.getInstance().log("D/"+TAG+": "+message+"\n"+sw.toString());
        }
    }

    /**
     * Writes log separator
     */
    public static void writeLogSeparator() {
        String message = "**************************************************************************************************************************************";
        // An empty tag gives the breadcrumb the prefix "D/: " before the row of asterisks.
        ServiceLog.writeLog("", message);
    }
}
