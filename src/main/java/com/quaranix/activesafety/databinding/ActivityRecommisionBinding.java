/*
 * Wraps the activity_recommision layout in typed view references: two buttons, the included header
 * binding, an icon view, two LinearLayouts, a RelativeLayout and two text views. Callers either
 * use inflate, which hands the new root to bind, or call bind on an existing tree. bind resolves
 * nine children in order and constructs the object only when all of them exist; otherwise it
 * throws with the missing id's name.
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

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

/**
 * Final with a private constructor, so bind is the single place that decides whether the layout is
 * complete.
 */
public final class ActivityRecommisionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnScanMore;

  /**
   * The included header, exposed through LayoutHeaderBinding rather than as a plain view.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlPpeName;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvHoneywellReady;

  private ActivityRecommisionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnScanMore, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView_mmm itvBarIcon, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llFooter, @NonNull RelativeLayout rlPpeName, @NonNull TextView tvFullName,
      @NonNull TextView tvHoneywellReady) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanMore = btnScanMore;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llContainer = llContainer;
    this.llFooter = llFooter;
    this.rlPpeName = rlPpeName;
    this.tvFullName = tvFullName;
    this.tvHoneywellReady = tvHoneywellReady;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_recommision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommisionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Each step assigns id before searching. A break leaves that id set, so the code after the
    // block can report it without tracking which field failed.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_more;
      Button btnScanMore = ViewBindings.findChildViewById(rootView, id);
      if (btnScanMore == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Fails inside LayoutHeaderBinding.bind, with that class's own message, if the header lacks
      // one of its required children.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_ppe_name;
      RelativeLayout rlPpeName = ViewBindings.findChildViewById(rootView, id);
      if (rlPpeName == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_HoneywellReady;
      TextView tvHoneywellReady = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneywellReady == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type throws ClassCastException here
      // after all lookups succeed.
      return new ActivityRecommisionBinding((RelativeLayout) rootView, btnCancel, btnScanMore,
          binding_header, itvBarIcon, llContainer, llFooter, rlPpeName, tvFullName,
          tvHoneywellReady);
    }
    // Reached only through a break, so id always holds the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the name, so a missing btn_scan_more gives a message
    // ending in id/btn_scan_more.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
