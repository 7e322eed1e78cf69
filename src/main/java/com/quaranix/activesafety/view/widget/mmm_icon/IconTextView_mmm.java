/*
 * Turns icon markers in its text into glyphs. setText checks whether the text contains "iag" or
 * "fa", passes it through the matching Iconify_mmm compute method and sets the typeface for that
 * set; any other text is left unchanged. The "iag" check runs first, so text containing both
 * markers is treated as the iag set.
 */
package com.quaranix.activesafety.view.widget.mmm_icon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView_mmm extends TextView {

    public IconTextView_mmm(Context context) {
        super(context);
        init();
    }

    public IconTextView_mmm(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView_mmm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor the icon helpers are skipped and the current text is simply set
        // again.
        if (!isInEditMode()) {
            if (type_) {
                Iconify_mmm.addIcons_iag(this);
            } else {
                Iconify_mmm.addIcons_fa(this);
            }
        } else {
            setText(getText());
        }
    }

    private boolean type_ = false;  //false = FA    true = IAG
    public void setType_ (boolean type_){
        this.type_ = type_;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text.toString().contains("iag")){
            this.type_  =true;
            super.setText(Iconify_mmm.compute_iag(text), type);
            setTypeface(Iconify_mmm.getTypeface(getContext(), type_));
        } else  if (text.toString().contains("fa")) {
            this.type_  =false;
            super.setText(Iconify_mmm.compute_fa(text), type);
            setTypeface(Iconify_mmm.getTypeface(getContext(), type_));
        } else {
            super.setText(text, type);
        }
    }


}
