/*
 * Binds the area summary layout's required views, including the nested header binding, to final
 * fields of a single holder. The inflate overloads create the layout and delegate to bind. bind
 * looks up each id in turn and either returns a holder rooted at the RelativeLayout or throws,
 * naming the first id it could not find.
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

public final class ActivityAreaSumaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlPpeName;

  @NonNull
  public final TextView tvFullName;

  /**
   * Private so that instances come only from bind, which builds one only after every field's view
   * was found.
   */
  private ActivityAreaSumaryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView_mmm itvBarIcon,
      @NonNull LinearLayout llFooter, @NonNull RelativeLayout rlPpeName,
      @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.rlPpeName = rlPpeName;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaSumaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false lets the inflater apply the parent's layout params; addView
   * follows only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ActivityAreaSumaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_area_sumary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaSumaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_done, header, itv_bar_icon, ll_footer, rl_ppe_name,
    // tv_full_name; if both ll_footer and tv_full_name are absent, the break at ll_footer leaves
    // id at R.id.ll_footer, so only that one is reported.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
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

      // Reached only when all six lookups succeeded; the root must be a RelativeLayout for the
      // cast to pass.
      return new ActivityAreaSumaryBinding((RelativeLayout) rootView, btnDone, binding_header,
          itvBarIcon, llFooter, rlPpeName, tvFullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
