/*
 * Binds the activity_menu_db layout into typed references. Its RelativeLayout root holds the
 * included header, two separator views, a ListView, a title container and its text. inflate
 * creates the tree, and bind resolves each id below the root in order. It builds the instance only
 * when all are present, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityMenuDbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * Typed only as View, so any view class in the layout satisfies this lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View headerSeparation1;

  @NonNull
  public final View headerSeparation2;

  @NonNull
  public final ListView listVMainMenu;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSearchTitle;

  private ActivityMenuDbBinding(@NonNull RelativeLayout rootView, @NonNull LayoutHeaderBinding header,
      @NonNull View headerSeparation1, @NonNull View headerSeparation2,
      @NonNull ListView listVMainMenu, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.header = header;
    this.headerSeparation1 = headerSeparation1;
    this.headerSeparation2 = headerSeparation2;
    this.listVMainMenu = listVMainMenu;
    this.rlTitle = rlTitle;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuDbBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind casts; with true it
    // would return the parent.
    View root = inflater.inflate(R.layout.activity_menu_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuDbBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after this block reports the one that
    // failed.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // LayoutHeaderBinding.bind resolves the views inside the included header; this method only
      // checks that the header exists.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.header_separation1;
      View headerSeparation1 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation1 == null) {
        break missingId;
      }

      id = R.id.header_separation2;
      View headerSeparation2 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation2 == null) {
        break missingId;
      }

      id = R.id.listV_main_menu;
      // A view found under this id that is not a ListView throws ClassCastException at this
      // assignment.
      ListView listVMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (listVMainMenu == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups passed; the cast needs the layout root to be a
      // RelativeLayout.
      return new ActivityMenuDbBinding((RelativeLayout) rootView, binding_header, headerSeparation1,
          headerSeparation2, listVMainMenu, rlTitle, tvSearchTitle);
    }
    // Only reached by a break. For example, a missing rl_title gives a message ending in
    // "com.quaranix.activesafety:id/rl_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
