/*
 * Binds the activity_login layout into one object of typed view references. Its RelativeLayout
 * root holds the sign-in form, status and version text, a progress bar and the included header.
 * Either inflate overload creates the tree and passes it to bind, which checks fourteen child ids
 * in a fixed order and builds the instance only after all are found. The first missing id aborts
 * with a NullPointerException naming it, so a returned binding has no null field.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

/**
 * Fields are public and final: callers read views directly, and the set of views cannot change
 * after construction.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLogin;

  @NonNull
  public final Button btnRegisterDevice;

  @NonNull
  public final Button btnSignIn;

  /**
   * Nested binding for the included header, built in bind from the header view; the header's inner
   * views are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final ImageView showHidePasswordIcon;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final TextView tvLoginVersion;

  @NonNull
  public final EditText userLogin;

  @NonNull
  public final EditText userPassword;

  /**
   * Private, so bind, after its null checks, is the only way to obtain an instance.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bodyLogin,
      @NonNull Button btnRegisterDevice, @NonNull Button btnSignIn,
      @NonNull LayoutHeaderBinding header, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout rlBody, @NonNull RelativeLayout rlPassword,
      @NonNull ImageView showHidePasswordIcon, @NonNull TextView tvChangePassword,
      @NonNull TextView tvLegal, @NonNull TextView tvLoginStatus, @NonNull TextView tvLoginVersion,
      @NonNull EditText userLogin, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.bodyLogin = bodyLogin;
    this.btnRegisterDevice = btnRegisterDevice;
    this.btnSignIn = btnSignIn;
    this.header = header;
    this.progressBar1 = progressBar1;
    this.rlBody = rlBody;
    this.rlPassword = rlPassword;
    this.showHidePasswordIcon = showHidePasswordIcon;
    this.tvChangePassword = tvChangePassword;
    this.tvLegal = tvLegal;
    this.tvLoginStatus = tvLoginStatus;
    this.tvLoginVersion = tvLoginVersion;
    this.userLogin = userLogin;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent-derived layout parameters, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent because true would make the inflater return the
    // parent, and bind must receive the layout root to cast it to RelativeLayout; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before every lookup; after a break it identifies the failing view.
    int id;
    missingId: {
      id = R.id.body_login;
      // findChildViewById returns null when no view beneath rootView has the id; a found view of
      // another class throws ClassCastException at this assignment.
      LinearLayout bodyLogin = ViewBindings.findChildViewById(rootView, id);
      if (bodyLogin == null) {
        break missingId;
      }

      id = R.id.btnRegisterDevice;
      Button btnRegisterDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterDevice == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.header;
      // Only checked for presence here; LayoutHeaderBinding.bind handles the views inside it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.show_hide_password_icon;
      ImageView showHidePasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (showHidePasswordIcon == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_login_version;
      TextView tvLoginVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginVersion == null) {
        break missingId;
      }

      id = R.id.user_login;
      EditText userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_password;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      // Checks run in the order above, so if both tv_legal and user_password are missing the
      // message names tv_legal; a root that is not a RelativeLayout throws ClassCastException at
      // the cast.
      return new ActivityLoginBinding((RelativeLayout) rootView, bodyLogin, btnRegisterDevice,
          btnSignIn, binding_header, progressBar1, rlBody, rlPassword, showHidePasswordIcon,
          tvChangePassword, tvLegal, tvLoginStatus, tvLoginVersion, userLogin, userPassword);
    }
    // For example, a missing progressBar1 leaves id at R.id.progressBar1, and the message ends in
    // "id/progressBar1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
