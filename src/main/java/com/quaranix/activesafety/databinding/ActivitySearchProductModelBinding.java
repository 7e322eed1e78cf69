/*
 * Binds the product-model search layout, whose root is a RelativeLayout, exposing a header
 * binding, a search bar with a SearchView, a RecyclerView for results, a not-found message and
 * title views. inflate creates the tree and passes it on to bind, which callers with an existing
 * tree may also call directly. bind fetches the eight required descendants in order and throws at
 * the first one missing. The fields are final, so the binding always refers to the tree it was
 * built on.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivitySearchProductModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The included header's binding, so its inner views are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvItemsNotFound;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * Called only from bind, once every view has been found.
   */
  private ActivitySearchProductModelBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvBarIcon,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlTitle,
      @NonNull LinearLayout searchBar, @NonNull SearchView searchView,
      @NonNull TextView tvItemsNotFound, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.tvItemsNotFound = tvItemsNotFound;
    this.tvSearchTitle = tvSearchTitle;
  }

  /**
   * Returns the root as the RelativeLayout that bind cast it to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without container layout
   * parameters.
   */
  @NonNull
  public static ActivitySearchProductModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout parameters, and attaching happens by addView
   * afterwards; that call needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivitySearchProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_product_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is header, icon, list, title bar, search bar, search view, not-found text,
   * search title; the first absent one ends the block, and the RelativeLayout cast happens only
   * after all succeed.
   */
  @NonNull
  public static ActivitySearchProductModelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested header binding is built as soon as its view is found.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_items_not_found;
      TextView tvItemsNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsNotFound == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      return new ActivitySearchProductModelBinding((RelativeLayout) rootView, binding_header,
          itvBarIcon, recyclerView, rlTitle, searchBar, searchView, tvItemsNotFound, tvSearchTitle);
    }
    // id still names the failed lookup; for example, with recyclerView absent, the message carries
    // that resource's full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
