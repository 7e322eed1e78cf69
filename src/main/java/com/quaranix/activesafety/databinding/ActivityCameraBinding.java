/*
 * Gives typed access to the camera layout, whose root is a FrameLayout rather than the
 * RelativeLayout used by the other bindings here. Inflation delegates to bind, which requires five
 * children: a SurfaceView, a FrameLayout named preview, an ImageView and two RelativeLayouts. bind
 * throws, naming the first of these it cannot find.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final SurfaceView cameraFragment;

  /**
   * Distinct from rootView: this is a child FrameLayout found by id, while rootView is the
   * layout's top-level FrameLayout.
   */
  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ImageView take;

  private ActivityCameraBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull SurfaceView cameraFragment,
      @NonNull FrameLayout preview, @NonNull RelativeLayout relLayout, @NonNull ImageView take) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.cameraFragment = cameraFragment;
    this.preview = preview;
    this.relLayout = relLayout;
    this.take = take;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so callers that attach must pass a
   * parent.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the listed order, and the first null lookup exits this block with id
    // still naming it.
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.cameraFragment;
      SurfaceView cameraFragment = ViewBindings.findChildViewById(rootView, id);
      if (cameraFragment == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rel_layout;
      RelativeLayout relLayout = ViewBindings.findChildViewById(rootView, id);
      if (relLayout == null) {
        break missingId;
      }

      id = R.id.take;
      ImageView take = ViewBindings.findChildViewById(rootView, id);
      if (take == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other type raises
      // ClassCastException.
      return new ActivityCameraBinding((FrameLayout) rootView, RelativeLayout1, cameraFragment,
          preview, relLayout, take);
    }
    // For a missing take view, the message becomes the fixed prefix followed by the resource name
    // ending in id/take.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
