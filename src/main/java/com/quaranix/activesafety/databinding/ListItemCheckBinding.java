/*
 * Wraps the inflated list_item_check row so callers reach its remove button, expandable product
 * section, two inner RelativeLayouts and active-row image through typed final fields instead of
 * repeated lookups. Both inflate overloads end in bind, which resolves every child once and builds
 * the instance through the private constructor; getRoot returns the RelativeLayout at the top of
 * the layout.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;

public final class ListItemCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ExpandableLayout elProduct;

  @NonNull
  public final RelativeLayout rlParent2;

  @NonNull
  public final RelativeLayout rlProduct2;

  @NonNull
  public final ImageView viewRowActive;

  private ListItemCheckBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRemove,
      @NonNull ExpandableLayout elProduct, @NonNull RelativeLayout rlParent2,
      @NonNull RelativeLayout rlProduct2, @NonNull ImageView viewRowActive) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.elProduct = elProduct;
    this.rlParent2 = rlParent2;
    this.rlProduct2 = rlProduct2;
    this.viewRowActive = viewRowActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument overload when the row belongs inside a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so parent only supplies layout params; attaching is a
    // separate step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that when a break leaves the block it still holds the
      // first ID that failed, which the message below then names.
      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.el_product;
      ExpandableLayout elProduct = ViewBindings.findChildViewById(rootView, id);
      if (elProduct == null) {
        break missingId;
      }

      id = R.id.rl_parent2;
      RelativeLayout rlParent2 = ViewBindings.findChildViewById(rootView, id);
      if (rlParent2 == null) {
        break missingId;
      }

      id = R.id.rl_product2;
      RelativeLayout rlProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (rlProduct2 == null) {
        break missingId;
      }

      id = R.id.view_row_active;
      ImageView viewRowActive = ViewBindings.findChildViewById(rootView, id);
      if (viewRowActive == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListItemCheckBinding((RelativeLayout) rootView, btnRemove, elProduct, rlParent2,
          rlProduct2, viewRowActive);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
