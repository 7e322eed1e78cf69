/*
 * Provides an autocomplete text field whose hint always starts with an icon glyph drawn in an icon
 * font loaded from the app's assets. Text is centered while the field is empty and starts at the
 * leading edge once typing begins. Pressing Back while there is text hides the soft keyboard.
 */
package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.quaranix.activesafety.util.CustomTypefaceSpan;

public class IconAutoCompleteEditText extends AutoCompleteTextView {

    /**
     * Static so that the typeface asset is loaded once and the span is shared by every instance.
     * The first init call creates it.
     */
    private static CustomTypefaceSpan fontAwesomeSpan;

    private String iconSearch = "\uf002";

    public IconAutoCompleteEditText(Context context) {
        super(context);
        init(context);
    }

    public IconAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (fontAwesomeSpan == null) {
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fontawesome_webfont.ttf");
            fontAwesomeSpan = new CustomTypefaceSpan("", typeFace);
        }

        // A hint set in XML is passed again through setHint(String) to add the icon. The contains
        // check stops a hint that already has the icon from getting a second one.
        if ((getHint() != null ? getHint().toString() : null) != null) {
            String hint = getHint().toString();
            if (!hint.contains(iconSearch)) setHint(hint);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // An empty field shows only the hint, so centering it centers the hint. Text that is typed
        // starts at the leading edge.
        if (text.length() == 0) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            setGravity(Gravity.START | Gravity.TOP);
        }
    }

    public void setHint(String hint) {
        // The hint becomes the icon, two spaces, and then the text. The icon font span covers only
        // the icon character or characters.
        SpannableStringBuilder ssb = new SpannableStringBuilder(iconSearch + "  " + hint);
        ssb.setSpan(fontAwesomeSpan, 0, iconSearch.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(Typeface.DEFAULT, iconSearch.length() + 1, iconSearch.length() + hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        super.setHint(ssb);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back hides the keyboard only when there is text, and the event is still passed to the
        // superclass in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && !getText().toString().isEmpty()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
