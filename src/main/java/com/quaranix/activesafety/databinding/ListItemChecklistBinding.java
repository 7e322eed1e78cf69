/*
 * Holds typed references to the list_item_checklist row: two IconTextViews, two TextViews, a pause
 * RelativeLayout and the LinearLayout root, which is exposed both by getRoot and as the rlRow
 * field. Callers inflate through either overload or bind an existing view. Both paths end in bind,
 * which checks each required child in turn and fails with the name of the first one absent.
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

public final class ListItemChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView itvPause;

  @NonNull
  public final IconTextView itvProgress;

  @NonNull
  public final LinearLayout rlRow;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TextView tvEventTemplateName;

  @NonNull
  public final RelativeLayout vgPause;

  private ListItemChecklistBinding(@NonNull LinearLayout rootView, @NonNull IconTextView itvPause,
      @NonNull IconTextView itvProgress, @NonNull LinearLayout rlRow, @NonNull TextView tvDaysLeft,
      @NonNull TextView tvEventTemplateName, @NonNull RelativeLayout vgPause) {
    this.rootView = rootView;
    this.itvPause = itvPause;
    this.itvProgress = itvProgress;
    this.rlRow = rlRow;
    this.tvDaysLeft = tvDaysLeft;
    this.tvEventTemplateName = tvEventTemplateName;
    this.vgPause = vgPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to size the root against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attachment follows separately and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order listed, so if several IDs are absent only the first, starting with
      // itv_pause, is reported.
      id = R.id.itv_pause;
      IconTextView itvPause = ViewBindings.findChildViewById(rootView, id);
      if (itvPause == null) {
        break missingId;
      }

      id = R.id.itv_progress;
      IconTextView itvProgress = ViewBindings.findChildViewById(rootView, id);
      if (itvProgress == null) {
        break missingId;
      }

      // rlRow is the root itself rather than a child lookup, so it has no ID check and always
      // refers to the same LinearLayout that getRoot returns.
      LinearLayout rlRow = (LinearLayout) rootView;

      id = R.id.tv_days_left;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tv_event_template_name;
      TextView tvEventTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTemplateName == null) {
        break missingId;
      }

      id = R.id.vg_pause;
      RelativeLayout vgPause = ViewBindings.findChildViewById(rootView, id);
      if (vgPause == null) {
        break missingId;
      }

      return new ListItemChecklistBinding((LinearLayout) rootView, itvPause, itvProgress, rlRow,
          tvDaysLeft, tvEventTemplateName, vgPause);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
