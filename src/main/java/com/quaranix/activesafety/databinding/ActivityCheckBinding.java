/*
 * Declares typed references to the check screen's views and a bindable needSignature flag that a
 * concrete subclass turns into UI updates. The static inflate and bind overloads all route through
 * ViewDataBinding using the activity_check layout. The ones without a component argument fill in
 * DataBindingUtil's default component. Each factory returns the concrete subclass cast to this
 * type, so callers only ever see this abstract class.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;

public abstract class ActivityCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnScanPpe;

  @NonNull
  public final ExpandableLayout elProfile;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ListView lvCheckout;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final TextView tvNoProduct;

  /**
   * This is null until setNeedSignature is called, and the getter returns it unchanged. The
   * binding pass unboxes it safely, so null behaves like false.
   */
  @Bindable
  protected Boolean mNeedSignature;

  protected ActivityCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnComplete, Button btnScanPpe, ExpandableLayout elProfile,
      LayoutHeaderBinding header, ListView lvCheckout, RelativeLayout rlBody,
      LinearLayout rlFooter, TextView tvNoProduct) {
    // The local field count is the number of observable fields the subclass tracks; the check
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnScanPpe = btnScanPpe;
    this.elProfile = elProfile;
    this.header = header;
    this.lvCheckout = lvCheckout;
    this.rlBody = rlBody;
    this.rlFooter = rlFooter;
    this.tvNoProduct = tvNoProduct;
  }

  /**
   * The subclass stores the value, flags it dirty and requests a rebind, so the view updates on
   * the next binding pass rather than during this call.
   */
  public abstract void setNeedSignature(@Nullable Boolean needSignature);

  @Nullable
  public Boolean getNeedSignature() {
    return mNeedSignature;
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, so custom
    // binding adapters registered there still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_check and returns the binding attached to the new
    // root, honouring attachToRoot for the given parent.
    return ViewDataBinding.<ActivityCheckBinding>inflateInternal(inflater, R.layout.activity_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout params from a parent are not applied
    // until the caller adds the view.
    return ViewDataBinding.<ActivityCheckBinding>inflateInternal(inflater, R.layout.activity_check, null, false, component);
  }

  public static ActivityCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_check layout; otherwise the lookup cannot produce
    // this binding type and the cast is meaningless.
    return (ActivityCheckBinding)bind(component, view, R.layout.activity_check);
  }
}
