/*
 * Stands in for com.andexert.expandablelayout.library.ExpandableLayout (the ExpandableLayout
 * library by Andexert), which no registry serves. A RelativeLayout holding a header and, below
 * it, a content that opens and closes: both are layouts named in XML by app:el_headerLayout and
 * app:el_contentLayout (attrs in res/values/attrs_expandable_layout.xml), app:el_duration gives
 * the animation time in ms. A tap on the header toggles the content unless the header's own views
 * take the tap.
 */
package com.andexert.expandablelayout.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaranix.activesafety.R;

/**
 * Header with an expandable content below it; the content starts closed.
 */
public class ExpandableLayout extends RelativeLayout {

    private FrameLayout headerLayout;
    private FrameLayout contentLayout;
    private int duration;
    private boolean opened = false;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates the header and the content now, so that findViewById reaches their views as soon as
     * the layout is inflated.
     */
    private void init(Context context, AttributeSet attrs) {
        int headerId = 0;
        int contentId = 0;
        duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            headerId = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
            contentId = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            a.recycle();
        }

        headerLayout = new FrameLayout(context);
        headerLayout.setId(View.generateViewId());
        contentLayout = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerId != 0) {
            inflater.inflate(headerId, headerLayout, true);
        }
        if (contentId != 0) {
            inflater.inflate(contentId, contentLayout, true);
        }

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentLayout.setVisibility(View.GONE);
        addView(contentLayout, contentParams);

        headerLayout.setOnClickListener(v -> {
            if (opened) {
                hide();
            } else {
                show();
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Opens the content, growing it from nothing to its full height.
     */
    public void show() {
        if (opened) {
            return;
        }
        opened = true;
        contentLayout.setVisibility(View.VISIBLE);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        contentLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateContent(0, contentLayout.getMeasuredHeight(), false);
    }

    /**
     * Closes the content, shrinking it to nothing.
     */
    public void hide() {
        if (!opened) {
            return;
        }
        opened = false;
        animateContent(contentLayout.getHeight(), 0, true);
    }

    /**
     * Opens the content at once, without animation.
     */
    public void showInstant() {
        cancelAnimation();
        opened = true;
        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.requestLayout();
    }

    /**
     * Animates the content's height; at the end it wraps its views again, or is gone when closed.
     */
    private void animateContent(int from, int to, boolean goneAtEnd) {
        cancelAnimation();
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = from;
        contentLayout.requestLayout();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.height = (Integer) animation.getAnimatedValue();
            contentLayout.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setVisibility(goneAtEnd ? View.GONE : View.VISIBLE);
                contentLayout.requestLayout();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
