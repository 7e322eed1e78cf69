/*
 * Compound view that inflates view_mmm_spinner into itself and exposes the inner Spinner. Adapter,
 * item-selected listener and selection calls are forwarded straight to that Spinner. Each of the
 * three constructors runs createView, so the inner views exist before any forwarding method can be
 * called.
 */
package com.quaranix.activesafety.view.widget.NoDefaultSpinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public class Spinner3M extends RelativeLayout {
    private Spinner spinner;
    private IconTextView iconTextView;

    public Spinner3M(Context context) {
        super(context);
        createView(context);
    }

    public Spinner3M(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public Spinner3M(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createView(context);
    }

    private void createView(Context c) {
        // Passing this as the root attaches the layout's views as children of this RelativeLayout,
        // so the lookups below search that inflated tree.
        View v = inflate(c, R.layout.view_mmm_spinner, this);
        spinner = v.findViewById(R.id.internal_spinenr);
        iconTextView = v.findViewById(R.id.internal_iconText);
    }

    /**
     * Gives callers the inner Spinner for anything the forwarding methods below do not cover.
     */
    public Spinner getSpinner() {
        return spinner;
    }

    public SpinnerAdapter getAdapter() {
        return spinner.getAdapter();
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
        spinner.setOnItemSelectedListener(selectedListener);
    }

    public Object getSelectedItem() {
        return spinner.getSelectedItem();
    }

    public void setSelection(int selection) {
        spinner.setSelection(selection);
    }
}
