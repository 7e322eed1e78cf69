/*
 * Declares the data-binding base for the depot search layout: public fields for its views plus
 * static factories, while a concrete subclass does the view mapping and change tracking. Each
 * inflate overload goes through ViewDataBinding.inflateInternal with the activity_search_depot
 * layout id. bind goes through ViewDataBinding's static bind with the same id. The default
 * component from DataBindingUtil is used unless a caller passes one to a deprecated overload.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public abstract class ActivitySearchDepotBinding extends ViewDataBinding {
  @NonNull
  public final IconButton btnFilter;

  /**
   * May be null; the implementation wraps the header only when its view was found.
   */
  @Nullable
  public final LayoutHeaderBinding header;

  /**
   * Binding of the included search-list layout, created during mapping rather than looked up by
   * id.
   */
  @Nullable
  public final LayoutSearchListBinding included;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDepotNotFound;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the implementation
   * passes 1, for included.
   */
  protected ActivitySearchDepotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconButton btnFilter, LayoutHeaderBinding header, LayoutSearchListBinding included,
      IconTextView itvBarIcon, LinearLayout llFilter, RelativeLayout rlTitle,
      TextView tvDepotNotFound, TextView tvFilter, TextView tvSearchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.header = header;
    this.included = included;
    this.itvBarIcon = itvBarIcon;
    this.llFilter = llFilter;
    this.rlTitle = rlTitle;
    this.tvDepotNotFound = tvDepotNotFound;
    this.tvFilter = tvFilter;
    this.tvSearchTitle = tvSearchTitle;
  }

  /**
   * Uses the default component; attachToRoot true needs a non-null root to attach to.
   */
  @NonNull
  public static ActivitySearchDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchDepotBinding>inflateInternal(inflater, R.layout.activity_search_depot, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, with the default component.
   */
  @NonNull
  public static ActivitySearchDepotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchDepotBinding>inflateInternal(inflater, R.layout.activity_search_depot, null, false, component);
  }

  /**
   * Wraps an already inflated activity_search_depot tree using the default component.
   */
  public static ActivitySearchDepotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchDepotBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, since the base bind returns the general ViewDataBinding type for the given
    // layout id.
    return (ActivitySearchDepotBinding)bind(component, view, R.layout.activity_search_depot);
  }
}
