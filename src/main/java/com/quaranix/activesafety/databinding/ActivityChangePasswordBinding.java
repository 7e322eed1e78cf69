/*
 * Holds the change-password screen's views: three EditText fields, each with a wrapping
 * TextInputLayout, plus a submit button, several status TextViews, a container and the nested
 * header binding. Callers inflate or bind once and then read the final fields. No field can be
 * null, because bind builds the holder only after all thirteen lookups succeed. A missing id stops
 * the lookups and raises a NullPointerException naming it.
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

import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.activesafety.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changePasswordBtn;

  /**
   * Paired with confirmPasswordLayout below; the two are found under separate ids, so both must
   * exist in the layout.
   */
  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final TextView passUpdate;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusNewPass;

  @NonNull
  public final TextView tvPasswordDetails;

  /**
   * Argument order follows the alphabetical order of the layout ids, which is also the order in
   * which bind performs its lookups.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changePasswordBtn, @NonNull EditText confirmPassword,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull LayoutHeaderBinding header,
      @NonNull EditText newPassword, @NonNull TextInputLayout newPasswordLayout,
      @NonNull EditText oldPassword, @NonNull TextInputLayout oldPasswordLayout,
      @NonNull TextView passUpdate, @NonNull RelativeLayout rlChangePassword,
      @NonNull TextView status, @NonNull TextView statusNewPass,
      @NonNull TextView tvPasswordDetails) {
    this.rootView = rootView;
    this.changePasswordBtn = changePasswordBtn;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.header = header;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
    this.oldPassword = oldPassword;
    this.oldPasswordLayout = oldPasswordLayout;
    this.passUpdate = passUpdate;
    this.rlChangePassword = rlChangePassword;
    this.status = status;
    this.statusNewPass = statusNewPass;
    this.tvPasswordDetails = tvPasswordDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root stored by the constructor, typed narrower than ViewBinding's
    // View.
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_change_password without attaching, so the returned View is the
   * layout root; when attachToParent is true the root is then added to parent, which must be
   * non-null.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: every null check breaks here, skipping
    // the constructor call at the end.
    missingId: {
      id = R.id.change_password_btn;
      Button changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtn == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Unlike the other lookups, header is fetched as a plain View and must also pass
      // LayoutHeaderBinding.bind before the password fields are checked.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_layout;
      TextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      // Lookups are sequential, so a layout lacking both pass_update and status reports only
      // pass_update, the earlier one.
      id = R.id.pass_update;
      TextView passUpdate = ViewBindings.findChildViewById(rootView, id);
      if (passUpdate == null) {
        break missingId;
      }

      id = R.id.rl_change_password;
      RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_new_pass;
      TextView statusNewPass = ViewBindings.findChildViewById(rootView, id);
      if (statusNewPass == null) {
        break missingId;
      }

      id = R.id.tv_password_details;
      TextView tvPasswordDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordDetails == null) {
        break missingId;
      }

      // All thirteen views were found, so the holder is built with the root cast to
      // RelativeLayout; the cast raises ClassCastException for any other root type.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, changePasswordBtn,
          confirmPassword, confirmPasswordLayout, binding_header, newPassword, newPasswordLayout,
          oldPassword, oldPasswordLayout, passUpdate, rlChangePassword, status, statusNewPass,
          tvPasswordDetails);
    }
    // id still holds the failing lookup's value; for a missing old_password the message ends with
    // id/old_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
