/*
 * Provides a RelativeLayout that can be checked, as list rows need, by adding the checked drawable
 * state when checked so that background selectors can react. Each real change of state also sets
 * the selected flag on its direct children.
 */
package com.quaranix.activesafety.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class SelectableLayout extends RelativeLayout implements Checkable {

    /**
     * The single state added to the drawable state when the layout is checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean checked;

    public SelectableLayout(Context context) {
        super(context, null);
    }

    public SelectableLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SelectableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Work is done only on a real change. The drawable state is rebuilt, and only direct
        // children are marked selected, not deeper descendants.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            for (int i = 0, len = getChildCount(); i < len; i++) {
                View view = getChildAt(i);
                view.setSelected(checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that the checked state can be merged in without the array
        // overflowing.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE_SET);
        }
        return states;
    }
}
