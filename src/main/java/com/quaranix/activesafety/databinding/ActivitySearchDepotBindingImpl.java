/*
 * Concrete binding for the depot search layout. Static tables give each tagged view and the
 * included search list a slot in an array. The constructor fills the inherited fields from that
 * array and registers the included binding as the single observed field. A change to that binding
 * sets a dirty bit and requests a rebind, and executeBindings clears the flags and runs the
 * included binding's pending work. mDirtyFlags, guarded by this, is the shared state, and it
 * starts with every bit set, so bindings are pending from construction.
 */
package com.quaranix.activesafety.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySearchDepotBindingImpl extends ActivitySearchDepotBinding  {

    /**
     * Ten slots; the root at slot 0 contains one include of layout_search_list, whose binding is
     * stored at slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_list"},
            new int[] {2},
            new int[] {com.quaranix.activesafety.R.layout.layout_search_list});
        // The other ids take slots 1 and 3 to 9, matching the indices the private constructor
        // reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quaranix.activesafety.R.id.header, 1);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.rl_title, 3);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.itv_bar_icon, 4);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.tv_search_title, 5);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.ll_filter, 6);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.btn_filter, 7);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.tv_filter, 8);
        sViewsWithIds.put(com.quaranix.activesafety.R.id.tv_depot_not_found, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root once and returns a 10-element array filled according to both tables;
     * a view it does not find leaves its slot null.
     */
    public ActivitySearchDepotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchDepotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. header is wrapped only when slot 1 holds a
        // view, otherwise it is null, while included is cast straight from slot 2.
        super(bindingComponent, root, 1
            , (com.joanzapata.iconify.widget.IconButton) bindings[7]
            , (bindings[1] != null) ? com.quaranix.activesafety.databinding.LayoutHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (com.quaranix.activesafety.databinding.LayoutSearchListBinding) bindings[2]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Makes included local field 0, so its changes are routed to onFieldChange.
        setContainedBinding(this.included);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then stores this binding on root
        // so later lookups of the binding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything pending so the first rebind runs executeBindings.
        invalidateAll();
    }

    /**
     * Sets bit 1 (0x2) alone, replacing any pending bits, so mDirtyFlags becomes non-zero; the
     * included binding is invalidated as well before the rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    /**
     * Pending when this binding's flags are non-zero or the included binding has work of its own;
     * the lock covers only the read of mDirtyFlags.
     */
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

    /**
     * Stores nothing and reports true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Gives the included binding the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included binding, is tracked; any other id returns false and
     * triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded((com.quaranix.activesafety.databinding.LayoutSearchListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0 (0x1) and returns true, so the base class treats the change as needing
     * a rebind; other field ids are ignored.
     */
    private boolean onChangeIncluded(com.quaranix.activesafety.databinding.LayoutSearchListBinding IncludedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Flags are cleared under the lock before any work, so a change arriving during execution sets
     * them again rather than being lost; the only work is running the included binding's pending
     * bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
    flag mapping end*/
}
