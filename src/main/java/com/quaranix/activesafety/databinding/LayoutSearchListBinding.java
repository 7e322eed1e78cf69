/*
 * Declares the data-binding base for the layout_search_list layout, exposing the list, the search
 * bar container and the search view as final fields. Every inflate and bind factory passes
 * R.layout.layout_search_list to a ViewDataBinding helper, which builds the object; the concrete
 * subclass LayoutSearchListBindingImpl supplies the rebinding logic. The overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;

public abstract class LayoutSearchListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView searchView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass in this
   * document passes 0.
   */
  protected LayoutSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, LinearLayout searchBar, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.searchBar = searchBar;
    this.searchView = searchView;
  }

  @NonNull
  public static LayoutSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes here, attachToRoot is handed straight to the helper, so
    // attaching is left to the inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data-binding runtime, which returns the
    // binding built for the inflated views.
    return ViewDataBinding.<LayoutSearchListBinding>inflateInternal(inflater, R.layout.layout_search_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false for attach, the inflated tree is not attached to anything and its
    // root layout params are not resolved.
    return ViewDataBinding.<LayoutSearchListBinding>inflateInternal(inflater, R.layout.layout_search_list, null, false, component);
  }

  public static LayoutSearchListBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind helper returns a general ViewDataBinding; the cast assumes the view really
    // comes from layout_search_list, which the layout id argument asks for.
    return (LayoutSearchListBinding)bind(component, view, R.layout.layout_search_list);
  }
}
