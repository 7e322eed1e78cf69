/*
 * Static helpers that compare Date values or subtract them after putting them into calendars, some
 * of them truncated to midnight by setOnlyDate. Differences are d2 minus d1 in milliseconds, and
 * milliSecondToDays turns those into whole days.
 */
package com.quaranix.activesafety.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateComparator {

    public static int compareInUTC(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        c1.setTimeZone(TimeZone.getTimeZone("UTC"));
        c2.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Calendar.compareTo compares instants, so the UTC zone set above does not change the
        // result.
        return c1.compareTo(c2);
    }


    public static int compareOnlyDateInUTC(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeZone(TimeZone.getTimeZone("UTC"));
        c2.setTimeZone(TimeZone.getTimeZone("UTC"));
        c1.setTime(d1);
        c2.setTime(d2);
        // Truncation happens in UTC, so two instants on the same UTC day compare as 0 even if they
        // fall on different local days.
        setOnlyDate(c1);
        setOnlyDate(c2);
        return c1.compareTo(c2);
    }

    /**
     * Clears the time-of-day fields in whatever zone the calendar already has and changes the
     * argument in place.
     */
    public static void setOnlyDate(Calendar c1) {
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
    }

    public static long differenceInMillis(Date d1, Date d2){
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeZone(TimeZone.getTimeZone("UTC"));
        c2.setTimeZone(TimeZone.getTimeZone("UTC"));
        c1.setTime(d1);
        c2.setTime(d2);
        return c2.getTimeInMillis() - c1.getTimeInMillis();
    }

    public static long differenceInMillisOnlyDate(Date d1, Date d2){
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeZone(TimeZone.getTimeZone("UTC"));
        c2.setTimeZone(TimeZone.getTimeZone("UTC"));
        c1.setTime(d1);
        c2.setTime(d2);
        setOnlyDate(c1);
        setOnlyDate(c2);
        return c2.getTimeInMillis() - c1.getTimeInMillis();
    }

    /**
     * Uses default-zone calendars and moves only d2 back by offset hours before truncating; for
     * example, with offset 2, d2 at 01:00 local becomes 23:00 of the previous day.
     */
    public static long differenceInMillisOnlyDate(Date d1, Date d2, int offset){
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        c2.add(Calendar.HOUR, -offset);
        setOnlyDate(c1);
        setOnlyDate(c2);
        return c2.getTimeInMillis() - c1.getTimeInMillis();
    }

    public static long milliSecondToDays(long milliSeconds){
        // Integer division truncates toward zero, so 1.5 days of milliseconds gives 1 and -1.5
        // days gives -1.
        return milliSeconds/(1000 * 60 * 60 * 24);
    }
}
