/*
 * Binds the grid_item_image layout, whose RelativeLayout root must contain an IconTextView and an
 * ImageView. inflate builds the view tree, optionally adds it to a parent, and hands it to bind.
 * bind checks both IDs in order and either returns the binding or throws, naming the first missing
 * ID.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class GridItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under itv_gallery must be an IconTextView, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final IconTextView itvGallery;

  @NonNull
  public final ImageView ivGallery;

  private GridItemImageBinding(@NonNull RelativeLayout rootView, @NonNull IconTextView itvGallery,
      @NonNull ImageView ivGallery) {
    this.rootView = rootView;
    this.itvGallery = itvGallery;
    this.ivGallery = ivGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching happens below, so bind
    // receives the RelativeLayout itself.
    View root = inflater.inflate(R.layout.grid_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemImageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // If both views are missing, itv_gallery is reported, since it is checked first.
      id = R.id.itv_gallery;
      IconTextView itvGallery = ViewBindings.findChildViewById(rootView, id);
      if (itvGallery == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a RelativeLayout.
      return new GridItemImageBinding((RelativeLayout) rootView, itvGallery, ivGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
