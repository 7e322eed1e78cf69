package com.quaranix.activesafety.util.date;

/**
 * Brings an ISO 8601 timepoint to the spelling the timestamp input formats read: a trailing "Z"
 * becomes "+0000", an offset "+01:00" becomes "+0100", and fractions of a second are dropped, so
 * "2024-01-05T10:20:30.1234567Z" reads as "2024-01-05T10:20:30+0000".
 */
public class Iso8601TimepointCallback implements DateAdapter.PreParseCallback {

    @Override
    public String onPreParse(String text) {
        if (text == null) {
            return null;
        }
        String result = text.trim();
        if (result.endsWith("Z") || result.endsWith("z")) {
            result = result.substring(0, result.length() - 1) + "+0000";
        }
        // A colon in the zone offset: "+01:00" at the end.
        result = result.replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
        // Fractions of a second after the seconds of the time.
        return result.replaceFirst("(T\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
    }
}
