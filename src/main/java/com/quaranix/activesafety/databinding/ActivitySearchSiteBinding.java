/*
 * Binds the site search layout to typed fields. inflate builds the layout and passes its root to
 * bind, which resolves eight required views by id in a fixed order, starting with the included
 * header, and only then constructs the object. A missing view ends bind with a
 * NullPointerException naming the id, so every field of a returned instance is non-null.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Each public field is assigned once in the constructor and never reassigned, so a binding keeps
 * pointing at the views of the tree it was bound to.
 */
public final class ActivitySearchSiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final ListView lvLocations;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView siteSearchView;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvSiteNotFound;

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private ActivitySearchSiteBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvBarIcon,
      @NonNull ListView lvLocations, @NonNull RelativeLayout rlTitle,
      @NonNull LinearLayout searchBar, @NonNull SearchView siteSearchView,
      @NonNull TextView tvSearchTitle, @NonNull TextView tvSiteNotFound) {
    this.rootView = rootView;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.lvLocations = lvLocations;
    this.rlTitle = rlTitle;
    this.searchBar = searchBar;
    this.siteSearchView = siteSearchView;
    this.tvSearchTitle = tvSearchTitle;
    this.tvSiteNotFound = tvSiteNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySearchSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; the inflate call itself never
   * attaches, so layout params come from parent while the returned root stays the layout's own
   * view.
   */
  @NonNull
  public static ActivitySearchSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On break, id holds the first id whose lookup returned null; later lookups are never
    // attempted.
    missingId: {
      // The header is checked first here, so a layout missing both the header and the list reports
      // the header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's views are bound through LayoutHeaderBinding, giving a nested binding rather
      // than a raw View.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.lv_locations;
      ListView lvLocations = ViewBindings.findChildViewById(rootView, id);
      if (lvLocations == null) {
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

      id = R.id.site_search_view;
      SearchView siteSearchView = ViewBindings.findChildViewById(rootView, id);
      if (siteSearchView == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.tv_site_not_found;
      TextView tvSiteNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteNotFound == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; because the cast comes after the lookups, a wrong root
      // type surfaces as ClassCastException.
      return new ActivitySearchSiteBinding((RelativeLayout) rootView, binding_header, itvBarIcon,
          lvLocations, rlTitle, searchBar, siteSearchView, tvSearchTitle, tvSiteNotFound);
    }
    // Converts id into a readable resource name, for example one ending in id/lv_locations if the
    // list was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
