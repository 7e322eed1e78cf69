/*
 * Counts the days from today to a schedule date and checks dates against a year limit.
 */
package com.quaranix.activesafety.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils {

    public static Long getDaysFromScheduleDate(Date scheduleDate) {
        if (scheduleDate == null) {
            return null;
        }
        Date todayDate = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        // raw offset from UTC in whole hours
        int offsetFromUTC = cal.getTimeZone().getRawOffset() / 3600000;
        // Moves the schedule date back by the raw zone offset, which ignores DST, before both
        // dates are truncated to local midnight.
        long differenceInMillis = DateComparator.differenceInMillisOnlyDate(todayDate, scheduleDate, offsetFromUTC);
        // Rounds instead of truncating, so a 23-hour or 25-hour day around a DST change still
        // counts as one day.
        return Math.round(differenceInMillis / (1000D * 60D * 60D * 24D));
    }

    public static boolean lessThen2100Year(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        return year < 2100;
    }
}
