/*
 * Gives typed access to the views of the list_item_profile_assigned_white layout, whose root must
 * be a RelativeLayout. The inflate overloads build the layout and hand its root to bind. bind
 * looks up six required children by ID in a fixed order and stores them through the private
 * constructor. The root is reachable only through getRoot(). If a child is absent, bind throws
 * with the first missing ID instead of returning a partial binding.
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

public final class ListItemProfileAssignedWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvFitTestState;

  @NonNull
  public final LinearLayout liFitTestModelName;

  /**
   * A child found by ID under the root, not the root itself, which has no public field here.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvFitTestDate;

  @NonNull
  public final TextView tvFitTestModelName;

  @NonNull
  public final TextView tvFitTestSerial;

  private ListItemProfileAssignedWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvFitTestState, @NonNull LinearLayout liFitTestModelName,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvFitTestDate,
      @NonNull TextView tvFitTestModelName, @NonNull TextView tvFitTestSerial) {
    this.rootView = rootView;
    this.itvFitTestState = itvFitTestState;
    this.liFitTestModelName = liFitTestModelName;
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
  public static ListItemProfileAssignedWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the new root belongs to no container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileAssignedWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done without attaching. The addView below attaches only when asked, and
    // it throws if parent is null.
    View root = inflater.inflate(R.layout.list_item_profile_assigned_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileAssignedWhiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, so the shared error path after the block reports
    // exactly the lookup that failed. For example, if itv_fit_test_state is missing, the block
    // exits at once and none of the other five lookups run.
    missingId: {
      id = R.id.itv_fit_test_state;
      IconTextView itvFitTestState = ViewBindings.findChildViewById(rootView, id);
      if (itvFitTestState == null) {
        break missingId;
      }

      id = R.id.li_fit_test_model_name;
      LinearLayout liFitTestModelName = ViewBindings.findChildViewById(rootView, id);
      if (liFitTestModelName == null) {
        break missingId;
      }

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

      // The root is cast only here, after all lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new ListItemProfileAssignedWhiteBinding((RelativeLayout) rootView, itvFitTestState,
          liFitTestModelName, relativeLayout, tvFitTestDate, tvFitTestModelName, tvFitTestSerial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
