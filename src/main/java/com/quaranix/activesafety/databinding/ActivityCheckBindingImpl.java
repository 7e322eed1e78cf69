/*
 * Implements the check screen binding, where the needSignature flag chooses whether btnComplete
 * reads label_sign or label_complete. Changes arrive through setVariable or setNeedSignature,
 * which set a dirty bit, notify observers and request a rebind. executeBindings later takes a
 * snapshot of the dirty bits under a lock, clears them, and writes the button text only when the
 * flag or a full rebind is pending. The only shared mutable state is mDirtyFlags, which is guarded
 * by this object's monitor.
 */
package com.quaranix.activesafety.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.R;

public class ActivityCheckBindingImpl extends ActivityCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 2 because slot 0 is the root and slot 1 is btnComplete, which is
        // not looked up by id in this table.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.el_profile, 3);
        sViewsWithIds.put(R.id.rl_body, 4);
        sViewsWithIds.put(R.id.tv_no_product, 5);
        sViewsWithIds.put(R.id.lv_checkout, 6);
        sViewsWithIds.put(R.id.rl_footer, 7);
        sViewsWithIds.put(R.id.btn_scan_ppe, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 covers slots 0 to 8, which is the highest slot, btnScanPpe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[8]
            , (com.andexert.expandablelayout.library.ExpandableLayout) bindings[3]
            , (bindings[2] != null) ? com.quaranix.activesafety.databinding.LayoutHeaderBinding.bind((View) bindings[2]) : null
            , (android.widget.ListView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // btnComplete's tag is cleared once mapping is done, because the binding writes its text
        // itself.
        this.btnComplete.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x2 is the full-rebind bit. It replaces any pending bits, and the 0x3
                // mask in executeBindings still catches it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 1 is the needSignature variable, the same id passed to notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (1 == variableId) {
            setNeedSignature((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNeedSignature(@Nullable java.lang.Boolean NeedSignature) {
        this.mNeedSignature = NeedSignature;
        synchronized(this) {
            // The bit is ORed in so that a full rebind that is already pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean needSignature = mNeedSignature;
        java.lang.String btnCompleteAndroidStringNeedSigna = null;

        // Text is recomputed when the variable changed (0x1) or after a full rebind (0x2). For
        // example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the button
        // gets its label.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read safeUnbox(needSignature)
                    boolean needSignatureBoolean0 = ViewDataBinding.safeUnbox(needSignature);


                    if((dirtyFlags & 0x3L) != 0) {
                        // safeUnbox turns a null flag into false, so an unset flag takes the 0x4
                        // branch and shows label_complete.
                        if(needSignatureBoolean0) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }


                    // read needSignature ? @string/label_sign : @string/label_complete
                    btnCompleteAndroidStringNeedSigna = needSignatureBoolean0 ? btnComplete.getResources().getString(R.string.label_sign) : btnComplete.getResources().getString(R.string.label_complete);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is set through the binding adapter rather than setText directly, with the
            // string chosen above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnComplete, btnCompleteAndroidStringNeedSigna);
        }
    }
    // 0x1L: needSignature changed, 0x2L: full rebind, 0x4L/0x8L: needSignature false/true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
