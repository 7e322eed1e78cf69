/*
 * Holds typed references to the views of the activity_product_inspection_selector layout, so
 * callers avoid repeated id lookups. Both inflate methods build the view tree and hand its root to
 * bind. bind looks up each required child by id in a fixed order, wraps the two included layouts
 * in their own binding classes, and then builds the instance. A missing child stops bind with a
 * NullPointerException naming that id; otherwise every public field is non-null and fixed for the
 * life of the binding.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller never holds one
 * with a missing view.
 */
public final class ActivityProductInspectionSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ExpandableLayout elProduct;

  /**
   * Wraps the included header layout in its own binding rather than holding a raw view; the
   * header's children are reached through this nested object.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ListView lvInspections;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Like header, this is an included layout exposed through its own binding object.
   */
  @NonNull
  public final LayoutTitleBarBinding rlTitle2;

  @NonNull
  public final TextView tvNoChecklist;

  @NonNull
  public final TextView tvSuspended;

  private ActivityProductInspectionSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull ExpandableLayout elProduct,
      @NonNull LayoutHeaderBinding header, @NonNull ListView lvInspections,
      @NonNull RelativeLayout rlBody, @NonNull RelativeLayout rlFooter,
      @NonNull RelativeLayout rlTitle, @NonNull LayoutTitleBarBinding rlTitle2,
      @NonNull TextView tvNoChecklist, @NonNull TextView tvSuspended) {
    this.rootView = rootView;
    this.button = button;
    this.elProduct = elProduct;
    this.header = header;
    this.lvInspections = lvInspections;
    this.rlBody = rlBody;
    this.rlFooter = rlFooter;
    this.rlTitle = rlTitle;
    this.rlTitle2 = rlTitle2;
    this.tvNoChecklist = tvNoChecklist;
    this.tvSuspended = tvSuspended;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, which was cast to RelativeLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityProductInspectionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInspectionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while attaching is left to the explicit addView below. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_product_inspection_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout that lacks any required id fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static ActivityProductInspectionSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each lookup stores its id in id before searching, so after a break that variable names the
    // view that was not found. A successful run returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.el_product;
      ExpandableLayout elProduct = ViewBindings.findChildViewById(rootView, id);
      if (elProduct == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // LayoutHeaderBinding.bind checks the header's own required children, so a failure there
      // comes from that call, not from this method's throw.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.lv_inspections;
      ListView lvInspections = ViewBindings.findChildViewById(rootView, id);
      if (lvInspections == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_footer;
      RelativeLayout rlFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlFooter == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_title2;
      View rlTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle2 == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_rlTitle2 = LayoutTitleBarBinding.bind(rlTitle2);

      id = R.id.tv_no_checklist;
      TextView tvNoChecklist = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChecklist == null) {
        break missingId;
      }

      id = R.id.tv_suspended;
      TextView tvSuspended = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspended == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another view type fails with
      // ClassCastException here even when every child was found.
      return new ActivityProductInspectionSelectorBinding((RelativeLayout) rootView, button,
          elProduct, binding_header, lvInspections, rlBody, rlFooter, rlTitle, binding_rlTitle2,
          tvNoChecklist, tvSuspended);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example one ending in id/tv_suspended, so the message names the view instead of printing a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
