/*
 * Provides a horizontal scroll view that never hands focus to its children and can have its
 * scrolling switched off. Touching it clears any focus inside it and hides the soft keyboard. The
 * focus overrides leave focus search with nothing to find inside it and report that focus was
 * handled without focusing any child.
 */
package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class NonFocusingHorizontalScrollView extends HorizontalScrollView {

    /**
     * Checked on every touch event, so a change takes effect on the next touch.
     */
    private boolean enableScrolling = true;

    public NonFocusingHorizontalScrollView(Context context) {
        super(context);
        initialize(context);
    }

    public NonFocusingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public NonFocusingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(final Context context) {
        // The listener is attached to this scroll view, so v is always this view. clearFocus takes
        // focus off whichever child holds it, and the EditText check then passes, so the keyboard
        // is hidden. Returning false lets normal touch handling go on.
        setOnTouchListener(new OnTouchListener() {  // Remove the focus from components having it on touch
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.hasFocus()) {
                    v.clearFocus();
                    if (!(v instanceof EditText)) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return false;
            }

        });
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public ArrayList<View> getFocusables(int direction) {
        return new ArrayList<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is off, the view never intercepts touches, so children still receive
        // every touch, and the view itself ignores them as well.
        if (isEnableScrolling()) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnableScrolling()) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

}
