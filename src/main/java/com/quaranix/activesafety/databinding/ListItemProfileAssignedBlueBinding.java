/*
 * Gives typed access to the views of the list_item_profile_assigned_blue layout. The inflate
 * overloads turn the layout into views and pass the root to bind, which can also be called on an
 * existing view. bind resolves six required children by ID and takes one more field directly from
 * the root, then builds the binding through the private constructor. Every stored field is
 * therefore non-null. A missing child aborts binding with an exception naming the first ID that
 * failed.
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

public final class ListItemProfileAssignedBlueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvFitTestState;

  @NonNull
  public final LinearLayout liFitTestModelName;

  /**
   * Assigned from the root view rather than found by ID, so it and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout llAssignedWorker;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvFitTestDate;

  @NonNull
  public final TextView tvFitTestModelName;

  @NonNull
  public final TextView tvFitTestSerial;

  private ListItemProfileAssignedBlueBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvFitTestState, @NonNull LinearLayout liFitTestModelName,
      @NonNull RelativeLayout llAssignedWorker, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvFitTestDate, @NonNull TextView tvFitTestModelName,
      @NonNull TextView tvFitTestSerial) {
    this.rootView = rootView;
    this.itvFitTestState = itvFitTestState;
    this.liFitTestModelName = liFitTestModelName;
    this.llAssignedWorker = llAssignedWorker;
    this.relativeLayout = relativeLayout;
    this.tvFitTestDate = tvFitTestDate;
    this.tvFitTestModelName = tvFitTestModelName;
    this.tvFitTestSerial = tvFitTestSerial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileAssignedBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileAssignedBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and parent only shapes the layout params. When attachToParent is
    // true, the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_profile_assigned_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileAssignedBlueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are looked up in the order written, and the first null ends the block.
    // llAssignedWorker is taken from the root between the second and third lookups, so it never
    // produces the missing-ID error.
    missingId: {
      id = R.id.itv_fit_test_state;
      IconTextView itvFitTestState = ViewBindings.findChildViewById(rootView, id);
      if (itvFitTestState == null) {
        break missingId;
      }

      id = R.id.li_fit_test_model_name;
      // A view under this ID that is not a LinearLayout throws ClassCastException at this
      // assignment instead of reaching the missing-ID error.
      LinearLayout liFitTestModelName = ViewBindings.findChildViewById(rootView, id);
      if (liFitTestModelName == null) {
        break missingId;
      }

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

      id = R.id.tv_fit_test_serial;
      TextView tvFitTestSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvFitTestSerial == null) {
        break missingId;
      }

      return new ListItemProfileAssignedBlueBinding((RelativeLayout) rootView, itvFitTestState,
          liFitTestModelName, llAssignedWorker, relativeLayout, tvFitTestDate, tvFitTestModelName,
          tvFitTestSerial);
    }
    // id still holds the ID whose lookup returned null. For example, a layout lacking
    // tv_fit_test_serial gets as far as the last lookup and reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
