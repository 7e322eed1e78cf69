/*
 * Gives typed access to the views of the area inspection layout: the header, the area info texts,
 * a product image, the stage list, the pass-all control, the final-step containers and the
 * scrolling body. The inflate methods read the layout and pass its root to bind. bind looks up
 * each required child in a fixed order, wraps the header view in its own LayoutHeaderBinding, and
 * builds the object only when no view is missing; otherwise it throws, naming the first absent ID.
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

/**
 * Every public field is final and is filled only on bind's successful path, so a held instance
 * never has a null view field.
 */
public final class ActivityAreaInspectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout infoArea;

  @NonNull
  public final TextView infoAreaDescription;

  @NonNull
  public final TextView infoAreaName;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final ImageView ivProductModel;

  @NonNull
  public final LinearLayout listLayoutStage;

  @NonNull
  public final LinearLayout llPassAll;

  @NonNull
  public final IconTextView_mmm passAllImage;

  /**
   * Despite its prefix, the view with ID rl_final_steps is typed and looked up as a LinearLayout,
   * so callers must treat it as one.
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
   * Typed as NonFocusingScrollView rather than a plain ScrollView, so the view with ID sv_body
   * must be of that class for the assignment in bind to succeed without a ClassCastException.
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
   * Private; it copies the views found by bind into the fields and checks nothing further.
   */
  private ActivityAreaInspectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull LinearLayout infoArea,
      @NonNull TextView infoAreaDescription, @NonNull TextView infoAreaName,
      @NonNull IconTextView itvBarIcon, @NonNull ImageView ivProductModel,
      @NonNull LinearLayout listLayoutStage, @NonNull LinearLayout llPassAll,
      @NonNull IconTextView_mmm passAllImage, @NonNull LinearLayout rlFinalSteps,
      @NonNull RelativeLayout rlHeaderFinal, @NonNull RelativeLayout rlTitle,
      @NonNull TextView stageTitle, @NonNull NonFocusingScrollView svBody,
      @NonNull TextView tvChecklistName, @NonNull TextView tvInspectionNotFound,
      @NonNull TextView tvPassAll) {
    this.rootView = rootView;
    this.header = header;
    this.infoArea = infoArea;
    this.infoAreaDescription = infoAreaDescription;
    this.infoAreaName = infoAreaName;
    this.itvBarIcon = itvBarIcon;
    this.ivProductModel = ivProductModel;
    this.listLayoutStage = listLayoutStage;
    this.llPassAll = llPassAll;
    this.passAllImage = passAllImage;
    this.rlFinalSteps = rlFinalSteps;
    this.rlHeaderFinal = rlHeaderFinal;
    this.rlTitle = rlTitle;
    this.stageTitle = stageTitle;
    this.svBody = svBody;
    this.tvChecklistName = tvChecklistName;
    this.tvInspectionNotFound = tvInspectionNotFound;
    this.tvPassAll = tvPassAll;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that layout params can be resolved, but leaves the view unattached,
   * then adds it by hand only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActivityAreaInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_area_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The header is checked first here, so a layout missing both the header and any later view
   * reports the header. Each ID is stored in id before its lookup so that the failure path can
   * name it.
   */
  @NonNull
  public static ActivityAreaInspectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from the nested header bind leaves this method uncaught, before any of the
      // later lookups run.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.info_area;
      LinearLayout infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.info_area_description;
      TextView infoAreaDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoAreaDescription == null) {
        break missingId;
      }

      id = R.id.info_area_name;
      TextView infoAreaName = ViewBindings.findChildViewById(rootView, id);
      if (infoAreaName == null) {
        break missingId;
      }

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

      // Only reachable once all seventeen lookups have returned views; the cast requires the
      // layout's top element to be a RelativeLayout.
      return new ActivityAreaInspectionBinding((RelativeLayout) rootView, binding_header, infoArea,
          infoAreaDescription, infoAreaName, itvBarIcon, ivProductModel, listLayoutStage,
          llPassAll, passAllImage, rlFinalSteps, rlHeaderFinal, rlTitle, stageTitle, svBody,
          tvChecklistName, tvInspectionNotFound, tvPassAll);
    }
    // Converts the numeric ID left in id into its resource name for the message thrown on the next
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
