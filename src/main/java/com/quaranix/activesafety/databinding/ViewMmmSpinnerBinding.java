/*
 * Binds the view_mmm_spinner layout, a RelativeLayout root with an icon text view and a Spinner.
 * inflate creates the tree and passes its root to bind. bind looks up internal_iconText, then
 * internal_spinenr, and returns a holder of both plus the root, throwing on the first one not
 * found.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ViewMmmSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView internalIconText;

  @NonNull
  public final Spinner internalSpinenr;

  private ViewMmmSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView internalIconText, @NonNull Spinner internalSpinenr) {
    this.rootView = rootView;
    this.internalIconText = internalIconText;
    this.internalSpinenr = internalSpinenr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMmmSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMmmSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the root to it happens in the next step when
    // requested, and that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_mmm_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMmmSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.internal_iconText;
      IconTextView internalIconText = ViewBindings.findChildViewById(rootView, id);
      if (internalIconText == null) {
        break missingId;
      }

      // The Spinner's id is spelled internal_spinenr in the layout resource, and the field name
      // follows that spelling.
      id = R.id.internal_spinenr;
      Spinner internalSpinenr = ViewBindings.findChildViewById(rootView, id);
      if (internalSpinenr == null) {
        break missingId;
      }

      return new ViewMmmSpinnerBinding((RelativeLayout) rootView, internalIconText,
          internalSpinenr);
    }
    // Message reads e.g. "Missing required view with ID:
    // com.quaranix.activesafety:id/internal_iconText".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a broken layout surfaces as a crash at inflate or bind
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
