/*
 * Wraps the inflated activity_inspection_worker layout in an object holding typed references to
 * its views, with a RelativeLayout root. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each required id beneath the root and wraps the included header in its
 * own LayoutHeaderBinding. It calls the private constructor only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first absent id, so callers get a fully
 * populated instance or none.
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

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.NonFocusingScrollView;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

/**
 * Each public field is final and set once by the constructor, so a binding keeps pointing at the
 * same views; re-inflating the layout needs a fresh bind.
 */
public final class ActivityInspectionWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableLayout elProfile;

  /**
   * Holds the nested binding built from the included header view, not the view itself, so the
   * header's children are reached through this object.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView ivProductModel;

  @NonNull
  public final LinearLayout listLayoutStage;

  @NonNull
  public final LinearLayout llPassAll;

  @NonNull
  public final IconTextView_mmm passAllImage;

  @NonNull
  public final LinearLayout rlFinalSteps;

  @NonNull
  public final RelativeLayout rlHeaderFinal;

  @NonNull
  public final TextView stageTitle;

  @NonNull
  public final NonFocusingScrollView svBody;

  @NonNull
  public final TextView tvInspectionNotFound;

  @NonNull
  public final TextView tvPassAll;

  /**
   * Private, so instances come only from bind, which has already rejected every null view before
   * calling here.
   */
  private ActivityInspectionWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableLayout elProfile, @NonNull LayoutHeaderBinding header,
      @NonNull ImageView ivProductModel, @NonNull LinearLayout listLayoutStage,
      @NonNull LinearLayout llPassAll, @NonNull IconTextView_mmm passAllImage,
      @NonNull LinearLayout rlFinalSteps, @NonNull RelativeLayout rlHeaderFinal,
      @NonNull TextView stageTitle, @NonNull NonFocusingScrollView svBody,
      @NonNull TextView tvInspectionNotFound, @NonNull TextView tvPassAll) {
    this.rootView = rootView;
    this.elProfile = elProfile;
    this.header = header;
    this.ivProductModel = ivProductModel;
    this.listLayoutStage = listLayoutStage;
    this.llPassAll = llPassAll;
    this.passAllImage = passAllImage;
    this.rlFinalSteps = rlFinalSteps;
    this.rlHeaderFinal = rlHeaderFinal;
    this.stageTitle = stageTitle;
    this.svBody = svBody;
    this.tvInspectionNotFound = tvInspectionNotFound;
    this.tvPassAll = tvPassAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: with true, LayoutInflater would
    // return the parent rather than the layout root, and bind would search and cast the wrong
    // view. The parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_inspection_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionWorkerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on a break, it holds the id that was just found
    // missing.
    int id;
    missingId: {
      id = R.id.el_profile;
      // findChildViewById returns null when no view beneath rootView carries the id; the result is
      // cast to the declared type at this assignment, so a view of another class throws
      // ClassCastException instead.
      ExpandableLayout elProfile = ViewBindings.findChildViewById(rootView, id);
      if (elProfile == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because its children are bound by LayoutHeaderBinding.bind on the
      // next lines.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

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

      // The cast needs the layout root to be a RelativeLayout, or ClassCastException is thrown
      // after all lookups passed. Checks run in field order, so with both el_profile and sv_body
      // missing the error names el_profile.
      return new ActivityInspectionWorkerBinding((RelativeLayout) rootView, elProfile, binding_header,
          ivProductModel, listLayoutStage, llPassAll, passAllImage, rlFinalSteps, rlHeaderFinal,
          stageTitle, svBody, tvInspectionNotFound, tvPassAll);
    }
    // Reached only through a break. For example, a missing sv_body gives a message ending in
    // "com.quaranix.activesafety:id/sv_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
