/*
 * Connects the change-substatus screen's views to a binding object that has no data variables. The
 * static id table tells mapBindings which array slot each view goes into. The constructor scans
 * the root once, passes the header include and four views to the superclass, then marks everything
 * dirty. Because nothing is bound, executeBindings only clears the dirty flags, and setVariable
 * stores nothing.
 */
package com.quaranix.activesafety.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.R;

public class ActivityChangeSubstatusBindingImpl extends ActivityChangeSubstatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array, and slot 0 is always the root
        // RelativeLayout, so the slots run 0 to 5.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.itv_bar_icon, 3);
        sViewsWithIds.put(R.id.tv_search_title, 4);
        sViewsWithIds.put(R.id.substatus_list, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChangeSubstatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array, which is the root plus the five mapped ids; a
        // larger id slot would fall outside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeSubstatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header slot holds the included layout's root view, so it is wrapped with
        // LayoutHeaderBinding.bind only when it was found. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? com.quaranix.activesafety.databinding.LayoutHeaderBinding.bind((View) bindings[1]) : null
            , (com.joanzapata.iconify.widget.IconTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it, so a later lookup
        // from the root finds the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes sure the first pending rebind actually runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 stands for a full rebind; any nonzero value makes
                // hasPendingBindings return true.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole binding pass here, because the layout
            // has no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    /**
     * The flags start as all ones when the field is initialised; the constructor's invalidateAll
     * then narrows them to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
