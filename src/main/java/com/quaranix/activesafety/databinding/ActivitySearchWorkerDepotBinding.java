/*
 * Gives typed access to a search layout with a person autocomplete field, a scan button, a depot
 * text field, labels and an included header. The inflate overloads build the layout and call bind.
 * bind checks eighteen required views one by one in a fixed order, wraps the header in
 * LayoutHeaderBinding, and constructs the object only when all eighteen are present. A missing
 * view stops bind with a NullPointerException naming its id, so every field of a returned binding
 * is non-null.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Field types come from the lookups in bind, not from the names: rlDepot and rlPerson are
 * LinearLayouts, while rlBody, rlDepotSearch and rlTitle are RelativeLayouts.
 */
public final class ActivitySearchWorkerDepotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconAutoCompleteEditText actvSearchPerson;

  @NonNull
  public final BarcodeScannerButton btnScanCode;

  @NonNull
  public final EditText etDepot;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvDepotBarIcon;

  @NonNull
  public final IconTextView itvPersonBarIcon;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final LinearLayout rlDepot;

  @NonNull
  public final RelativeLayout rlDepotSearch;

  @NonNull
  public final LinearLayout rlPerson;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout searchWithHoneywell;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvLabelOr;

  @NonNull
  public final TextView tvLabelOr2;

  @NonNull
  public final TextView tvSearchWorkerTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, so its nineteen arguments, the root plus the eighteen
   * looked-up views, are already known to be non-null.
   */
  private ActivitySearchWorkerDepotBinding(@NonNull RelativeLayout rootView,
      @NonNull IconAutoCompleteEditText actvSearchPerson, @NonNull BarcodeScannerButton btnScanCode,
      @NonNull EditText etDepot, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView itvDepotBarIcon,
      @NonNull IconTextView itvPersonBarIcon, @NonNull RelativeLayout rlBody,
      @NonNull LinearLayout rlDepot, @NonNull RelativeLayout rlDepotSearch,
      @NonNull LinearLayout rlPerson, @NonNull RelativeLayout rlTitle,
      @NonNull LinearLayout searchWithHoneywell, @NonNull TextView tvHoneywellReady,
      @NonNull TextView tvLabelOr, @NonNull TextView tvLabelOr2, @NonNull TextView tvSearchWorkerTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actvSearchPerson = actvSearchPerson;
    this.btnScanCode = btnScanCode;
    this.etDepot = etDepot;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.itvDepotBarIcon = itvDepotBarIcon;
    this.itvPersonBarIcon = itvPersonBarIcon;
    this.rlBody = rlBody;
    this.rlDepot = rlDepot;
    this.rlDepotSearch = rlDepotSearch;
    this.rlPerson = rlPerson;
    this.rlTitle = rlTitle;
    this.searchWithHoneywell = searchWithHoneywell;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvLabelOr = tvLabelOr;
    this.tvLabelOr2 = tvLabelOr2;
    this.tvSearchWorkerTitle = tvSearchWorkerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that was passed to bind, the top of the inflated view tree.
    return rootView;
  }

  @NonNull
  public static ActivitySearchWorkerDepotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root gets no parent layout params and is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchWorkerDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the layout root itself; with true the
    // inflater would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_search_worker_depot, parent, false);
    // Attaching requires a non-null parent; a null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the same root is returned whether or not it was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWorkerDepotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id set to that view, skipping every later lookup; for
    // example, if only tv_label_or is missing, the first thirteen lookups succeed and the message
    // names tv_label_or.
    missingId: {
      id = R.id.actv_search_person;
      IconAutoCompleteEditText actvSearchPerson = ViewBindings.findChildViewById(rootView, id);
      if (actvSearchPerson == null) {
        break missingId;
      }

      id = R.id.btn_scan_code;
      BarcodeScannerButton btnScanCode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCode == null) {
        break missingId;
      }

      id = R.id.et_depot;
      EditText etDepot = ViewBindings.findChildViewById(rootView, id);
      if (etDepot == null) {
        break missingId;
      }

      // The header is fetched as a plain View, and LayoutHeaderBinding.bind then gives the nested
      // binding stored in the header field.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_depot_bar_icon;
      IconTextView itvDepotBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvDepotBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_person_bar_icon;
      IconTextView itvPersonBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvPersonBarIcon == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      // The view with id rl_depot is requested as a LinearLayout; if the layout changes that
      // view's type, this assignment fails with ClassCastException rather than a missing-view
      // error.
      id = R.id.rl_depot;
      LinearLayout rlDepot = ViewBindings.findChildViewById(rootView, id);
      if (rlDepot == null) {
        break missingId;
      }

      id = R.id.rl_depot_search;
      RelativeLayout rlDepotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlDepotSearch == null) {
        break missingId;
      }

      id = R.id.rl_person;
      LinearLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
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

      id = R.id.tv_label_or;
      TextView tvLabelOr = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOr == null) {
        break missingId;
      }

      // tv_label_or and tv_label_or_2 are separate ids, so each needs its own view in the layout;
      // one does not stand in for the other.
      id = R.id.tv_label_or_2;
      TextView tvLabelOr2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOr2 == null) {
        break missingId;
      }

      id = R.id.tv_search_worker_title;
      TextView tvSearchWorkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchWorkerTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eighteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ActivitySearchWorkerDepotBinding((RelativeLayout) rootView, actvSearchPerson,
          btnScanCode, etDepot, binding_header, itvBarIcon, itvDepotBarIcon, itvPersonBarIcon,
          rlBody, rlDepot, rlDepotSearch, rlPerson, rlTitle, searchWithHoneywell, tvHoneywellReady,
          tvLabelOr, tvLabelOr2, tvSearchWorkerTitle, tvTitle);
    }
    // Turns the failing id into its full resource name, for example one ending in id/btn_scan_code
    // if the scan button was absent, and appends it to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
