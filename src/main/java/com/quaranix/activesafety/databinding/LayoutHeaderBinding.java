/*
 * Binds layout_header, a RelativeLayout whose root also serves as the header field, with two icon
 * views and a nested RelativeLayout. bind takes header directly from the root, then looks up
 * rightBtn, rightBtnMireVex2 and rl_logo in that order, throwing on the first one absent.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the same RelativeLayout as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final IconTextView rightBtn;

  /**
   * Typed as IconTextView_mmm, so the view under rightBtnMireVex2 must be of that class; a view of
   * any other class there fails in bind with ClassCastException.
   */
  @NonNull
  public final IconTextView_mmm rightBtnMireVex2;

  @NonNull
  public final RelativeLayout rlLogo;

  private LayoutHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout header,
      @NonNull IconTextView rightBtn, @NonNull IconTextView_mmm rightBtnMireVex2,
      @NonNull RelativeLayout rlLogo) {
    this.rootView = rootView;
    this.header = header;
    this.rightBtn = rightBtn;
    this.rightBtnMireVex2 = rightBtnMireVex2;
    this.rlLogo = rlLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root, not by lookup, so this step sets no id and cannot reach the
      // error path.
      RelativeLayout header = (RelativeLayout) rootView;

      id = R.id.rightBtn;
      IconTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rightBtnMireVex2;
      IconTextView_mmm rightBtnMireVex2 = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnMireVex2 == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      RelativeLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogo == null) {
        break missingId;
      }

      return new LayoutHeaderBinding((RelativeLayout) rootView, header, rightBtn, rightBtnMireVex2,
          rlLogo);
    }
    // id is whichever of rightBtn, rightBtnMireVex2 or rl_logo was looked up last, so the message
    // names the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
