/*
 * Binds the list_item_inspention_stage row: a stage title, a product image, a question with yes
 * and no IconTextViews and labels inside a response block, a stage_fit block and an
 * ExpandableHeightListView under stage_list. Inflation never attaches by itself and then defers to
 * bind. bind resolves the ten children in field order and builds the binding only if none is
 * missing, otherwise it throws naming the first absent ID.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.customContainer.ExpandableHeightListView;

public final class ListItemInspentionStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockStageFit;

  @NonNull
  public final ImageView ivProductModel;

  @NonNull
  public final TextView questionLabelNo;

  @NonNull
  public final LinearLayout questionLabelResponse;

  @NonNull
  public final TextView questionLabelYes;

  @NonNull
  public final TextView questionQuestion;

  @NonNull
  public final IconTextView stageFitButtonNo;

  @NonNull
  public final IconTextView stageFitButtonYes;

  /**
   * The layout must declare ExpandableHeightListView or a subclass for stage_list, or the lookup's
   * result fails its cast.
   */
  @NonNull
  public final ExpandableHeightListView stageList;

  @NonNull
  public final TextView stageTitle;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private ListItemInspentionStageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockStageFit, @NonNull ImageView ivProductModel,
      @NonNull TextView questionLabelNo, @NonNull LinearLayout questionLabelResponse,
      @NonNull TextView questionLabelYes, @NonNull TextView questionQuestion,
      @NonNull IconTextView stageFitButtonNo, @NonNull IconTextView stageFitButtonYes,
      @NonNull ExpandableHeightListView stageList, @NonNull TextView stageTitle) {
    this.rootView = rootView;
    this.blockStageFit = blockStageFit;
    this.ivProductModel = ivProductModel;
    this.questionLabelNo = questionLabelNo;
    this.questionLabelResponse = questionLabelResponse;
    this.questionLabelYes = questionLabelYes;
    this.questionQuestion = questionQuestion;
    this.stageFitButtonNo = stageFitButtonNo;
    this.stageFitButtonYes = stageFitButtonYes;
    this.stageList = stageList;
    this.stageTitle = stageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInspentionStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInspentionStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching so addView can be done explicitly; attachToParent
    // true requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_inspention_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInspentionStageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each block sets id before the lookup; on a null result the break leaves id pointing at the
      // missing view for the message below.
      id = R.id.block_stage_fit;
      LinearLayout blockStageFit = ViewBindings.findChildViewById(rootView, id);
      if (blockStageFit == null) {
        break missingId;
      }

      id = R.id.iv_product_model;
      ImageView ivProductModel = ViewBindings.findChildViewById(rootView, id);
      if (ivProductModel == null) {
        break missingId;
      }

      id = R.id.question_label_no;
      TextView questionLabelNo = ViewBindings.findChildViewById(rootView, id);
      if (questionLabelNo == null) {
        break missingId;
      }

      id = R.id.question_label_response;
      LinearLayout questionLabelResponse = ViewBindings.findChildViewById(rootView, id);
      if (questionLabelResponse == null) {
        break missingId;
      }

      id = R.id.question_label_yes;
      TextView questionLabelYes = ViewBindings.findChildViewById(rootView, id);
      if (questionLabelYes == null) {
        break missingId;
      }

      id = R.id.question_question;
      TextView questionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (questionQuestion == null) {
        break missingId;
      }

      // The no button is checked before the yes button, so a layout missing both reports
      // stage_fit_button_no.
      id = R.id.stage_fit_button_no;
      IconTextView stageFitButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (stageFitButtonNo == null) {
        break missingId;
      }

      id = R.id.stage_fit_button_yes;
      IconTextView stageFitButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (stageFitButtonYes == null) {
        break missingId;
      }

      // A failure here means every earlier child, including both fit buttons, was found.
      id = R.id.stage_list;
      ExpandableHeightListView stageList = ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      id = R.id.stage_title;
      TextView stageTitle = ViewBindings.findChildViewById(rootView, id);
      if (stageTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; it runs only after all ten lookups returned
      // non-null.
      return new ListItemInspentionStageBinding((LinearLayout) rootView, blockStageFit,
          ivProductModel, questionLabelNo, questionLabelResponse, questionLabelYes,
          questionQuestion, stageFitButtonNo, stageFitButtonYes, stageList, stageTitle);
    }
    // The message ends with the resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
