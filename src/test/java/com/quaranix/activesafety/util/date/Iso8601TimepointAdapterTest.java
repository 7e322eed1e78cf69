/*
 * Checks that the ISO 8601 adapter reads Z, colon offsets and a seven-digit fraction as one
 * instant, and writes UTC with a colonless offset.
 */
package com.quaranix.activesafety.util.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.ParseException;
import java.util.Date;

/**
 * Server timepoints, as the download readers parse them and the uploads write them.
 */
public class Iso8601TimepointAdapterTest {

    @Test
    public void readsEachServerSpellingAsTheSameInstantAndWritesItInUtc() throws ParseException {
        DateAdapter adapter = new Iso8601TimepointAdapter();
        // 2024-01-05T10:20:30Z
        Date instant = new Date(1704450030000L);

        assertEquals(instant, adapter.parse("2024-01-05T10:20:30Z"));
        assertEquals(instant, adapter.parse("2024-01-05T11:20:30+01:00"));
        // 05:20:30 at -05:00 is 10:20:30 UTC, and the test expects the fraction to leave the
        // instant on the whole second.
        assertEquals(instant, adapter.parse("2024-01-05T05:20:30.1234567-05:00"));
        assertEquals("2024-01-05T10:20:30+0000", adapter.format(instant));
        // parse must accept format's own output, so the two stay in step.
        assertEquals(instant, adapter.parse(adapter.format(instant)));
    }
}
