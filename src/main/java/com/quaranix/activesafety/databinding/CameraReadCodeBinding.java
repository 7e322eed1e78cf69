/*
 * Holds typed references to the camera_read_code layout: a caption TextView and a SurfaceView for
 * the preview, under a RelativeLayout root. inflate builds the layout detached from any parent,
 * attaches it only on request, and passes the root to bind. bind finds both children by id and
 * throws with the resource name of the first one that is absent.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class CameraReadCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final SurfaceView previewView;

  private CameraReadCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView captionText,
      @NonNull SurfaceView previewView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReadCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReadCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so bind receives the layout root and not parent; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.camera_read_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReadCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // This lookup runs only if caption_text was found, so when both views are missing the error
      // names caption_text.
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a wrong root type fails here with a
      // ClassCastException, not the missing-id error.
      return new CameraReadCodeBinding((RelativeLayout) rootView, captionText, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
