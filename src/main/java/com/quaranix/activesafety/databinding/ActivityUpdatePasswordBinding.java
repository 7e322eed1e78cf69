/*
 * Gives the update password screen typed references to its fourteen views. These are the new and
 * confirm password inputs with their wrappers and labels, two status texts, an error text, a
 * progress bar, the submit button and the included header. inflate builds the
 * activity_update_password layout and passes its root to bind. bind looks up every view by id, in
 * a fixed order, and either returns an immutable holder rooted at a RelativeLayout or throws
 * naming the first view it could not find.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.activesafety.R;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind produces it by casting the root it is
   * passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorStatus;

  /**
   * This is the included header's binding, not a view. bind creates it from the view with id
   * header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlUpdatePassword;

  /**
   * Both the TextInputLayout wrappers and the EditText inputs are kept. bind finds each one
   * directly by its own id, so how they are nested does not change the lookup.
   */
  @NonNull
  public final TextInputLayout tlConfirmPass;

  @NonNull
  public final TextInputLayout tlNewPass;

  @NonNull
  public final TextView tvConfirmPass;

  @NonNull
  public final TextView tvNewPass;

  @NonNull
  public final TextView tvUpdatePasswordDetails;

  @NonNull
  public final EditText upConfirmPassword;

  @NonNull
  public final EditText upNewPassword;

  @NonNull
  public final Button updatePasswordBtn;

  @NonNull
  public final TextView updateStatsConfirmPass;

  @NonNull
  public final TextView updateStatsNewPass;

  /**
   * The constructor is private, so a binding exists only after bind has found all fourteen
   * references. It only copies them into the fields.
   */
  private ActivityUpdatePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorStatus, @NonNull LayoutHeaderBinding header,
      @NonNull ProgressBar progressBar1, @NonNull RelativeLayout rlUpdatePassword,
      @NonNull TextInputLayout tlConfirmPass, @NonNull TextInputLayout tlNewPass,
      @NonNull TextView tvConfirmPass, @NonNull TextView tvNewPass,
      @NonNull TextView tvUpdatePasswordDetails, @NonNull EditText upConfirmPassword,
      @NonNull EditText upNewPassword, @NonNull Button updatePasswordBtn,
      @NonNull TextView updateStatsConfirmPass, @NonNull TextView updateStatsNewPass) {
    this.rootView = rootView;
    this.errorStatus = errorStatus;
    this.header = header;
    this.progressBar1 = progressBar1;
    this.rlUpdatePassword = rlUpdatePassword;
    this.tlConfirmPass = tlConfirmPass;
    this.tlNewPass = tlNewPass;
    this.tvConfirmPass = tvConfirmPass;
    this.tvNewPass = tvNewPass;
    this.tvUpdatePasswordDetails = tvUpdatePasswordDetails;
    this.upConfirmPassword = upConfirmPassword;
    this.upNewPassword = upNewPassword;
    this.updatePasswordBtn = updatePasswordBtn;
    this.updateStatsConfirmPass = updateStatsConfirmPass;
    this.updateStatsNewPass = updateStatsNewPass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because attaching through LayoutInflater would make it
    // return the parent, and bind needs the RelativeLayout root itself. The parent, when given,
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child once inflation is complete.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Each id is recorded before its search, and a null result breaks out of this labeled block.
    // The statement after the block reads that id. For example, if both up_new_password and
    // update_password_btn are absent, only up_new_password is reported, because it is checked
    // first.
    missingId: {
      id = R.id.error_status;
      TextView errorStatus = ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }

      id = R.id.header;
      // Kept as a plain View because it is immediately wrapped in LayoutHeaderBinding.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's binding is created before the remaining lookups, so a problem inside the
      // header surfaces before they run.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_update_password;
      RelativeLayout rlUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdatePassword == null) {
        break missingId;
      }

      id = R.id.tl_confirm_pass;
      // findChildViewById is generic, so assigning its result here casts it to TextInputLayout. An
      // id that points at a view of another type throws ClassCastException at this line.
      TextInputLayout tlConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (tlConfirmPass == null) {
        break missingId;
      }

      id = R.id.tl_new_pass;
      TextInputLayout tlNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tlNewPass == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pass;
      TextView tvConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPass == null) {
        break missingId;
      }

      id = R.id.tv_new_pass;
      TextView tvNewPass = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPass == null) {
        break missingId;
      }

      id = R.id.tv_update_password_details;
      TextView tvUpdatePasswordDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePasswordDetails == null) {
        break missingId;
      }

      id = R.id.up_confirm_password;
      EditText upConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (upConfirmPassword == null) {
        break missingId;
      }

      id = R.id.up_new_password;
      EditText upNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (upNewPassword == null) {
        break missingId;
      }

      id = R.id.update_password_btn;
      Button updatePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (updatePasswordBtn == null) {
        break missingId;
      }

      id = R.id.update_stats_confirm_pass;
      TextView updateStatsConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (updateStatsConfirmPass == null) {
        break missingId;
      }

      id = R.id.update_stats_new_pass;
      TextView updateStatsNewPass = ViewBindings.findChildViewById(rootView, id);
      if (updateStatsNewPass == null) {
        break missingId;
      }

      // Reached only when none of the fourteen lookups returned null. The root must be a
      // RelativeLayout for the cast to succeed.
      return new ActivityUpdatePasswordBinding((RelativeLayout) rootView, errorStatus,
          binding_header, progressBar1, rlUpdatePassword, tlConfirmPass, tlNewPass, tvConfirmPass,
          tvNewPass, tvUpdatePasswordDetails, upConfirmPassword, upNewPassword, updatePasswordBtn,
          updateStatsConfirmPass, updateStatsNewPass);
    }
    // Reports the view as a resource name such as "...:id/tl_new_pass" instead of the raw integer,
    // and throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
