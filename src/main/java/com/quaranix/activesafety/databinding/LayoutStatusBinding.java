/*
 * Gives typed access to the views of the layout_status layout: a status text, a substatus text and
 * a change button inside a LinearLayout. inflate builds the tree without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind checks the three child ids in
 * order and throws for the first one that is missing. The root view itself is the llStatusData
 * field, so the root must be a LinearLayout.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class LayoutStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatusData;

  @NonNull
  public final Button statusChange;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubstatus;

  private LayoutStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llStatusData,
      @NonNull Button statusChange, @NonNull TextView tvStatus, @NonNull TextView tvSubstatus) {
    this.rootView = rootView;
    this.llStatusData = llStatusData;
    this.statusChange = statusChange;
    this.tvStatus = tvStatus;
    this.tvSubstatus = tvSubstatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_* attributes are ignored when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so a non-null parent here, which must exist when attachToParent is
    // true, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is ll_status_data itself, so it is taken by casting instead of a child lookup;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llStatusData = (LinearLayout) rootView;

      // id is updated before each lookup so that a break leaves it holding the id that was not
      // found.
      id = R.id.status_change;
      Button statusChange = ViewBindings.findChildViewById(rootView, id);
      if (statusChange == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_substatus;
      TextView tvSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubstatus == null) {
        break missingId;
      }

      // The root is passed twice, once as the root view and once as llStatusData.
      return new LayoutStatusBinding((LinearLayout) rootView, llStatusData, statusChange, tvStatus,
          tvSubstatus);
    }
    // Gives a message such as "Missing required view with ID:
    // com.quaranix.activesafety:id/tv_substatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
