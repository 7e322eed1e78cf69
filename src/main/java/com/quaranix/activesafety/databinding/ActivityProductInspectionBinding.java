/*
 * Gives typed access to the product inspection screen, whose root is a RelativeLayout. It exposes
 * the shared header, a decommission toggle and its row, stage and title areas, a pass-all control
 * group, a scrolling body, and text views for the checklist name and a not-found notice. inflate
 * builds the tree and delegates to bind. bind checks sixteen ids in order and either returns a
 * fully populated instance or throws naming the first id it could not find.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.NonFocusingScrollView;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ActivityProductInspectionBinding implements ViewBinding {
  /**
   * This is the RelativeLayout passed to bind, and getRoot returns it. Every other field is a
   * descendant found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView cbDecommission;

  /**
   * This is the header's own binding, built by LayoutHeaderBinding.bind from the view with id
   * header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final ImageView ivProductModel;

  @NonNull
  public final LinearLayout listLayoutStage;

  @NonNull
  public final LinearLayout llPassAll;

  /**
   * Typed as IconTextView_mmm, which differs from the IconTextView used by cbDecommission and
   * itvBarIcon. A view of the other type at pass_all_image fails at assignment in bind.
   */
  @NonNull
  public final IconTextView_mmm passAllImage;

  @NonNull
  public final RelativeLayout rlDecommission;

  /**
   * Typed as LinearLayout even though its id starts with rl. bind assigns whatever sits at
   * rl_final_steps to this type.
   */
  @NonNull
  public final LinearLayout rlFinalSteps;

  @NonNull
  public final RelativeLayout rlHeaderFinal;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView stageTitle;

  /**
   * Typed as NonFocusingScrollView, so the layout must use that class at sv_body or the assignment
   * in bind fails.
   */
  @NonNull
  public final NonFocusingScrollView svBody;

  @NonNull
  public final TextView tvChecklistName;

  @NonNull
  public final TextView tvInspectionNotFound;

  @NonNull
  public final TextView tvPassAll;

  /**
   * Private constructor that stores the references in parameter order. bind's final call must list
   * them in the same sequence, or two fields of the same type would silently swap.
   */
  private ActivityProductInspectionBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView cbDecommission, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull ImageView ivProductModel,
      @NonNull LinearLayout listLayoutStage, @NonNull LinearLayout llPassAll,
      @NonNull IconTextView_mmm passAllImage, @NonNull RelativeLayout rlDecommission,
      @NonNull LinearLayout rlFinalSteps, @NonNull RelativeLayout rlHeaderFinal,
      @NonNull RelativeLayout rlTitle, @NonNull TextView stageTitle,
      @NonNull NonFocusingScrollView svBody, @NonNull TextView tvChecklistName,
      @NonNull TextView tvInspectionNotFound, @NonNull TextView tvPassAll) {
    this.rootView = rootView;
    this.cbDecommission = cbDecommission;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.ivProductModel = ivProductModel;
    this.listLayoutStage = listLayoutStage;
    this.llPassAll = llPassAll;
    this.passAllImage = passAllImage;
    this.rlDecommission = rlDecommission;
    this.rlFinalSteps = rlFinalSteps;
    this.rlHeaderFinal = rlHeaderFinal;
    this.rlTitle = rlTitle;
    this.stageTitle = stageTitle;
    this.svBody = svBody;
    this.tvChecklistName = tvChecklistName;
    this.tvInspectionNotFound = tvInspectionNotFound;
    this.tvPassAll = tvPassAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the container while inflate
    // still returns the root, not the parent.
    View root = inflater.inflate(R.layout.activity_product_inspection, parent, false);
    // addView attaches the root only when asked. A null parent with attachToParent true fails
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductInspectionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // The id variable is updated before every lookup, so a break leaves it naming the absent view
    // and skips all later lookups.
    missingId: {
      id = R.id.cb_decommission;
      IconTextView cbDecommission = ViewBindings.findChildViewById(rootView, id);
      if (cbDecommission == null) {
        break missingId;
      }

      // The header must exist before its nested binding is made. Its absence is reported just like
      // a missing direct view.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.iv_product_model;
      ImageView ivProductModel = ViewBindings.findChildViewById(rootView, id);
      if (ivProductModel == null) {
        break missingId;
      }

      id = R.id.list_layout_stage;
      LinearLayout listLayoutStage = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutStage == null) {
        break missingId;
      }

      id = R.id.ll_pass_all;
      LinearLayout llPassAll = ViewBindings.findChildViewById(rootView, id);
      if (llPassAll == null) {
        break missingId;
      }

      id = R.id.pass_all_image;
      IconTextView_mmm passAllImage = ViewBindings.findChildViewById(rootView, id);
      if (passAllImage == null) {
        break missingId;
      }

      id = R.id.rl_decommission;
      RelativeLayout rlDecommission = ViewBindings.findChildViewById(rootView, id);
      if (rlDecommission == null) {
        break missingId;
      }

      id = R.id.rl_final_steps;
      LinearLayout rlFinalSteps = ViewBindings.findChildViewById(rootView, id);
      if (rlFinalSteps == null) {
        break missingId;
      }

      id = R.id.rl_header_final;
      RelativeLayout rlHeaderFinal = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderFinal == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.stage_title;
      TextView stageTitle = ViewBindings.findChildViewById(rootView, id);
      if (stageTitle == null) {
        break missingId;
      }

      id = R.id.sv_body;
      NonFocusingScrollView svBody = ViewBindings.findChildViewById(rootView, id);
      if (svBody == null) {
        break missingId;
      }

      id = R.id.tv_checklist_name;
      TextView tvChecklistName = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistName == null) {
        break missingId;
      }

      id = R.id.tv_inspection_not_found;
      TextView tvInspectionNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionNotFound == null) {
        break missingId;
      }

      id = R.id.tv_pass_all;
      TextView tvPassAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPassAll == null) {
        break missingId;
      }

      // This runs only after all sixteen lookups succeeded. The cast requires the layout root to
      // be a RelativeLayout, or a ClassCastException is thrown.
      return new ActivityProductInspectionBinding((RelativeLayout) rootView, cbDecommission,
          binding_header, itvBarIcon, ivProductModel, listLayoutStage, llPassAll, passAllImage,
          rlDecommission, rlFinalSteps, rlHeaderFinal, rlTitle, stageTitle, svBody,
          tvChecklistName, tvInspectionNotFound, tvPassAll);
    }
    // This turns the numeric id into a readable resource name. For example, if only tv_pass_all is
    // missing, the lookups before it succeed and the message ends with id/tv_pass_all.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
