package com.quaranix.activesafety.util.date;

/**
 * An overall timepoint (time of day plus date), in the ISO 8601 format.
 */
public class Iso8601TimepointAdapter extends DateAdapter {

    public Iso8601TimepointAdapter() {
        // The output pattern ends with a numeric zone offset (Z). Iso8601TimepointCallback runs
        // before parsing.
        super("yyyy-MM-dd'T'HH:mm:ssZ", DateAdapterConstants.TIMESTAMP_INPUT_FORMATS);
        setPreParseCallback(new Iso8601TimepointCallback());
    }
}
