/*
 * Wraps one inflated layout, holding a site text field, title row and included header, in a typed
 * object. inflate produces the view tree and calls bind. bind looks up seven required views in a
 * fixed order, turns the header into a nested LayoutHeaderBinding, and constructs the object only
 * if none is missing. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * All fields are final and set once by the private constructor, which bind calls only with
 * non-null views.
 */
public final class ActivitySearchSiteInspectionWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSite;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final RelativeLayout rlDepotSearch;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * Stores the views exactly as bind found them; no validation happens here.
   */
  private ActivitySearchSiteInspectionWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSite, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull RelativeLayout rlDepotSearch,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout searchBar,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.etSite = etSite;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.rlDepotSearch = rlDepotSearch;
    this.rlTitle = rlTitle;
    this.searchBar = searchBar;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached: no parent and nothing attached.
   */
  @NonNull
  public static ActivitySearchSiteInspectionWorkerBinding inflate(@NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSiteInspectionWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflated root, not the parent, is returned; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_search_site_inspection_worker, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSiteInspectionWorkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block is left either by the return at its end or by a break, and only a break reaches
    // the exception below.
    missingId: {
      // et_site is looked up first, so it is the id reported when the site field and later views
      // are all absent.
      id = R.id.et_site;
      EditText etSite = ViewBindings.findChildViewById(rootView, id);
      if (etSite == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as its own layout, and that nested binding is stored instead of the
      // raw View.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.rl_depot_search;
      RelativeLayout rlDepotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlDepotSearch == null) {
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

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivitySearchSiteInspectionWorkerBinding((RelativeLayout) rootView, etSite,
          binding_header, itvBarIcon, rlDepotSearch, rlTitle, searchBar, tvSearchTitle);
    }
    // getResourceName gives a name ending in id/<entry>, for example id/rl_depot_search when that
    // layout was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
