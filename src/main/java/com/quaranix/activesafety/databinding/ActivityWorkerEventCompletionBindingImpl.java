/*
 * Concrete binding for the worker event completion layout. A static table maps each view id to a
 * slot. mapBindings fills a twelve-slot array, with slot 0 holding the RelativeLayout root, and
 * the private constructor passes the slots to the base constructor in that constructor's parameter
 * order. The layout has no variables or expressions, so the rebind cycle only sets and clears one
 * dirty bit: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.quaranix.activesafety.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.R;

public class ActivityWorkerEventCompletionBindingImpl extends ActivityWorkerEventCompletionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no include table. The header is found by id like any other view and is wrapped
        // in LayoutHeaderBinding in the constructor.
        sIncludes = null;
        // Each value is a slot in the array that mapBindings returns. For example, btn_complete
        // maps to 11 and is read back as bindings[11] for btnComplete. Slots 1–11 plus the root at
        // 0 give the count of 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.completion_title, 2);
        sViewsWithIds.put(R.id.completion_text, 3);
        sViewsWithIds.put(R.id.completion_text_models, 4);
        sViewsWithIds.put(R.id.completion_text3, 5);
        sViewsWithIds.put(R.id.extras, 6);
        sViewsWithIds.put(R.id.notes, 7);
        sViewsWithIds.put(R.id.photo, 8);
        sViewsWithIds.put(R.id.tv_photo, 9);
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.btn_complete, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWorkerEventCompletionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into the slot array first, then continues in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWorkerEventCompletionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers. For example,
        // completionText is slot 3 while completionText3 is slot 5. The header binding is built
        // only when slot 1 was found; otherwise null is passed. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , bindings[1] != null ? LayoutHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag before setRootTag ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding as having a pending pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones starting value. The lock is needed
                // because hasPendingBindings and executeBindings read and write the same field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and every variableId yields
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass, since there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
