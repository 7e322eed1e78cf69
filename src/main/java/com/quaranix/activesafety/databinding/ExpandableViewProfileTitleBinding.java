/*
 * Binds the expandable_view_profile_title layout, exposing two icon views, a TextView for the
 * worker name and the RelativeLayout header. inflate builds the tree, and bind resolves the
 * children by id in order, throwing a NullPointerException that names the first absent one. The
 * header is the root view itself, so it is obtained by casting the root. The binding therefore
 * holds that one view in both rootView and rlProfileHeader.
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

public final class ExpandableViewProfileTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView ivExpand;

  /**
   * Same object as the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlProfileHeader;

  @NonNull
  public final TextView tvWorkerName;

  private ExpandableViewProfileTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView ivExpand,
      @NonNull RelativeLayout rlProfileHeader, @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.itvBarIcon = itvBarIcon;
    this.ivExpand = ivExpand;
    this.rlProfileHeader = rlProfileHeader;
    this.tvWorkerName = tvWorkerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableViewProfileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewProfileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back the layout root; a requested attach follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_view_profile_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableViewProfileTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With iv_expand and tv_worker_name both absent, the block exits at iv_expand, and that is the
    // name reported.
    missingId: {
      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      IconTextView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // Taken by cast rather than by id lookup, so it cannot raise the missing-view error. A root
      // that is not a RelativeLayout throws ClassCastException instead, before tv_worker_name is
      // checked.
      RelativeLayout rlProfileHeader = (RelativeLayout) rootView;

      id = R.id.tv_worker_name;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      return new ExpandableViewProfileTitleBinding((RelativeLayout) rootView, itvBarIcon, ivExpand,
          rlProfileHeader, tvWorkerName);
    }
    // Here id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
