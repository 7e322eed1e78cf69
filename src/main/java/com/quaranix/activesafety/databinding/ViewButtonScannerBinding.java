/*
 * Binds the view_button_scanner layout: two icon text views and a text view under a RelativeLayout
 * root. Both inflate overloads end in bind, which resolves itv_barcode, itv_qr and tv_barcode in
 * that order and only then builds the holder. If any one is missing, bind throws instead.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ViewButtonScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvBarcode;

  @NonNull
  public final IconTextView itvQr;

  @NonNull
  public final TextView tvBarcode;

  private ViewButtonScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvBarcode, @NonNull IconTextView itvQr, @NonNull TextView tvBarcode) {
    this.rootView = rootView;
    this.itvBarcode = itvBarcode;
    this.itvQr = itvQr;
    this.tvBarcode = tvBarcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no attachment and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_button_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Reassigning id before every lookup keeps it pointing at the view being searched, which is
      // what the error path reports.
      id = R.id.itv_barcode;
      IconTextView itvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itvBarcode == null) {
        break missingId;
      }

      id = R.id.itv_qr;
      IconTextView itvQr = ViewBindings.findChildViewById(rootView, id);
      if (itvQr == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      // All three children are non-null here; the unchecked cast needs the root to be a
      // RelativeLayout.
      return new ViewButtonScannerBinding((RelativeLayout) rootView, itvBarcode, itvQr, tvBarcode);
    }
    // Message reads e.g. "Missing required view with ID: com.quaranix.activesafety:id/itv_qr".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it leaves inflate too and nothing above has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
