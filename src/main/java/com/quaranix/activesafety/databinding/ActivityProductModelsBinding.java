/*
 * Declares the data-binding view holder for the activity_product_models layout, with final fields
 * for its buttons, list, header binding and text views, set once by the constructor. Each static
 * inflate and bind method leads into ViewDataBinding's inflateInternal or bind, using either the
 * default component or a given one. Those library calls return a concrete subclass of this type,
 * and that subclass does the actual view mapping.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Abstract because the object returned by inflate or bind is a subclass, which supplies the field
 * values through the protected constructor.
 */
public abstract class ActivityProductModelsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  protected ActivityProductModelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd, Button btnCancel, Button btnComplete, LayoutHeaderBinding header,
      IconTextView itvBarIcon, LinearLayout llFooter, RelativeLayout rlTitle,
      RecyclerView rvList, TextView tvEmpty, TextView tvTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields it must track for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityProductModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and hands the view to DataBindingUtil, which picks the
    // binding class registered for this layout id.
    return ViewDataBinding.<ActivityProductModelsBinding>inflateInternal(inflater, R.layout.activity_product_models, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the root comes back detached and without layout
    // params from a parent.
    return ViewDataBinding.<ActivityProductModelsBinding>inflateInternal(inflater, R.layout.activity_product_models, null, false, component);
  }

  public static ActivityProductModelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductModelsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind resolves the binding for this layout id, and the cast assumes the view
    // really was inflated from activity_product_models.
    return (ActivityProductModelsBinding)bind(component, view, R.layout.activity_product_models);
  }
}
