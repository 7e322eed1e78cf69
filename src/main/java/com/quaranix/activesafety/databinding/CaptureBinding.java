/*
 * Holds typed references to the nine child views of the capture layout under a FrameLayout root: a
 * SurfaceView preview, result and status LinearLayout containers, a barcode ImageView, and
 * TextViews for contents, format, type and status. inflate inflates the layout detached, attaches
 * it to parent only on request, and finishes with bind. bind resolves each view by id in
 * declaration order and, if any is absent, throws a NullPointerException carrying the resource
 * name of the first missing one.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class CaptureBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final TextView contentsTextView;

  @NonNull
  public final TextView formatTextView;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final LinearLayout resultButtonView;

  @NonNull
  public final LinearLayout resultView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView typeTextView;

  private CaptureBinding(@NonNull FrameLayout rootView, @NonNull ImageView barcodeImageView,
      @NonNull TextView contentsTextView, @NonNull TextView formatTextView,
      @NonNull SurfaceView previewView, @NonNull LinearLayout resultButtonView,
      @NonNull LinearLayout resultView, @NonNull TextView statusTextView,
      @NonNull LinearLayout statusView, @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.barcodeImageView = barcodeImageView;
    this.contentsTextView = contentsTextView;
    this.formatTextView = formatTextView;
    this.previewView = previewView;
    this.resultButtonView = resultButtonView;
    this.resultView = resultView;
    this.statusTextView = statusTextView;
    this.statusView = statusView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned View is the capture layout root and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.capture, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The checks run top to bottom, so the reported id is the first absent one in this order,
      // not necessarily the only one.
      id = R.id.barcode_image_view;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.contents_text_view;
      TextView contentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentsTextView == null) {
        break missingId;
      }

      id = R.id.format_text_view;
      TextView formatTextView = ViewBindings.findChildViewById(rootView, id);
      if (formatTextView == null) {
        break missingId;
      }

      // CameraReadCodeBinding uses the same R.id.preview_view constant. The search is limited to
      // views below this rootView, so each layout finds its own preview.
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.result_button_view;
      LinearLayout resultButtonView = ViewBindings.findChildViewById(rootView, id);
      if (resultButtonView == null) {
        break missingId;
      }

      id = R.id.result_view;
      LinearLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.status_view;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.type_text_view;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast needs the layout root to be a
      // FrameLayout.
      return new CaptureBinding((FrameLayout) rootView, barcodeImageView, contentsTextView,
          formatTextView, previewView, resultButtonView, resultView, statusTextView, statusView,
          typeTextView);
    }
    // Only a break reaches this line; the message gets the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
