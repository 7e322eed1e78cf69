/*
 * Binds the views of the activity_read_write_rfid layout to final fields: a search field, a scan
 * button, three LinearLayout sections, several status texts and an included header. inflate builds
 * the view tree and passes its root to bind. bind looks up thirteen children in a fixed order,
 * reusing one id variable so that the first missing view can be reported. It wraps the header in
 * its own binding and only then calls the private constructor. The resulting object holds no other
 * state, and getRoot returns the RelativeLayout that was bound.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

/**
 * Only bind can build an instance, so every field below is non-null in any instance a caller
 * receives.
 */
public final class ActivityReadWriteRfidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's IconAutoCompleteEditText. The generic result of findChildViewById is cast
   * on assignment, so a view of another class at this id throws ClassCastException.
   */
  @NonNull
  public final IconAutoCompleteEditText actvSearch;

  @NonNull
  public final BarcodeScannerButton btnScanCode;

  /**
   * A nested binding for the included header, not the header view itself.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchBarcode;

  @NonNull
  public final LinearLayout searchManual;

  @NonNull
  public final LinearLayout searchWithHoneywell;

  @NonNull
  public final TextView tvCantFind;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvReady;

  @NonNull
  public final TextView tvTitle;

  private ActivityReadWriteRfidBinding(@NonNull RelativeLayout rootView,
      @NonNull IconAutoCompleteEditText actvSearch, @NonNull BarcodeScannerButton btnScanCode,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView_mmm itvBarIcon,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout searchBarcode,
      @NonNull LinearLayout searchManual, @NonNull LinearLayout searchWithHoneywell,
      @NonNull TextView tvCantFind, @NonNull TextView tvHoneywellReady, @NonNull TextView tvLegal,
      @NonNull TextView tvReady, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actvSearch = actvSearch;
    this.btnScanCode = btnScanCode;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.rlTitle = rlTitle;
    this.searchBarcode = searchBarcode;
    this.searchManual = searchManual;
    this.searchWithHoneywell = searchWithHoneywell;
    this.tvCantFind = tvCantFind;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvLegal = tvLegal;
    this.tvReady = tvReady;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadWriteRfidBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, so the caller must add getRoot to a parent or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadWriteRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, so the inflater only derives layout params from
    // parent; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_read_write_rfid, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadWriteRfidBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Breaking out of this labelled block jumps straight to the error path, with id still holding
    // the lookup that failed. For example, if tv_legal is absent, id equals R.id.tv_legal when
    // control reaches the throw.
    missingId: {
      id = R.id.actv_search;
      IconAutoCompleteEditText actvSearch = ViewBindings.findChildViewById(rootView, id);
      if (actvSearch == null) {
        break missingId;
      }

      id = R.id.btn_scan_code;
      BarcodeScannerButton btnScanCode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCode == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means its own required children are checked before the remaining
      // lookups of this layout run.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.search_barcode;
      LinearLayout searchBarcode = ViewBindings.findChildViewById(rootView, id);
      if (searchBarcode == null) {
        break missingId;
      }

      id = R.id.search_manual;
      LinearLayout searchManual = ViewBindings.findChildViewById(rootView, id);
      if (searchManual == null) {
        break missingId;
      }

      id = R.id.search_with_honeywell;
      LinearLayout searchWithHoneywell = ViewBindings.findChildViewById(rootView, id);
      if (searchWithHoneywell == null) {
        break missingId;
      }

      id = R.id.tv_cant_find;
      TextView tvCantFind = ViewBindings.findChildViewById(rootView, id);
      if (tvCantFind == null) {
        break missingId;
      }

      id = R.id.tv_HoneywellReady;
      TextView tvHoneywellReady = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneywellReady == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups succeed. A root of the
      // wrong type therefore shows up as ClassCastException, not as the missing-view error.
      return new ActivityReadWriteRfidBinding((RelativeLayout) rootView, actvSearch, btnScanCode,
          binding_header, itvBarIcon, rlTitle, searchBarcode, searchManual, searchWithHoneywell,
          tvCantFind, tvHoneywellReady, tvLegal, tvReady, tvTitle);
    }
    // Converts the numeric id back to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that handle layout errors
    // must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
