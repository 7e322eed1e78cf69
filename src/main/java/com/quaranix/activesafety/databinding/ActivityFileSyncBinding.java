/*
 * Binds the file sync screen layout to typed view references. Inflation from
 * R.layout.activity_file_sync always ends in bind. bind looks up nine required views by id,
 * including two list views and a plain separator View, and builds an immutable holder for them.
 * The header is turned into a nested LayoutHeaderBinding. The first absent id produces a
 * NullPointerException naming that resource.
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

public final class ActivityFileSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the header, built inside bind from the view found under id header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * Declared as a plain View, so any view class carrying id header_separation1 satisfies the
   * lookup.
   */
  @NonNull
  public final View headerSeparation1;

  @NonNull
  public final ListView lvLog;

  @NonNull
  public final ListView lvPendingImages;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlFiles;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final RelativeLayout rlOptions;

  @NonNull
  public final TextView tvNoPendingImages;

  /**
   * The constructor is private and only stores references. bind has already rejected any null
   * lookup before calling it.
   */
  private ActivityFileSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull View headerSeparation1,
      @NonNull ListView lvLog, @NonNull ListView lvPendingImages, @NonNull RelativeLayout rlBody,
      @NonNull RelativeLayout rlFiles, @NonNull RelativeLayout rlLog,
      @NonNull RelativeLayout rlOptions, @NonNull TextView tvNoPendingImages) {
    this.rootView = rootView;
    this.header = header;
    this.headerSeparation1 = headerSeparation1;
    this.lvLog = lvLog;
    this.lvPendingImages = lvPendingImages;
    this.rlBody = rlBody;
    this.rlFiles = rlFiles;
    this.rlLog = rlLog;
    this.rlOptions = rlOptions;
    this.tvNoPendingImages = tvNoPendingImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false yields the layout root itself, with layout params
    // from the parent. The explicit addView below then attaches it once.
    View root = inflater.inflate(R.layout.activity_file_sync, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in the order header, header_separation1, lv_log and so on down to
    // tv_no_pending_images. id is set before each search, so a break leaves it on the first
    // missing view.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created right after its view is found. If lv_log is missing later,
      // this object is discarded and the message names lv_log.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.header_separation1;
      View headerSeparation1 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation1 == null) {
        break missingId;
      }

      id = R.id.lv_log;
      ListView lvLog = ViewBindings.findChildViewById(rootView, id);
      if (lvLog == null) {
        break missingId;
      }

      id = R.id.lv_pending_images;
      ListView lvPendingImages = ViewBindings.findChildViewById(rootView, id);
      if (lvPendingImages == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_files;
      RelativeLayout rlFiles = ViewBindings.findChildViewById(rootView, id);
      if (rlFiles == null) {
        break missingId;
      }

      id = R.id.rl_log;
      RelativeLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.rl_options;
      RelativeLayout rlOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlOptions == null) {
        break missingId;
      }

      id = R.id.tv_no_pending_images;
      TextView tvNoPendingImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPendingImages == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException once every
      // lookup has passed.
      return new ActivityFileSyncBinding((RelativeLayout) rootView, binding_header,
          headerSeparation1, lvLog, lvPendingImages, rlBody, rlFiles, rlLog, rlOptions,
          tvNoPendingImages);
    }
    // This line is reached only by a break. The numeric id becomes its resource name, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
