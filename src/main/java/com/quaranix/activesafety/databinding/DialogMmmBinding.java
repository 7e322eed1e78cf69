/*
 * Holds typed references into one inflated dialog_mmm tree: title, content, legal and warning
 * text, close and error icons, OK and Cancel buttons, plus an optional header and footer. bind
 * requires eight children and fails on the first one that is absent. The header and footer are
 * looked up without a check and may stay null. The root is kept as a plain View and is also
 * exposed a second time through the linearLayout field.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class DialogMmmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final IconTextView itvErrorIcon;

  @NonNull
  public final IconTextView ivDialogClose;

  /**
   * Same object as rootView: bind stores the root here instead of looking up a child, so this
   * field can never be missing.
   */
  @NonNull
  public final View linearLayout;

  /**
   * Null whenever the inflated tree has no rl_footer view; bind accepts that, so callers must
   * check before use.
   */
  @Nullable
  public final LinearLayout rlFooter;

  /**
   * Null under the same rule as rlFooter, when rl_header is absent.
   */
  @Nullable
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvWarning;

  private DialogMmmBinding(@NonNull View rootView, @NonNull Button btnDialogCancel,
      @NonNull Button btnDialogOk, @NonNull IconTextView itvErrorIcon,
      @NonNull IconTextView ivDialogClose, @NonNull View linearLayout, @Nullable LinearLayout rlFooter,
      @Nullable RelativeLayout rlHeader, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvLegal, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.itvErrorIcon = itvErrorIcon;
    this.ivDialogClose = ivDialogClose;
    this.linearLayout = linearLayout;
    this.rlFooter = rlFooter;
    this.rlHeader = rlHeader;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLegal = tvLegal;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as plain View because bind never casts the root, unlike the other dialog bindings in
    // this package.
    return rootView;
  }

  @NonNull
  public static DialogMmmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMmmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not the parent, comes back; the parent still
    // lends its layout params.
    View root = inflater.inflate(R.layout.dialog_mmm, parent, false);
    // Attaching requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMmmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // Leaving by break skips the return and lands on the exception code. The required lookups run
    // in field order, so the first absent id is the one reported.
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.itv_error_icon;
      IconTextView itvErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvErrorIcon == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      IconTextView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      // No lookup and no check here: the root is reused, so this step cannot end the block.
      View linearLayout = rootView;

      // Footer and header are optional in this layout.
      LinearLayout rlFooter = ViewBindings.findChildViewById(rootView, R.id.rl_footer);

      // Neither optional lookup sets id, so id still holds R.id.iv_dialog_close. That value is
      // never reported from here, because these two lookups never break.
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, R.id.rl_header);

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Any View root is accepted, since none of the arguments needs a cast.
      return new DialogMmmBinding(rootView, btnDialogCancel, btnDialogOk, itvErrorIcon, ivDialogClose,
          linearLayout, rlFooter, rlHeader, tvDialogContent, tvDialogTitle, tvLegal, tvWarning);
    }
    // Example: with every other view present but tv_warning absent, id is R.id.tv_warning, and its
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
