/*
 * Declares the data-binding holder for the change-substatus layout, with a header binding, an
 * icon, a title container, a RecyclerView and a TextView as fields. Because it is abstract, it is
 * never constructed directly. The static inflate and bind methods instead ask ViewDataBinding to
 * create and wire the concrete instance for R.layout.activity_change_substatus, using
 * DataBindingUtil's default component unless one is given.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public abstract class ActivityChangeSubstatusBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView substatusList;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * Called by subclasses; _localFieldCount is passed through to ViewDataBinding, which sizes its
   * tracking of observable local fields from it.
   */
  protected ActivityChangeSubstatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding header, IconTextView itvBarIcon, RelativeLayout rlTitle,
      RecyclerView substatusList, TextView tvSearchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.rlTitle = rlTitle;
    this.substatusList = substatusList;
    this.tvSearchTitle = tvSearchTitle;
  }

  @NonNull
  public static ActivityChangeSubstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and forwards to the deprecated four-argument overload, which
    // performs the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeSubstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal honors attachToRoot itself, unlike the view-binding classes here, which
    // attach by hand.
    return ViewDataBinding.<ActivityChangeSubstatusBinding>inflateInternal(inflater, R.layout.activity_change_substatus, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeSubstatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeSubstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeSubstatusBinding>inflateInternal(inflater, R.layout.activity_change_substatus, null, false, component);
  }

  @NonNull
  public static ActivityChangeSubstatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeSubstatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library's bind returning the binding registered for this layout id.
    return (ActivityChangeSubstatusBinding)bind(component, view, R.layout.activity_change_substatus);
  }
}
