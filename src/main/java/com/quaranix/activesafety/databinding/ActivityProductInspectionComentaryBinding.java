/*
 * Binds the product inspection commentary layout, whose root is a RelativeLayout holding done and
 * cancel buttons, a notes field, an expandable product section, an options row, a title bar and
 * the shared header. inflate builds the tree and calls bind. bind checks eight ids in a fixed
 * order and either builds one instance or throws naming the first absent id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityProductInspectionComentaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  /**
   * This is the ExpandableLayout from the third-party library, found at el_product. Any other view
   * type there fails when bind assigns it.
   */
  @NonNull
  public final ExpandableLayout elProduct;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Private, so an instance exists only after bind has found all eight views. The parameter order
   * must match bind's call.
   */
  private ActivityProductInspectionComentaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull ExpandableLayout elProduct,
      @NonNull EditText etNotes, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull LinearLayout llOptions,
      @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.elProduct = elProduct;
    this.etNotes = etNotes;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llOptions = llOptions;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductInspectionComentaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInspectionComentaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches here, so the returned view is the
    // root.
    View root = inflater.inflate(R.layout.activity_product_inspection_comentary, parent, false);
    // Manual attachment follows inflation, and it needs a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductInspectionComentaryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // id is set before each lookup, so after a break it identifies exactly the view that was
    // absent, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.el_product;
      ExpandableLayout elProduct = ViewBindings.findChildViewById(rootView, id);
      if (elProduct == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      // The header view is bound into its own LayoutHeaderBinding only after it has been found.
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

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityProductInspectionComentaryBinding((RelativeLayout) rootView, btnCancel,
          btnDone, elProduct, etNotes, binding_header, itvBarIcon, llOptions, rlTitle);
    }
    // For example, if et_notes is absent, the break happens after the three lookups before it, and
    // the message ends with id/et_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
