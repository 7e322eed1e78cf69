/*
 * Stands in for ch.boye.httpclientandroidlib.util.TextUtils of httpclientandroidlib (the Apache
 * HttpClient repackaging for Android), which no registry serves. Only isEmpty is called
 * (ActivityBaseInspection).
 */
package ch.boye.httpclientandroidlib.util;

/**
 * Text checks of httpclientandroidlib.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True when the text is null or has no characters.
     */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
