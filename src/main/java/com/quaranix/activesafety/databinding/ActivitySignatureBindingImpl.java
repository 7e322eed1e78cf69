/*
 * Concrete binding for activity_signature that keeps the caption text view in step with the
 * worker-name variable. Construction maps the inflated views into a six-slot array, hands the
 * views that have ids to the parent class and keeps the root and the caption itself. Setting the
 * name marks a dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * under the object's lock and reformats the caption when either bit is set; invalidateAll forces
 * that same path through the other bit.
 */
package com.quaranix.activesafety.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.R;

public class ActivitySignatureBindingImpl extends ActivitySignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array; slots 0 and 1, the root and the
        // caption, have no entry here.
        sViewsWithIds.put(R.id.signature_pad, 2);
        sViewsWithIds.put(R.id.rl_footer, 3);
        sViewsWithIds.put(R.id.btn_clear, 4);
        sViewsWithIds.put(R.id.btn_accept, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivitySignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a six-element array by slot, using this id table
        // for the views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is watched; slots 5, 4, 3 and 2 feed accept,
        // clear, footer and the signature pad, in the order of the parent's parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.github.gcacace.signaturepad.views.SignaturePad) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that was used to find this view while the views were mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root to this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules a first pass, so the caption is filled even if no name is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them; 0x2 alone passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested and executeBindings has not yet
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the worker name, the same id passed to notifyPropertyChanged below; any other id
        // leaves the binding alone and returns false.
        if (2 == variableId) {
            setWorkerName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkerName(@Nullable java.lang.String WorkerName) {
        this.mWorkerName = WorkerName;
        synchronized(this) {
            // ORs bit 0x1 into any bits already pending, so a rebind already scheduled also picks
            // up the new name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and resetting it under the lock means a setter that runs during
            // this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String workerName = mWorkerName;
        java.lang.String mboundView1AndroidStringSignatureVerificationSignatureOfWorkerName = null;
        // Either bit triggers the update; for example, flags 0x1 from setWorkerName give 0x1 & 0x3
        // = 1, so the caption is rebuilt from the string resource with the name as its format
        // argument.
        if ((dirtyFlags & 0x3L) != 0) {



                // read mboundView1.getResources().getString(R.string.signatureVerification_signature_of, workerName)
                mboundView1AndroidStringSignatureVerificationSignatureOfWorkerName = mboundView1.getResources().getString(R.string.signatureVerification_signature_of, workerName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter leaves the view alone when the new text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringSignatureVerificationSignatureOfWorkerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): workerName
        flag 1 (0x2L): null
    flag mapping end*/
}
