/*
 * Formats dates as "MMM dd, yyyy" in the user's locale if its language is one of seven listed,
 * otherwise in US English. Parsing uses DATE_INPUT_FORMATS.
 */
package com.quaranix.activesafety.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class MMMSimpleTimeAdapter extends DateAdapter {

    public MMMSimpleTimeAdapter() {
        Set<String> locales = new TreeSet<String>();
        locales.add("en");
        locales.add("de");
        locales.add("es");
        locales.add("fr");
        locales.add("it");
        locales.add("pl");
        locales.add("pt");

        Locale userLocale = Locale.getDefault();
        // Only the language is matched, so any region of a listed language keeps the user's full
        // locale.
        userLocale = locales.contains(userLocale.getLanguage()) ? userLocale : Locale.US;

        // Replaces the inherited processor; output uses the chosen locale while input patterns
        // always parse with Locale.US.
        processor = new DateFormatProcessor(userLocale, "MMM dd, yyyy", DateAdapterConstants.DATE_INPUT_FORMATS);
    }

    @Override
    public String format(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting the zone after setTime keeps the same instant, so the Date passed on equals the
        // input.
        calendar.setTimeZone(TimeZone.getDefault());

        return super.format(calendar.getTime());
    }

    public String formatLocal(Date date) {
        // Only non-null dates go through restOffsetTime; null passes straight to format and
        // returns null.
        if(date != null) {
            return format(restOffsetTime(date));
        } else {
            return format(date);
        }
    }
}
