/*
 * Holds typed references to the views of the dialog_select_product layout, so callers can reach
 * its two buttons, title and description texts, two icon views, ListView and containers without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent. The
 * private constructor only stores what bind has already found.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Instances come only from inflate or bind, because the constructor is private; every public field
 * is final and set once.
 */
public final class DialogSelectProductBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView descriptionDialogContent;

  @NonNull
  public final IconTextView itvErrorIcon;

  @NonNull
  public final IconTextView ivDialogClose;

  @NonNull
  public final ListView lvInspections;

  @NonNull
  public final LinearLayout rlBody;

  @NonNull
  public final LinearLayout rlOptions;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Performs no checks of its own, since bind is its only caller and has already verified that
   * every argument is non-null.
   */
  private DialogSelectProductBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogOk,
      @NonNull TextView descriptionDialogContent, @NonNull IconTextView itvErrorIcon,
      @NonNull IconTextView ivDialogClose, @NonNull ListView lvInspections,
      @NonNull LinearLayout rlBody, @NonNull LinearLayout rlOptions,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.descriptionDialogContent = descriptionDialogContent;
    this.itvErrorIcon = itvErrorIcon;
    this.ivDialogClose = ivDialogClose;
    this.lvInspections = lvInspections;
    this.rlBody = rlBody;
    this.rlOptions = rlOptions;
    this.rlTitle = rlTitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and without layout params from any
   * container.
   */
  @NonNull
  public static DialogSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with true would return the
    // parent rather than the layout root, and bind needs the root; the parent is still used to
    // compute the root's layout params.
    View root = inflater.inflate(R.layout.dialog_select_product, parent, false);
    // Attaching requires a non-null parent, and the view is added only after inflation so that the
    // returned binding still wraps the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block with id still holding the failing id, so
    // only a complete set of views reaches the return inside it. For example, if both
    // btn_dialog_ok and tv_dialog_title are absent, the lookups stop at btn_dialog_ok, and that is
    // the name reported.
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

      id = R.id.description_dialog_content;
      TextView descriptionDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDialogContent == null) {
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

      id = R.id.lv_inspections;
      ListView lvInspections = ViewBindings.findChildViewById(rootView, id);
      if (lvInspections == null) {
        break missingId;
      }

      id = R.id.rl_body;
      LinearLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_options;
      LinearLayout rlOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlOptions == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException, after all the children were found.
      return new DialogSelectProductBinding((RelativeLayout) rootView, btnDialogCancel,
          btnDialogOk, descriptionDialogContent, itvErrorIcon, ivDialogClose, lvInspections,
          rlBody, rlOptions, rlTitle, tvDialogTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
