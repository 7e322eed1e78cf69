package com.quaranix.activesafety.util.date;

import com.quaranix.activesafety.util.TextAdapter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats and parses dates through a DateFormatProcessor, in UTC. Subclasses pick the patterns;
 * a pre-parse callback can bring the text to those patterns first. The static helpers move dates
 * between the device's local time and the same wall-clock time in UTC.
 */
public class DateAdapter implements TextAdapter<Date> {

    /**
     * Rewrites text before it is parsed.
     */
    public interface PreParseCallback {
        String onPreParse(String text);
    }

    protected DateFormatProcessor processor;

    private PreParseCallback preParseCallback;

    /**
     * For subclasses that set the processor themselves.
     */
    protected DateAdapter() {
    }

    /**
     * @param userFormat     the pattern dates are formatted with
     * @param generalFormats the patterns tried, in order, when parsing
     */
    public DateAdapter(String userFormat, String... generalFormats) {
        processor = new DateFormatProcessor(userFormat, generalFormats);
    }

    public void setPreParseCallback(PreParseCallback preParseCallback) {
        this.preParseCallback = preParseCallback;
    }

    @Override
    public String format(Date date) {
        return processor.format(date);
    }

    @Override
    public Date parse(String text) throws ParseException {
        if (preParseCallback != null) {
            text = preParseCallback.onPreParse(text);
        }
        return processor.parse(text);
    }

    /**
     * Today's local calendar date, at midnight UTC, in a UTC calendar: how the server writes a
     * day.
     */
    public static Calendar getTodayUniversal() {
        Calendar local = Calendar.getInstance();
        Calendar universal = Calendar.getInstance(DateAdapterConstants.UNIVERSAL_TIME_ZONE);
        universal.clear();
        universal.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return universal;
    }

    /**
     * From a UTC wall-clock time to the same wall-clock time in the device's zone: midnight UTC of
     * a day becomes local midnight of that day. Null stays null.
     */
    public static Date addOffsetTime(Date date) {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * From a local wall-clock time to the same wall-clock time in UTC (the reverse of
     * addOffsetTime): local midnight of a day becomes midnight UTC of that day, so formatting in
     * UTC shows the local day. Null stays null.
     */
    public static Date restOffsetTime(Date date) {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * restOffsetTime with the offset negated, which is addOffsetTime: a date at midnight UTC
     * becomes local midnight of the same day, so devices west of UTC do not show it on the day
     * before. Null stays null.
     */
    public static Date restOffsetTimeNegative(Date date) {
        return addOffsetTime(date);
    }
}
