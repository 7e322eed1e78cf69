/*
 * Holds typed references to the views of the image gallery layout: the photo grid, the done and
 * take-photo buttons, the title row and footer, and the header as a nested LayoutHeaderBinding.
 * inflate builds R.layout.activity_image_gallery and passes the root to bind. bind checks each
 * required child ID in turn and throws NullPointerException naming the first one that is absent,
 * so a built instance holds no null field.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityImageGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final GridView gvImages;

  /**
   * Not a view: the header's child views are reached through this nested binding.
   */
  @NonNull
  public final LayoutHeaderBinding includeHeader;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvChecklistName;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed its
   * null check.
   */
  private ActivityImageGalleryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnTakePhoto, @NonNull GridView gvImages,
      @NonNull LayoutHeaderBinding includeHeader, @NonNull IconTextView itvBarIcon,
      @NonNull LinearLayout llFooter, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvChecklistName) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnTakePhoto = btnTakePhoto;
    this.gvImages = gvImages;
    this.includeHeader = includeHeader;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.rlTitle = rlTitle;
    this.tvChecklistName = tvChecklistName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the method gets the layout's own root; parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in id.
    int id;
    missingId: {
      // Checked in this order, so if btn_done and gv_images are both missing, the message names
      // btn_done.
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.gv_images;
      GridView gvImages = ViewBindings.findChildViewById(rootView, id);
      if (gvImages == null) {
        break missingId;
      }

      id = R.id.include_header;
      // The included header is found as a plain View and is wrapped by LayoutHeaderBinding.bind at
      // once, before the later IDs are checked.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_includeHeader = LayoutHeaderBinding.bind(includeHeader);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_checklist_name;
      TextView tvChecklistName = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root itself must be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ActivityImageGalleryBinding((RelativeLayout) rootView, btnDone, btnTakePhoto,
          gvImages, binding_includeHeader, itvBarIcon, llFooter, rlTitle, tvChecklistName);
    }
    // id still holds the ID of the failed lookup; getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
