/*
 * Concrete binding for the inspection events layout. The static tables tell mapBindings which slot
 * of a six-element array each view fills, and the constructor hands those slots to the base
 * fields. The other methods keep a dirty-flag bitmask. No expression is evaluated here:
 * invalidation, pending checks, the lifecycle owner and execution are forwarded to the included
 * search list. Every later access to mDirtyFlags happens inside synchronized(this).
 */
package com.quaranix.activesafety.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityInspectionEventsBindingImpl extends ActivityInspectionEventsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, includes layout_search_list into slot 2, so that slot receives a
        // LayoutSearchListBinding rather than a View.
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_list"},
            new int[] {2},
            new int[] {com.quaranix.activesafety.R.layout.layout_search_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by ID fill these slots; slot 1 holds the header as a plain View, which the
        // constructor wraps.
        sViewsWithIds.put(com.quaranix.activesafety.R.id.header, 1);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.rl_title, 3);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.itv_bar_icon, 4);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.tv_title, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityInspectionEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInspectionEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? com.quaranix.activesafety.databinding.LayoutHeaderBinding.bind((View) bindings[1]) : null
            , (com.quaranix.activesafety.databinding.LayoutSearchListBinding) bindings[2]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so later bind calls on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which maps to no variable; setting it marks this binding dirty,
                // so hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable ID and stores nothing, reporting it as set.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded((com.quaranix.activesafety.databinding.LayoutSearchListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(com.quaranix.activesafety.databinding.LayoutSearchListBinding Included, int fieldId) {
        // 0 is the id for "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is the included flag; returning true tells the caller a rebind is
                    // needed, while other field IDs return false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before executing, so a change that arrives during execution sets
            // them again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): null
    flag mapping end*/
}
