/*
 * Binds the item_list_search_checkbox layout, which uses the same check_icon and tv_title IDs as
 * item_list_search but has a CheckBox in place of the icon view. Callers inflate or bind a row,
 * then read checkIcon and tvTitle; getRoot returns the LinearLayout row itself.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ItemListSearchCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemListSearchCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSearchCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSearchCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; the root is attached by addView
    // afterwards when requested.
    View root = inflater.inflate(R.layout.item_list_search_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSearchCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_icon;
      // The lookup result is assigned to a CheckBox, so a view of another type under this ID
      // throws ClassCastException instead of reaching the null check.
      CheckBox checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemListSearchCheckboxBinding((LinearLayout) rootView, checkIcon, tvTitle);
    }
    // id still holds whichever lookup returned null, so the message carries that view's resource
    // name, ending in id/check_icon or id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
