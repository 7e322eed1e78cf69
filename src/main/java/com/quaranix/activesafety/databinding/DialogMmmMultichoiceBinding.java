/*
 * Holds typed references into one inflated dialog_mmm_multichoice tree: a header with title, close
 * and error icons, a scroll view for content, and a RecyclerView for the options. bind resolves
 * all six children by id and throws on the first one that is absent. Unlike the button dialogs in
 * this package, the tree has no OK or Cancel views.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class DialogMmmMultichoiceBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout after all lookups pass, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView itvErrorIcon;

  @NonNull
  public final IconTextView ivDialogClose;

  /**
   * A RecyclerView, so rows appear only once the caller sets an adapter and a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView lvDialogOptions;

  @NonNull
  public final RelativeLayout rlDialogHeader;

  @NonNull
  public final ScrollView svDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMmmMultichoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView itvErrorIcon, @NonNull IconTextView ivDialogClose,
      @NonNull RecyclerView lvDialogOptions, @NonNull RelativeLayout rlDialogHeader,
      @NonNull ScrollView svDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.itvErrorIcon = itvErrorIcon;
    this.ivDialogClose = ivDialogClose;
    this.lvDialogOptions = lvDialogOptions;
    this.rlDialogHeader = rlDialogHeader;
    this.svDialogContent = svDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMmmMultichoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMmmMultichoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater stays false, so the layout root is returned; a parent,
    // if given, only lends layout params.
    View root = inflater.inflate(R.layout.dialog_mmm_multichoice, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMmmMultichoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // Lookups run in field order and break on the first null. A tree missing both
    // lv_dialog_options and tv_dialog_title therefore reports lv_dialog_options.
    missingId: {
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

      id = R.id.lv_dialog_options;
      RecyclerView lvDialogOptions = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogOptions == null) {
        break missingId;
      }

      id = R.id.rl_dialog_header;
      RelativeLayout rlDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogHeader == null) {
        break missingId;
      }

      id = R.id.sv_dialog_content;
      ScrollView svDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (svDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every lookup has passed, so a wrong
      // root type shows up as ClassCastException rather than the missing-view message.
      return new DialogMmmMultichoiceBinding((ConstraintLayout) rootView, itvErrorIcon, ivDialogClose,
          lvDialogOptions, rlDialogHeader, svDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
