/*
 * Binds the slide_activity_right_menu layout, a RelativeLayout root holding a list, two nested
 * RelativeLayouts and three text views. inflate creates the tree and passes its root to bind,
 * which looks up the six children in declaration order and stops at the first one missing. Only a
 * full set of matches yields a binding, so no caller ever sees a partly filled holder.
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

public final class SlideActivityRightMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvSideMenuOptions;

  @NonNull
  public final RelativeLayout rlLogoDrawer;

  @NonNull
  public final RelativeLayout rlSideMenuData;

  @NonNull
  public final TextView slideCompanyName;

  @NonNull
  public final TextView slideLocation;

  @NonNull
  public final TextView slideUserName;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each child view is non-null.
   */
  private SlideActivityRightMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvSideMenuOptions, @NonNull RelativeLayout rlLogoDrawer,
      @NonNull RelativeLayout rlSideMenuData, @NonNull TextView slideCompanyName,
      @NonNull TextView slideLocation, @NonNull TextView slideUserName) {
    this.rootView = rootView;
    this.lvSideMenuOptions = lvSideMenuOptions;
    this.rlLogoDrawer = rlLogoDrawer;
    this.rlSideMenuData = rlSideMenuData;
    this.slideCompanyName = slideCompanyName;
    this.slideLocation = slideLocation;
    this.slideUserName = slideUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so its layout_ size
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slide_activity_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideActivityRightMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null when no descendant carries the id, and that null sends
      // control to the throw.
      id = R.id.lv_side_menu_options;
      ListView lvSideMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (lvSideMenuOptions == null) {
        break missingId;
      }

      id = R.id.rl_logo_drawer;
      RelativeLayout rlLogoDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoDrawer == null) {
        break missingId;
      }

      id = R.id.rl_side_menu_data;
      RelativeLayout rlSideMenuData = ViewBindings.findChildViewById(rootView, id);
      if (rlSideMenuData == null) {
        break missingId;
      }

      id = R.id.slide_company_name;
      TextView slideCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (slideCompanyName == null) {
        break missingId;
      }

      id = R.id.slide_location;
      TextView slideLocation = ViewBindings.findChildViewById(rootView, id);
      if (slideLocation == null) {
        break missingId;
      }

      id = R.id.slide_user_name;
      TextView slideUserName = ViewBindings.findChildViewById(rootView, id);
      if (slideUserName == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout; bind applied to another view
      // type throws ClassCastException here.
      return new SlideActivityRightMenuBinding((RelativeLayout) rootView, lvSideMenuOptions,
          rlLogoDrawer, rlSideMenuData, slideCompanyName, slideLocation, slideUserName);
    }
    // Example: if rl_logo_drawer is absent, id still holds R.id.rl_logo_drawer and the message
    // ends "com.quaranix.activesafety:id/rl_logo_drawer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
