/*
 * Binds the main search screen layout, whose root is a RelativeLayout, exposing an auto-complete
 * search field, a barcode scan button, a header binding, title views, the search bar and a second
 * search container with its status label and an "or" label. One of the two inflate overloads
 * creates the tree and passes it to bind, or a caller passes an existing tree straight to bind.
 * bind looks up the ten required descendants in order and throws on the first one missing. The
 * fields then stay fixed for the life of the binding.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.BarcodeScannerButton;
import com.quaranix.activesafety.view.widget.IconAutoCompleteEditText;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field type is the app's own auto-complete widget, so lookup and cast only succeed if the
   * layout declares that class for actv_search.
   */
  @NonNull
  public final IconAutoCompleteEditText actvSearch;

  @NonNull
  public final BarcodeScannerButton btnScanCode;

  /**
   * Holds the nested header binding; header views are not fields of this class.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchWithHoneywell;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvLabelOr;

  @NonNull
  public final TextView tvSearchTitle;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull IconAutoCompleteEditText actvSearch, @NonNull BarcodeScannerButton btnScanCode,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvBarIcon,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout searchBar,
      @NonNull LinearLayout searchWithHoneywell, @NonNull TextView tvHoneywellReady,
      @NonNull TextView tvLabelOr, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.actvSearch = actvSearch;
    this.btnScanCode = btnScanCode;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.rlTitle = rlTitle;
    this.searchBar = searchBar;
    this.searchWithHoneywell = searchWithHoneywell;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvLabelOr = tvLabelOr;
    this.tvSearchTitle = tvSearchTitle;
  }

  /**
   * Returns the RelativeLayout that bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the view is added to parent afterwards only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before looking it up, so a break leaves the failing id behind; the
   * cast to RelativeLayout runs only after all ten lookups succeed.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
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
      // Builds the header's own binding from the found view right after the null check, before the
      // other lookups.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_with_honeywell;
      LinearLayout searchWithHoneywell = ViewBindings.findChildViewById(rootView, id);
      if (searchWithHoneywell == null) {
        break missingId;
      }

      // The id keeps its mixed-case resource name, so a layout must use exactly tv_HoneywellReady
      // for this lookup to succeed.
      id = R.id.tv_HoneywellReady;
      TextView tvHoneywellReady = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneywellReady == null) {
        break missingId;
      }

      id = R.id.tv_label_or;
      TextView tvLabelOr = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOr == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, actvSearch, btnScanCode,
          binding_header, itvBarIcon, rlTitle, searchBar, searchWithHoneywell, tvHoneywellReady,
          tvLabelOr, tvSearchTitle);
    }
    // id holds the first absent view; for example, if actv_search and btn_scan_code exist but
    // header does not, the exception names header's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
