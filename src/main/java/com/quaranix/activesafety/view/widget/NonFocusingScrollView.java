/*
 * Works like the horizontal variant, but scrolls vertically. Touching it clears focus inside it
 * and hides the keyboard. Children are never given focus, and a flag can switch scrolling off,
 * after which the view neither intercepts nor handles touches.
 */
package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import java.util.ArrayList;

public class NonFocusingScrollView extends ScrollView {

    /**
     * Read on each touch event, so toggling it works mid-screen without a relayout.
     */
    private boolean enableScrolling = true;

    public NonFocusingScrollView(Context context) {
        super(context);
        initialize(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(final Context context) {
        // v is this scroll view, so whenever something inside had focus, focus is cleared and the
        // keyboard is hidden. Returning false does not consume the touch.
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
        // The && short-circuits, so when scrolling is off the superclass is never called, and the
        // event goes on to the children untouched.
        return isEnableScrolling() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is off, the view returns false without calling the superclass, so it does
        // not scroll or consume the touch.
        return isEnableScrolling() && super.onTouchEvent(event);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

}
