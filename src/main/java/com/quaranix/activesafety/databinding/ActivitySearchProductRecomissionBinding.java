/*
 * Gives typed access to the views of the product search layout. The inflate overloads build that
 * layout and hand its root to bind. bind looks up twelve required child views by id, one of them
 * the included header, which it wraps in its own binding. It constructs an instance only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the missing id, so a
 * caller never receives a partly filled binding.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the root RelativeLayout plus one final field per looked-up view; every field is non-null
 * because only bind calls the private constructor, and only after all lookups succeed.
 */
public final class ActivitySearchProductRecomissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconAutoCompleteEditText actvSearch;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final BarcodeScannerButton rlScanSerialBarcode;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final LinearLayout searchWithHoneywell;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * Private, so the null checks in bind are the only path to an instance; arguments are stored
   * without further checks.
   */
  private ActivitySearchProductRecomissionBinding(@NonNull RelativeLayout rootView,
      @NonNull IconAutoCompleteEditText actvSearch, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView_mmm itvBarIcon, @NonNull LinearLayout llFooter,
      @NonNull BarcodeScannerButton rlScanSerialBarcode, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout searchBar, @NonNull LinearLayout searchWithHoneywell,
      @NonNull TextView tvHoneywellReady, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.actvSearch = actvSearch;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.rlScanSerialBarcode = rlScanSerialBarcode;
    this.rlTitle = rlTitle;
    this.searchBar = searchBar;
    this.searchWithHoneywell = searchWithHoneywell;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvSearchTitle = tvSearchTitle;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, the top of the inflated tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySearchProductRecomissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static ActivitySearchProductRecomissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params suited to
    // parent without adding the view, so the call returns the layout root itself rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_search_product_recomission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchProductRecomissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the view that was missing, skipping the
    // return; lookups run in this fixed order, so when several views are absent the earliest one
    // listed is reported.
    missingId: {
      id = R.id.actv_search;
      IconAutoCompleteEditText actvSearch = ViewBindings.findChildViewById(rootView, id);
      if (actvSearch == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The included header is fetched as a plain View and then wrapped by
      // LayoutHeaderBinding.bind; the header field holds that nested binding.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_scan_serial_barcode;
      BarcodeScannerButton rlScanSerialBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rlScanSerialBarcode == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_with_honeywell;
      LinearLayout searchWithHoneywell = ViewBindings.findChildViewById(rootView, id);
      if (searchWithHoneywell == null) {
        break missingId;
      }

      id = R.id.tv_HoneywellReady;
      TextView tvHoneywellReady = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneywellReady == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup succeeds, so a root of another
      // type fails here with ClassCastException rather than a missing-view message.
      return new ActivitySearchProductRecomissionBinding((RelativeLayout) rootView, actvSearch,
          btnCancel, btnSave, binding_header, itvBarIcon, llFooter, rlScanSerialBarcode, rlTitle,
          searchBar, searchWithHoneywell, tvHoneywellReady, tvSearchTitle);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // id/btn_save when the save button lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
