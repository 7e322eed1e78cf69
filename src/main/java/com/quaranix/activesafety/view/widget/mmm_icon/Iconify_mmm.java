package com.quaranix.activesafety.view.widget.mmm_icon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Icon markup of IconTextView_mmm: turns "{fa-name}" tokens into FontAwesome glyphs and
 * "{iag-name}" tokens into glyphs of the IAG icon font, and gives each set's typeface.
 */
public class Iconify_mmm {

    private static final String TAG = Iconify_mmm.class.getCanonicalName();

    /**
     * The FontAwesome font in the assets, the same file IconAutoCompleteEditText loads.
     */
    private static final String FA_FONT = "fontawesome_webfont.ttf";

    /**
     * A token is "{fa-name}" or "{iag-name}"; group 1 is the whole key, group 2 the set.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{((fa|iag)-[a-z0-9-]+)\\}");

    private static Typeface faTypeface;

    /**
     * Gives the view the FontAwesome typeface and replaces the FontAwesome tokens of its text.
     */
    public static void addIcons_fa(IconTextView_mmm textView) {
        textView.setTypeface(getTypeface(textView.getContext(), false));
        textView.setText(compute_fa(textView.getText()));
    }

    /**
     * Gives the view the IAG typeface and replaces the IAG tokens of its text.
     */
    public static void addIcons_iag(IconTextView_mmm textView) {
        textView.setTypeface(getTypeface(textView.getContext(), true));
        textView.setText(compute_iag(textView.getText()));
    }

    /**
     * Replaces every known "{fa-name}" token with its glyph, keeping the spans of the rest of the
     * text. For example "{fa-bars}" gives "\uf0c9"; an unknown name stays as written.
     */
    public static CharSequence compute_fa(CharSequence text) {
        return compute(text, "fa");
    }

    /**
     * The IAG font and its glyph table are not part of the app's sources and no text of the app
     * uses an IAG token, so "{iag-name}" tokens are left as written.
     */
    public static CharSequence compute_iag(CharSequence text) {
        return compute(text, "iag");
    }

    /**
     * The FontAwesome typeface (loaded once per process), or for IAG the default typeface, as
     * the IAG font does not ship with the app.
     */
    public static Typeface getTypeface(Context context, boolean iag) {
        if (iag) {
            return Typeface.DEFAULT;
        }
        if (faTypeface == null) {
            faTypeface = Typeface.createFromAsset(context.getAssets(), FA_FONT);
        }
        return faTypeface;
    }

    private static CharSequence compute(CharSequence text, String set) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = TOKEN.matcher(text);
        // Each token becomes one character, so a later match sits as many characters further left
        // in the builder as the earlier replacements removed.
        int removed = 0;
        while (matcher.find()) {
            Character glyph = set.equals(matcher.group(2)) ? glyph(set, matcher.group(1)) : null;
            if (glyph != null) {
                builder.replace(matcher.start() - removed, matcher.end() - removed, String.valueOf(glyph));
                removed += matcher.end() - matcher.start() - 1;
            }
        }
        return builder;
    }

    /**
     * The glyph of a key such as "fa-angle-down", or null when the set has no such icon.
     */
    private static Character glyph(String set, String key) {
        if (!"fa".equals(set)) {
            return null;
        }
        try {
            return FontAwesomeIcons.valueOf(key.replace('-', '_')).character();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Unknown icon " + key);
            return null;
        }
    }
}
