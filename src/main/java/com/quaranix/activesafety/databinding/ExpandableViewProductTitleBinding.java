/*
 * Binds the views of the expandable_view_product_title layout: an image, two icon views, text
 * views for name, description, area and serial, and two RelativeLayout containers. inflate creates
 * the view tree, and bind resolves every child id in order, stopping at the first absent one and
 * throwing an exception that names it. One container, the header, is the root view itself rather
 * than a child, so it is taken by cast and not by id. As a result the root is stored twice.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ExpandableViewProductTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvOption;

  @NonNull
  public final ImageView ivProduct;

  /**
   * Refers to the same object as rootView, so this field and getRoot are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlProductHeader;

  @NonNull
  public final RelativeLayout rlProductTitle;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSerial;

  /**
   * Receives the root twice, once as rootView and once as rlProductHeader; both come from the same
   * cast in bind.
   */
  private ExpandableViewProductTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView itvOption,
      @NonNull ImageView ivProduct, @NonNull RelativeLayout rlProductHeader,
      @NonNull RelativeLayout rlProductTitle, @NonNull TextView tvArea,
      @NonNull TextView tvProductDescription, @NonNull TextView tvProductName,
      @NonNull TextView tvSerial) {
    this.rootView = rootView;
    this.itvBarIcon = itvBarIcon;
    this.itvOption = itvOption;
    this.ivProduct = ivProduct;
    this.rlProductHeader = rlProductHeader;
    this.rlProductTitle = rlProductTitle;
    this.tvArea = tvArea;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvSerial = tvSerial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableViewProductTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewProductTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent; a
    // requested attach is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_view_product_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableViewProductTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of lookups decides which id an error names. With iv_product and tv_serial both
    // missing, the exception names iv_product, and nothing after it is looked up.
    missingId: {
      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_option;
      IconTextView itvOption = ViewBindings.findChildViewById(rootView, id);
      if (itvOption == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // The header is the root, so it is cast instead of searched for and can never trigger the
      // missing-view error. A root that is not a RelativeLayout throws ClassCastException here,
      // before rl_product_title and the later ids are checked.
      RelativeLayout rlProductHeader = (RelativeLayout) rootView;

      id = R.id.rl_product_title;
      RelativeLayout rlProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_product_description;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_serial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both root fields end up pointing at the
      // same view.
      return new ExpandableViewProductTitleBinding((RelativeLayout) rootView, itvBarIcon, itvOption,
          ivProduct, rlProductHeader, rlProductTitle, tvArea, tvProductDescription, tvProductName,
          tvSerial);
    }
    // This is reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
