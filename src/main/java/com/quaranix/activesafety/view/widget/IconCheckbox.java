/*
 * Provides a checkbox made from an icon glyph and a text label, both built in code inside a styled
 * container. The checked state lives in one field. refresh draws the icon from that field, and a
 * click on either the icon or the label flips the field, redraws, and then notifies the listener.
 * XML attributes can change both icon strings and both child styles.
 */
package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public class IconCheckbox extends LinearLayout {

    private boolean  checked;
    /**
     * These are string resource ids, not text, and they are passed to setText(int) in refresh. The
     * defaults stay unless attributes replace them.
     */
    private int      checkedText = R.string.icon_check_square_icon;
    private int      uncheckedText = R.string.icon_square_icon;
    private OnCheckedChangeListener onCheckedChangeListener;
    private IconTextView itvCheckbox;
    private TextView     textView;

    public IconCheckbox(Context context) {
        super(context);
        checked = false;
        init(context, null);
    }

    /**
     * The attributes obtained here are read and recycled inside init.
     */
    public IconCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        init(context, context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconCheckbox, 0, 0));
    }

    public IconCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checked = false;
        init(context, context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconCheckbox, 0, 0));
    }

    private void init(Context context, TypedArray a) {
        // In the layout editor, init returns before any child views are made, and the TypedArray
        // is not read.
        if (isInEditMode()) return;

        String text = null;
        int checkboxStyle = R.style.icon_checkbox_default_checkbox;
        int textViewStyle = R.style.icon_checkbox_default_textview;

        try {
            if (a != null) {
                // Attributes are read by their index in the styleable: 0 is the checked icon, 1
                // the checkbox style, 2 the label, 3 the label style, and 4 the unchecked icon.
                text = a.getString(2);
                checkedText = a.getResourceId(0, checkedText);
                uncheckedText = a.getResourceId(4, uncheckedText);
                checkboxStyle = a.getResourceId(1, R.style.icon_checkbox_default_checkbox);
                textViewStyle = a.getResourceId(3, R.style.icon_checkbox_default_textview);
            }
        } finally {
            // Recycling sits in finally, so the TypedArray is released even if a read throws.
            if (a != null) a.recycle();
        }

        // Each child gets its style through a ContextThemeWrapper. The icon is added before the
        // label, which sets their order in the container.
        LinearLayout layout = new LinearLayout(new ContextThemeWrapper(context, R.style.icon_checkbox_container), null, 0);
        addView(layout);
        itvCheckbox = new IconTextView(new ContextThemeWrapper(context, checkboxStyle), null, 0);
        textView = new TextView(new ContextThemeWrapper(context, textViewStyle), null, 0);
        layout.addView(itvCheckbox);
        layout.addView(textView);

        // Passing null as text leaves the label empty. refresh must run after the icon view
        // exists, because it writes to that view.
        setText(text);
        refresh();

        // One listener serves both the icon and the label, so a tap on either toggles the box. The
        // state is flipped and redrawn before the listener is called, so isChecked already returns
        // the new value inside the callback.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                refresh();
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(IconCheckbox.this, checked);
                }
            }
        };
        itvCheckbox.setOnClickListener(listener);
        textView.setOnClickListener(listener);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changing the state from code redraws the icon but does not notify the listener. Only clicks
     * do.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        // Setting activated lets style selectors show the checked look as well as swapping the
        // glyph.
        itvCheckbox.setActivated(checked);
        itvCheckbox.setText(checked ? checkedText : uncheckedText);
    }

    public void setOnCheckedChangeListener (OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        itvCheckbox.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(IconCheckbox iconCheckbox, boolean isChecked);
    }

}
