/*
 * Binds the forgot-password screen layout to typed view references. inflate creates the tree from
 * R.layout.activity_forgot_password and calls bind. bind resolves four required views, with the
 * header wrapped in a LayoutHeaderBinding, and builds an immutable holder. A missing view makes
 * bind throw a NullPointerException naming that view's resource id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built in bind from the view with id header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final TextView statusUsername;

  @NonNull
  public final EditText usernameForgot;

  /**
   * Only bind calls this constructor, once all four views have been found.
   */
  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull Button resetBtn,
      @NonNull TextView statusUsername, @NonNull EditText usernameForgot) {
    this.rootView = rootView;
    this.header = header;
    this.resetBtn = resetBtn;
    this.statusUsername = statusUsername;
    this.usernameForgot = usernameForgot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. The root is attached by the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run header, resetBtn, status_username, username_forgot. A break leaves id on the
    // first of these that is absent.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.resetBtn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.status_username;
      TextView statusUsername = ViewBindings.findChildViewById(rootView, id);
      if (statusUsername == null) {
        break missingId;
      }

      id = R.id.username_forgot;
      EditText usernameForgot = ViewBindings.findChildViewById(rootView, id);
      if (usernameForgot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown here.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, binding_header, resetBtn,
          statusUsername, usernameForgot);
    }
    // This line is reached only by a break. The id is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
