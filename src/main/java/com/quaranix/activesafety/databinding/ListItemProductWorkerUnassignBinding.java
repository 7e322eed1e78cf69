/*
 * Gives typed access to the views of the list_item_product_worker_unassign layout, whose root must
 * be a RelativeLayout. The inflate overloads build the layout and pass its root to bind. bind
 * finds the required children by ID, takes one field straight from the root, and stores them all
 * through the private constructor. A missing child makes bind throw, with the resource name of the
 * first ID that was not found.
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

public final class ListItemProductWorkerUnassignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvFitTestState;

  /**
   * Holds the root view itself, not a looked-up child, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout llAssignedWorker;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvFitTestDate;

  @NonNull
  public final TextView tvFitTestModelName;

  private ListItemProductWorkerUnassignBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvFitTestState, @NonNull RelativeLayout llAssignedWorker,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvFitTestDate,
      @NonNull TextView tvFitTestModelName) {
    this.rootView = rootView;
    this.itvFitTestState = itvFitTestState;
    this.llAssignedWorker = llAssignedWorker;
    this.relativeLayout = relativeLayout;
    this.tvFitTestDate = tvFitTestDate;
    this.tvFitTestModelName = tvFitTestModelName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductWorkerUnassignBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductWorkerUnassignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the addView below does it instead, so attachToParent = true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.list_item_product_worker_unassign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductWorkerUnassignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itv_fit_test_state;
      IconTextView itvFitTestState = ViewBindings.findChildViewById(rootView, id);
      if (itvFitTestState == null) {
        break missingId;
      }

      // There is no lookup or null check here, so this step can never be the reported missing ID.
      // A root that is not a RelativeLayout throws ClassCastException here, before the last three
      // lookups run.
      RelativeLayout llAssignedWorker = (RelativeLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_fit_test_date;
      TextView tvFitTestDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFitTestDate == null) {
        break missingId;
      }

      id = R.id.tv_fit_test_model_name;
      TextView tvFitTestModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvFitTestModelName == null) {
        break missingId;
      }

      return new ListItemProductWorkerUnassignBinding((RelativeLayout) rootView, itvFitTestState,
          llAssignedWorker, relativeLayout, tvFitTestDate, tvFitTestModelName);
    }
    // getResourceName expands the integer ID into its package:type/entry form. For example, a
    // layout without tv_fit_test_date yields a message ending in id/tv_fit_test_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
