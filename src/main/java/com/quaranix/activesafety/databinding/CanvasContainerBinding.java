/*
 * Holds typed references to the canvas_container layout under a RelativeLayout root: a CanvasView
 * and two scroll views of custom horizontal and vertical types. inflate builds the layout,
 * attaches it to parent only when asked, and hands the root to bind. bind looks up canvas_view,
 * hsv_canvas and sv_canvas in that order and throws a NullPointerException naming the first one
 * that is absent, so every field of a binding it returns is set.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasHorizontalScrollView;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasVerticalScrollView;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasView;

public final class CanvasContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CanvasView canvasView;

  @NonNull
  public final CanvasHorizontalScrollView hsvCanvas;

  @NonNull
  public final CanvasVerticalScrollView svCanvas;

  private CanvasContainerBinding(@NonNull RelativeLayout rootView, @NonNull CanvasView canvasView,
      @NonNull CanvasHorizontalScrollView hsvCanvas, @NonNull CanvasVerticalScrollView svCanvas) {
    this.rootView = rootView;
    this.canvasView = canvasView;
    this.hsvCanvas = hsvCanvas;
    this.svCanvas = svCanvas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.canvas_container, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.canvas_view;
      // findChildViewById searches the views below rootView at any depth but not rootView itself,
      // so these ids can sit inside nested containers.
      CanvasView canvasView = ViewBindings.findChildViewById(rootView, id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.hsv_canvas;
      CanvasHorizontalScrollView hsvCanvas = ViewBindings.findChildViewById(rootView, id);
      if (hsvCanvas == null) {
        break missingId;
      }

      id = R.id.sv_canvas;
      CanvasVerticalScrollView svCanvas = ViewBindings.findChildViewById(rootView, id);
      if (svCanvas == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast needs the layout root to be a
      // RelativeLayout.
      return new CanvasContainerBinding((RelativeLayout) rootView, canvasView, hsvCanvas, svCanvas);
    }
    // id still holds the constant that failed, for example R.id.hsv_canvas when only that one is
    // absent, and this line resolves it to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
