/*
 * Lets a ListView switch to measuring every row so that its height is the full content height,
 * which suits a list placed inside another scrolling container; when not expanded it measures like
 * a normal ListView. The flag is only read in onMeasure, so setExpanded takes effect on the next
 * layout pass.
 */
package com.quaranix.activesafety.view.widget.customContainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isExpanded()) {
            // largest size a MeasureSpec can carry, so the list measures all of its rows
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Copying the measured size into the layout params makes the parent lay the list out
            // at its full content height.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = getMeasuredWidth();
            params.height = getMeasuredHeight();
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
