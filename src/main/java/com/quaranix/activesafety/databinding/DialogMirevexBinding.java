/*
 * Holds typed references into one inflated dialog_mirevex tree: a title, a list for the content,
 * close and error icons, OK and Cancel buttons, and two spacer views beside OK. Both inflate
 * overloads end in bind, which looks up the eight children by id. It either builds the binding or
 * throws, naming the first id it could not find. Callers show getRoot as the dialog's content and
 * reach the children through the public fields.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Binding for R.layout.dialog_mirevex. Every field is looked up once in bind and then never
 * changes, so all of them point into the same inflated root.
 */
public final class DialogMirevexBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout's top
   * element must be one.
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
  public final ListView lvDialogContent;

  @NonNull
  public final View marginOkLeft;

  @NonNull
  public final View marginOkRight;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMirevexBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialogCancel,
      @NonNull Button btnDialogOk, @NonNull IconTextView itvErrorIcon,
      @NonNull IconTextView ivDialogClose, @NonNull ListView lvDialogContent,
      @NonNull View marginOkLeft, @NonNull View marginOkRight, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.itvErrorIcon = itvErrorIcon;
    this.ivDialogClose = ivDialogClose;
    this.lvDialogContent = lvDialogContent;
    this.marginOkLeft = marginOkLeft;
    this.marginOkRight = marginOkRight;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static DialogMirevexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirevexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so it returns the
    // layout root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_mirevex, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException, so a parent is required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMirevexBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // Apart from the return, break is the only way out of this block, so the code after it runs
    // only for a missing view. Lookups go in field order: with btn_dialog_cancel present and
    // btn_dialog_ok absent, id holds R.id.btn_dialog_ok when the break fires.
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

      id = R.id.lv_dialog_content;
      ListView lvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogContent == null) {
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast runs only once all eight lookups succeed, so a root that is not a LinearLayout,
      // with every id present, fails here with ClassCastException instead.
      return new DialogMirevexBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          itvErrorIcon, ivDialogClose, lvDialogContent, marginOkLeft, marginOkRight, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time with an unchecked
    // exception, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
