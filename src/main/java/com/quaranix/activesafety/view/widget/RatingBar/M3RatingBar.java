/*
 * A row of icon buttons acting as a whole-number star rating. drawChanges rebuilds one IconButton
 * per star from numStars, rating and the text and style resources, and every setter except the
 * listener setter calls it, so changes show at once. A tap on star n runs OnStarClick, which caps
 * n at max, re-marks the existing buttons in place without rebuilding, and notifies the listener
 * with fromUser true. setRating notifies with fromUser false and then rebuilds. The XML
 * constructors read the styleable values first, while the context-only constructor leaves every
 * value at its default.
 */
package com.quaranix.activesafety.view.widget.RatingBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.joanzapata.iconify.widget.IconButton;
import com.quaranix.activesafety.R;

public class M3RatingBar extends LinearLayout {
    private OnM3RatingBarChangedListener onM3RatingBarChangedListener;
    /**
     * All three counts default to zero, so until numStars is set the bar draws no buttons.
     */
    private int rating = 0;
    private int numStars = 0;
    private int max = 0;

    /**
     * Resource ids for the checked star text, the unchecked star text and the button theme; they
     * stay null under the context-only constructor until their setters run.
     */
    private Integer iconTextCheckRes;
    private Integer iconTextUncheckRes;
    private Integer iconButtonStyle;

    public M3RatingBar(Context context) {
        super(context);
        initiate(null);
    }

    public M3RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate(context.getTheme().obtainStyledAttributes(attrs, R.styleable.M3RatingBar,0, 0));
    }

    public M3RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initiate(context.getTheme().obtainStyledAttributes(attrs, R.styleable.M3RatingBar,0, 0));
    }

    private void initiate(TypedArray a) {
        // ViewGroups skip their own drawing by default; this turns drawing on for the layout.
        setWillNotDraw(false);
        setOnTouchListener(null);
        try {
            if (a != null) {
                // indices within the M3RatingBar styleable
                iconTextUncheckRes = a.getResourceId(2, 0);
                // Read order: 0 is the button style, 1 the checked text, 2 the unchecked text, 3
                // max, 4 the star count and 5 the initial rating; a missing attribute yields 0.
                iconTextCheckRes = a.getResourceId(1, 0);
                iconButtonStyle = a.getResourceId(0, 0);
                rating = a.getInteger(5, 0);
                numStars = a.getInteger(4, 0);
                max = a.getInteger(3, 0);
            }
        } finally {
            if (a != null) {
                // Recycling in finally returns the TypedArray even if a read throws, so nothing
                // may read from it after this block.
                a.recycle();
            }
        }
        drawChanges();
    }

    public void drawChanges() {
        // All children are discarded and recreated, so per-button state set elsewhere is lost on
        // every call.
        removeAllViews();

        for (int i = 0; i < numStars; i++) {
            // Each button is themed by wrapping the context with iconButtonStyle, and its click
            // handler carries the 1-based star value i + 1.
            IconButton ib = new IconButton(new ContextThemeWrapper(this.getContext(), this.iconButtonStyle), null, 0);
            ib.setText(getContext().getText(iconTextUncheckRes));
            ib.setOnClickListener(new OnStarClick(i + 1));
            // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the 1.0 weight is
            // honored and the stars share the free space equally.
            TableLayout.LayoutParams tblParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            ib.setLayoutParams(tblParams);

            // Example: rating 3 with 5 stars activates buttons 1 to 3 with the checked text and
            // leaves 4 and 5 unchecked.
            if (i+1 <= rating) {
                ib.setActivated(true);
                ib.setText(this.iconTextCheckRes);
            } else {
                ib.setActivated(false);
                ib.setText(this.iconTextUncheckRes);
            }
            addView(ib);
        }
    }


    /**
     * Click handler bound to one star; value is that star's 1-based position.
     */
    private class OnStarClick implements OnClickListener {
        public int value;

        public OnStarClick(int value) {
            this.value = value;
        }

        @Override
        public void onClick(View view) {
            // The tapped value is capped at max, so with max 3, tapping star 5 sets rating 3.
            rating = value > max ? max : value;
            // The loop bound is the smaller of the child count and numStars, which keeps
            // getChildAt within the existing children.
            for (int i = 0, size = getChildCount() < numStars ? getChildCount() : numStars; i < size; ++i) {
                IconButton ib = (IconButton) getChildAt(i);
                if (i + 1 <= rating) {
                    ib.setActivated(true);
                    ib.setText(iconTextCheckRes);
                } else {
                    ib.setActivated(false);
                    ib.setText(iconTextUncheckRes);
                }
            }

            if (onM3RatingBarChangedListener != null) {
                // fromUser is true because this path starts from a tap.
                onM3RatingBarChangedListener.onRatingChanged(M3RatingBar.this, rating, true);
            }
        }
    }

    /**
     * Touch variant of the star handler, with the same capping and re-marking as OnStarClick.
     */
    private class onStartTouch implements OnTouchListener {

        public int value;

        public onStartTouch(int value) {
            this.value = value;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            rating = value > max ? max : value;
            for (int i = 0, size = getChildCount() < numStars ? getChildCount() : numStars; i < size; ++i) {
                IconButton ib = (IconButton) getChildAt(i);
                if (i + 1 <= rating) {
                    ib.setActivated(true);
                    ib.setText(iconTextCheckRes);
                } else {
                    ib.setActivated(false);
                    ib.setText(iconTextUncheckRes);
                }
            }

            if (onM3RatingBarChangedListener != null) {
                onM3RatingBarChangedListener.onRatingChanged(M3RatingBar.this, rating, true);
            }
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still runs.
            return false;
        }
    }

    public void setOnM3RatingBarChangedListener(OnM3RatingBarChangedListener onM3RatingBarChangedListener) {
        this.onM3RatingBarChangedListener = onM3RatingBarChangedListener;
    }

    public int getRating() {
        return rating;
    }

    /**
     * The rating is stored without capping at max, the listener is told with fromUser false, and
     * only then are the buttons rebuilt.
     */
    public void setRating(int rating) {
        this.rating = rating;
        if (onM3RatingBarChangedListener != null) {
            onM3RatingBarChangedListener.onRatingChanged(this, rating, false);
        }
        drawChanges();
    }

    public int getNumStars() {
        return numStars;
    }

    /**
     * Each setter from here on rebuilds all buttons through drawChanges, so setting several values
     * in a row rebuilds once per call.
     */
    public void setNumStars(int numStars) {
        this.numStars = numStars;
        drawChanges();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        drawChanges();
    }

    public void setIconTextUncheckRes(Integer iconTextUncheckRes) {
        this.iconTextUncheckRes = iconTextUncheckRes;
        drawChanges();
    }

    public void setIconButtonStyle(Integer iconButtonStyle) {
        this.iconButtonStyle = iconButtonStyle;
        drawChanges();
    }

    public void setIconTextCheckRes(Integer iconTextCheckRes) {
        this.iconTextCheckRes = iconTextCheckRes;
        drawChanges();
    }
}
