/*
 * Gives typed access to the views of the list_item_profile_scheduled_training2 layout. The inflate
 * overloads turn the layout into views and pass the root to bind. bind resolves four required
 * children by ID and keeps them, with the RelativeLayout root, through the private constructor.
 * Binding either succeeds with every field set or throws, naming the first missing ID.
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

public final class ListItemProfileScheduledTraining2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvState;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScheduleDate;

  private ListItemProfileScheduledTraining2Binding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvState, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvName, @NonNull TextView tvScheduleDate) {
    this.rootView = rootView;
    this.itvState = itvState;
    this.relativeLayout = relativeLayout;
    this.tvName = tvName;
    this.tvScheduleDate = tvScheduleDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileScheduledTraining2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileScheduledTraining2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. Attaching happens through addView below, so a null
    // parent with attachToParent = true throws.
    View root = inflater.inflate(R.layout.list_item_profile_scheduled_training2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileScheduledTraining2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block stops at the first lookup that returns null, and id then names it. For example, a
    // layout missing tv_name stops after two lookups succeed and reports R.id.tv_name, so
    // tv_schedule_date is never checked.
    missingId: {
      id = R.id.itv_state;
      IconTextView itvState = ViewBindings.findChildViewById(rootView, id);
      if (itvState == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_schedule_date;
      TextView tvScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleDate == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all four
      // lookups have passed.
      return new ListItemProfileScheduledTraining2Binding((RelativeLayout) rootView, itvState,
          relativeLayout, tvName, tvScheduleDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
