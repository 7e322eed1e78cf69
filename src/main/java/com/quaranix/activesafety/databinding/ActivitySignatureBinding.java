/*
 * Declares the view fields and the bindable worker-name property for the activity_signature
 * data-binding layout, and leaves change tracking and text updates to a subclass through the
 * abstract setter. Each static inflate and bind overload ends in ViewDataBinding's inflateInternal
 * or bind with this layout's id. The overloads that take no component pass DataBindingUtil's
 * default component.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.quaranix.activesafety.R;

public abstract class ActivitySignatureBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final SignaturePad signaturePad;

  /**
   * Backing value of the worker-name variable; the subclass's setter writes it, and getWorkerName
   * returns it as is, null until a value is set.
   */
  @Bindable
  protected String mWorkerName;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the view arguments
   * are the ones the subclass pulls out of the inflated hierarchy.
   */
  protected ActivitySignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, Button btnClear, LinearLayout rlFooter, SignaturePad signaturePad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnClear = btnClear;
    this.rlFooter = rlFooter;
    this.signaturePad = signaturePad;
  }

  /**
   * Abstract; ActivitySignatureBindingImpl stores the value, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setWorkerName(@Nullable String workerName);

  @Nullable
  public String getWorkerName() {
    return mWorkerName;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signature, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it; with a non-null root and
    // attachToRoot true the new view is added to that root.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_signature, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the returned root is left detached.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, null, false, component);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by view and layout id and is typed generically, hence the
    // cast.
    return (ActivitySignatureBinding)bind(component, view, R.layout.activity_signature);
  }
}
