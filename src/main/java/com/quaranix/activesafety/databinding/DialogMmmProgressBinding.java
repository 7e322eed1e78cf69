/*
 * Holds typed references into one inflated dialog_mmm_progress tree: title and content text, a
 * ProgressBar, close and error icons, OK and Cancel buttons, and spacers beside OK. Both inflate
 * overloads funnel into bind, which requires all nine children and throws, naming the first id
 * that is absent. The binding keeps only references, so the caller sets progress values and
 * visibility on the fields.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class DialogMmmProgressBinding implements ViewBinding {
  /**
   * Cast target in bind; a root of another type throws ClassCastException once all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final IconTextView itvErrorIcon;

  @NonNull
  public final IconTextView ivDialogClose;

  @NonNull
  public final View marginOkLeft;

  @NonNull
  public final View marginOkRight;

  /**
   * Progress is held by this view; the binding has no progress state of its own.
   */
  @NonNull
  public final ProgressBar pbDialog;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMmmProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialogCancel,
      @NonNull Button btnDialogOk, @NonNull IconTextView itvErrorIcon,
      @NonNull IconTextView ivDialogClose, @NonNull View marginOkLeft,
      @NonNull View marginOkRight, @NonNull ProgressBar pbDialog,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.itvErrorIcon = itvErrorIcon;
    this.ivDialogClose = ivDialogClose;
    this.marginOkLeft = marginOkLeft;
    this.marginOkRight = marginOkRight;
    this.pbDialog = pbDialog;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMmmProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the result is an unparented root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMmmProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed at false, so the layout root is returned even when
    // attaching; the add happens below.
    View root = inflater.inflate(R.layout.dialog_mmm_progress, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMmmProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // The return is the only normal exit, so the code after the block runs only after a break.
    // With pb_dialog absent, the six earlier lookups succeed and id holds R.id.pb_dialog at the
    // break.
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

      id = R.id.margin_ok_left;
      View marginOkLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginOkLeft == null) {
        break missingId;
      }

      id = R.id.margin_ok_right;
      View marginOkRight = ViewBindings.findChildViewById(rootView, id);
      if (marginOkRight == null) {
        break missingId;
      }

      id = R.id.pb_dialog;
      ProgressBar pbDialog = ViewBindings.findChildViewById(rootView, id);
      if (pbDialog == null) {
        break missingId;
      }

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

      // Every argument here is known to be non-null, matching the @NonNull fields.
      return new DialogMmmProgressBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          itvErrorIcon, ivDialogClose, marginOkLeft, marginOkRight, pbDialog, tvDialogContent,
          tvDialogTitle);
    }
    // Turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
