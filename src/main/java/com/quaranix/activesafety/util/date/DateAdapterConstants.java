package com.quaranix.activesafety.util.date;

import java.util.TimeZone;

/**
 * Time zone and date patterns shared by the date adapters.
 */
public final class DateAdapterConstants {

    /**
     * Dates are exchanged with the server and formatted in UTC.
     */
    public static final TimeZone UNIVERSAL_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * ISO 8601 timepoints as the server sends them, tried in this order: with a numeric zone
     * offset, without one (read as UTC), then a date alone. Iso8601TimepointCallback first brings
     * other ISO 8601 spellings ("Z", "+01:00", fractions of a second) to these.
     */
    public static final String[] TIMESTAMP_INPUT_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    /**
     * Dates as shown to the user ("Jan 05, 2024"), or as an ISO 8601 date.
     */
    public static final String[] DATE_INPUT_FORMATS = {
            "MMM dd, yyyy",
            "yyyy-MM-dd"
    };

    private DateAdapterConstants() {
    }
}
