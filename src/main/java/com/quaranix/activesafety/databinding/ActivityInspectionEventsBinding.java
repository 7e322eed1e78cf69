/*
 * Declares the data-binding form of the inspection events screen. Its public fields hold the
 * header, the included search list, the bar icon, the title row and its text, and the protected
 * constructor sets them once. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_inspection_events. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public abstract class ActivityInspectionEventsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * A full binding for the included search list, not a view; ActivityInspectionEventsBindingImpl
   * runs its pending bindings from its own executeBindings.
   */
  @NonNull
  public final LayoutSearchListBinding included;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track;
   * ActivityInspectionEventsBindingImpl passes 1, for the included search list.
   */
  protected ActivityInspectionEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeaderBinding header, LayoutSearchListBinding included, IconTextView itvBarIcon,
      RelativeLayout rlTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.included = included;
    this.itvBarIcon = itvBarIcon;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityInspectionEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInspectionEventsBinding>inflateInternal(inflater, R.layout.activity_inspection_events, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInspectionEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No root and not attached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInspectionEventsBinding>inflateInternal(inflater, R.layout.activity_inspection_events, null, false, component);
  }

  @NonNull
  public static ActivityInspectionEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionEventsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns a ViewDataBinding, so this cast expects the view to have been inflated from
    // this layout.
    return (ActivityInspectionEventsBinding) bind(component, view, R.layout.activity_inspection_events);
  }
}
