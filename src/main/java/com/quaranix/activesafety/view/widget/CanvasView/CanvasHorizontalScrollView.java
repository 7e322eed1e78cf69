/*
 * Horizontal scroll view for the canvas that will not scroll while a pinch zoom is running or
 * while scrolling is turned off, and that keeps focus out of its content. The zooming flag is set
 * from outside through notifyScale at the start and end of a gesture, and both touch handlers
 * check it and the enable flag before passing the event to HorizontalScrollView. Touching the view
 * also drops its focus and hides the soft keyboard.
 */
package com.quaranix.activesafety.view.widget.CanvasView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasScaleObserver;

import java.util.ArrayList;

public class CanvasHorizontalScrollView extends HorizontalScrollView implements OnCanvasScaleObserver {
    private static final String TAG = CanvasHorizontalScrollView.class.getCanonicalName();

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

                // Returning false leaves the touch to the view's normal scroll handling.
                return false;
            }
        });
    }

    public CanvasHorizontalScrollView(Context context) {
        super(context);
        initialize(context);
    }

    public CanvasHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CanvasHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Reports focus as taken without giving it to any child, so children never gain focus
        // through this request.
        return true;
    }

    @Override
    public ArrayList<View> getFocusables(int direction) {
        // Each call returns a new empty list, so focus search finds nothing inside this view.
        return new ArrayList<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The short-circuit keeps the base class from seeing events while zooming or disabled,
            // so no drag starts in the middle of a pinch.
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
        // The Boolean is unboxed here, so passing null throws.
        this.isZooming = isScaling;
    }

    @Override
    public void notifyChanged() {
    }
}
