/*
 * Binds the decommission screen layout to typed view references. inflate builds the view tree from
 * R.layout.activity_decommission and passes it to bind, which looks up twelve required child views
 * by id and stores them in the final fields of a new instance. The header is wrapped in its own
 * LayoutHeaderBinding, so its children are reached through that object. If any view is missing,
 * binding stops with a NullPointerException that names the absent id. Once built, an instance
 * never changes its references, because every field is final.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityDecommissionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnScanPpe;

  @NonNull
  public final ExpandableLayout elProduct;

  @NonNull
  public final EditText etDecommissionNotes;

  /**
   * This is a child binding for the included header layout, not a plain View. bind builds it from
   * the view whose id is header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlDecommisionReason;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final Spinner spinnerReasons;

  @NonNull
  public final TextView tvPpeName;

  @NonNull
  public final TextView tvReasonLabel;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument. It stores the references and nothing else.
   */
  private ActivityDecommissionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnScanPpe, @NonNull ExpandableLayout elProduct,
      @NonNull EditText etDecommissionNotes, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull LinearLayout llFooter,
      @NonNull RelativeLayout rlDecommisionReason, @NonNull RelativeLayout rlTitle,
      @NonNull Spinner spinnerReasons, @NonNull TextView tvPpeName,
      @NonNull TextView tvReasonLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanPpe = btnScanPpe;
    this.elProduct = elProduct;
    this.etDecommissionNotes = etDecommissionNotes;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.rlDecommisionReason = rlDecommisionReason;
    this.rlTitle = rlTitle;
    this.spinnerReasons = spinnerReasons;
    this.tvPpeName = tvPpeName;
    this.tvReasonLabel = tvReasonLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the layout is inflated without parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDecommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving attachment to the explicit addView below. As a result, root is the layout's own root
    // and not the parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.activity_decommission, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecommissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, and each one sets id before its lookup. For example, if
    // btn_cancel and tv_reason_label are both absent, only btn_cancel is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_ppe;
      Button btnScanPpe = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPpe == null) {
        break missingId;
      }

      id = R.id.el_product;
      ExpandableLayout elProduct = ViewBindings.findChildViewById(rootView, id);
      if (elProduct == null) {
        break missingId;
      }

      id = R.id.et_decommission_notes;
      EditText etDecommissionNotes = ViewBindings.findChildViewById(rootView, id);
      if (etDecommissionNotes == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created before the remaining checks. If a later view such as
      // itv_bar_icon is missing, this object is dropped and the exception names itv_bar_icon.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_decommision_reason;
      RelativeLayout rlDecommisionReason = ViewBindings.findChildViewById(rootView, id);
      if (rlDecommisionReason == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.spinner_reasons;
      Spinner spinnerReasons = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReasons == null) {
        break missingId;
      }

      id = R.id.tv_ppe_name;
      TextView tvPpeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeName == null) {
        break missingId;
      }

      id = R.id.tv_reason_label;
      TextView tvReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type would throw
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityDecommissionBinding((RelativeLayout) rootView, btnCancel, btnScanPpe,
          elProduct, etDecommissionNotes, binding_header, itvBarIcon, llFooter, rlDecommisionReason,
          rlTitle, spinnerReasons, tvPpeName, tvReasonLabel);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message. The block label and this String share a name, but Java
    // keeps labels and variables in separate namespaces, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
