/*
 * Binds layout_item_site_node, a RelativeLayout row with two IconTextViews and a TextView for the
 * node's value. bind checks icon_arrow, icon_checked and node_value in that order and builds the
 * holder only when all three exist. Otherwise it throws, naming the first one absent.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class LayoutItemSiteNodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView iconArrow;

  @NonNull
  public final IconTextView iconChecked;

  @NonNull
  public final TextView nodeValue;

  private LayoutItemSiteNodeBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView iconArrow, @NonNull IconTextView iconChecked,
      @NonNull TextView nodeValue) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.iconChecked = iconChecked;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSiteNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSiteNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflated root is added to parent by addView, so parent must
    // then be non-null; otherwise the row is returned unattached.
    View root = inflater.inflate(R.layout.layout_item_site_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSiteNodeBinding bind(@NonNull View rootView) {
    int id;
    // The break-out block keeps the success path linear: there are three lookups, and each one
    // ends the block on null with id set to the ID just tried.
    missingId: {
      id = R.id.icon_arrow;
      IconTextView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_checked;
      IconTextView iconChecked = ViewBindings.findChildViewById(rootView, id);
      if (iconChecked == null) {
        break missingId;
      }

      id = R.id.node_value;
      TextView nodeValue = ViewBindings.findChildViewById(rootView, id);
      if (nodeValue == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all children are found, so a wrong root type
      // surfaces as ClassCastException, not as a missing-ID error.
      return new LayoutItemSiteNodeBinding((RelativeLayout) rootView, iconArrow, iconChecked,
          nodeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
