package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ListItemPendingImageUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbUpload;

  @NonNull
  public final ImageView ivPendingImage;

  @NonNull
  public final ProgressBar pbFileProgress;

  @NonNull
  public final RelativeLayout rlPendingImageData;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvFilepath;

  private ListItemPendingImageUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbUpload, @NonNull ImageView ivPendingImage,
      @NonNull ProgressBar pbFileProgress, @NonNull RelativeLayout rlPendingImageData,
      @NonNull TextView tvFilename, @NonNull TextView tvFilepath) {
    this.rootView = rootView;
    this.cbUpload = cbUpload;
    this.ivPendingImage = ivPendingImage;
    this.pbFileProgress = pbFileProgress;
    this.rlPendingImageData = rlPendingImageData;
    this.tvFilename = tvFilename;
    this.tvFilepath = tvFilepath;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPendingImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // the caller must add it to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPendingImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the explicit addView below does the attaching,
    // which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.list_item_pending_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPendingImageUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // updated before each lookup, the error reports only the first absent view. For example, if
    // both cb_upload and tv_filepath are missing, only cb_upload is named.
    missingId: {
      id = R.id.cb_upload;
      // If a view under this ID exists but is not a CheckBox, the assignment throws
      // ClassCastException instead of taking the missing-ID path.
      CheckBox cbUpload = ViewBindings.findChildViewById(rootView, id);
      if (cbUpload == null) {
        break missingId;
      }

      id = R.id.iv_pending_image;
      ImageView ivPendingImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPendingImage == null) {
        break missingId;
      }

      id = R.id.pb_file_progress;
      ProgressBar pbFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFileProgress == null) {
        break missingId;
      }

      id = R.id.rl_pending_image_data;
      RelativeLayout rlPendingImageData = ViewBindings.findChildViewById(rootView, id);
      if (rlPendingImageData == null) {
        break missingId;
      }

      id = R.id.tv_filename;
      TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tv_filepath;
      TextView tvFilepath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilepath == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ListItemPendingImageUploadBinding((RelativeLayout) rootView, cbUpload,
          ivPendingImage, pbFileProgress, rlPendingImageData, tvFilename, tvFilepath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
