/*
 * Vertical counterpart of the horizontal canvas scroller: it blocks scrolling while a pinch zoom
 * runs or while scrolling is disabled, and keeps focus from moving into its content. An outside
 * caller marks a pinch as started or ended through notifyScale, and onInterceptTouchEvent and
 * onTouchEvent consult that flag and the enable flag before handing events to ScrollView. A touch
 * on the view clears its focus and hides the soft keyboard.
 */
package com.quaranix.activesafety.view.widget.CanvasView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasScaleObserver;

import java.util.ArrayList;

public class CanvasVerticalScrollView extends ScrollView implements OnCanvasScaleObserver {
    private static final String TAG = CanvasVerticalScrollView.class.getCanonicalName();

    private boolean enableScrolling = true;
    private boolean isZooming = false;

    private void initialize(final Context context) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.hasFocus()) {
                    v.clearFocus();

                    if (!(v instanceof EditText)) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }

                // False lets ScrollView go on processing the same touch.
                return false;
            }
        });
    }

    public CanvasVerticalScrollView(Context context) {
        super(context);
        initialize(context);
    }

    public CanvasVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CanvasVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Claims focus was handled without moving it to a child, so no descendant is focused this
        // way.
        return true;
    }

    @Override
    public ArrayList<View> getFocusables(int direction) {
        // A fresh empty list per call means focus search never lands inside this view.
        return new ArrayList<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Because of short-circuit order, ScrollView never sees the event while zooming or
            // disabled and cannot begin a drag during a pinch.
            return !isZooming && isEnableScrolling() && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return !isZooming && isEnableScrolling() && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void notifyScale(Boolean isScaling) {
        // Unboxing the Boolean means a null argument throws.
        this.isZooming = isScaling;
    }

    @Override
    public void notifyChanged() {
    }

}
