package com.quaranix.activesafety.util.date;

import com.quaranix.activesafety.util.TextAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A TextAdapter implementation for date processing.
 *  Wraps a DateFormat object and provides access to both the format() and parse() methods.
 */
public class DateFormatProcessor implements TextAdapter<Date> {

    /** The "local" format to be used when converting the Date object to/from a String. */
    private DateFormat outputFormat;

    /**
     * The DateFormat objects used when parsing a text value into an object.
     * Allows decoding of dates in multiple representations.
     */
    private DateFormat[] inputFormats;


    /**
     * @param userFormat
     *          the date pattern to be used when converting to/from Date objects.
     * @param generalFormats
     *          the list of date patterns to be used when parsing dates.
     */
    public DateFormatProcessor(String userFormat, String ... generalFormats) {
        // Output uses US month and day names.
        this(Locale.US, userFormat, generalFormats);
    }

    /**
     * @param locale
     *          the locale for the format and parse actions.
     * @param userFormat
     *          the date pattern to be used when converting to/from Date objects.
     * @param generalFormats
     *          the list of date patterns to be used when parsing dates.
     */
    public DateFormatProcessor(Locale locale, String userFormat, String ... generalFormats) {
        outputFormat = new SimpleDateFormat(userFormat, locale);
        outputFormat.setTimeZone(DateAdapterConstants.UNIVERSAL_TIME_ZONE);
        // With no generalFormats, parse() finds nothing to try and returns null without throwing.
        inputFormats = new SimpleDateFormat[generalFormats.length];
        for (int i = 0; i < inputFormats.length; i++) {
            inputFormats[i] = new SimpleDateFormat(generalFormats[i], Locale.US);   // input formats do not need to be locale dependant
            inputFormats[i].setTimeZone(DateAdapterConstants.UNIVERSAL_TIME_ZONE);
        }
    }

    public DateFormatProcessor(DateFormat out, DateFormat ... in) {
        // Copies the given formats, so later changes by the caller do not reach this instance.
        // Their time zones are kept as given, not forced to UTC.
        outputFormat = (DateFormat) out.clone();
        inputFormats = new DateFormat[in.length];
        for (int i = 0; i < inputFormats.length; i++) {
            inputFormats[i] = (DateFormat) in[i].clone();
        }
    }

    /**
     * Tries the patterns in array order, and the first one that parses wins, so earlier patterns
     * take precedence. When none match, the exception from the first pattern is thrown.
     */
    @Override
    public Date parse(String text) throws ParseException {
        ParseException firstException = null;
        Date result = null;

        /**
         * As soon as we get a hit, we can skip over the remaining formats.
         * The first exception is thrown only if no format matches.
         */
        for (DateFormat df : inputFormats) {
            try {
                /** We must use a clone because the DateFormat.parse() method is not thread safe. */
                Date h = ((DateFormat) df.clone()).parse(text);
                result = h;
                // Clearing this is what stops an earlier failure from being thrown after a later
                // pattern succeeds.
                firstException = null;
                break;
            } catch (ParseException e) {
                if (firstException == null) {
                    firstException = e;
                }
            }
        }

        if (firstException != null) {
            throw firstException;
        }

        return result;
    }

    @Override
    public String format(Date object) {
        /**
         * We must use a clone because the DateFormat.format() method is not thread safe.
         */
        return ((DateFormat) outputFormat.clone()).format(object);
    }
}
