/*
 * Binds the list_item_inspection_stage_question row, which carries one question's text together
 * with several answer inputs: numeric and text EditTexts, pass and fail IconTextViews with true
 * and false labels, a star M3RatingBar, a dropdown Spinner, a file button built from an
 * IconTextView and a TextView, an issue ImageButton, and the RelativeLayouts that group them. bind
 * looks up all seventeen children, so every input exists in the tree at once; nothing here shows
 * or hides any of them. Both inflate overloads end in bind, which throws naming the first absent
 * ID.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.RatingBar.M3RatingBar;

public final class ListItemInspectionStageQuestionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same LinearLayout passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNumericAnswer;

  @NonNull
  public final EditText etTextAnswer;

  @NonNull
  public final ImageButton itemInspectionIssueButton;

  @NonNull
  public final IconTextView itvButtonFile;

  @NonNull
  public final RelativeLayout llBoolean;

  @NonNull
  public final IconTextView questionButtonFail;

  @NonNull
  public final IconTextView questionButtonPass;

  @NonNull
  public final TextView questionQuestion;

  @NonNull
  public final M3RatingBar rbStarsAnswer;

  @NonNull
  public final RelativeLayout rlButtonFile;

  @NonNull
  public final RelativeLayout rlDropdown;

  @NonNull
  public final RelativeLayout rlOptionHolder;

  @NonNull
  public final RelativeLayout rlQuestions;

  @NonNull
  public final Spinner spinnerDropdown;

  @NonNull
  public final TextView tvButtonFile;

  @NonNull
  public final TextView tvFalse;

  @NonNull
  public final TextView tvTrue;

  private ListItemInspectionStageQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNumericAnswer, @NonNull EditText etTextAnswer,
      @NonNull ImageButton itemInspectionIssueButton, @NonNull IconTextView itvButtonFile,
      @NonNull RelativeLayout llBoolean, @NonNull IconTextView questionButtonFail,
      @NonNull IconTextView questionButtonPass, @NonNull TextView questionQuestion,
      @NonNull M3RatingBar rbStarsAnswer, @NonNull RelativeLayout rlButtonFile,
      @NonNull RelativeLayout rlDropdown, @NonNull RelativeLayout rlOptionHolder,
      @NonNull RelativeLayout rlQuestions, @NonNull Spinner spinnerDropdown,
      @NonNull TextView tvButtonFile, @NonNull TextView tvFalse, @NonNull TextView tvTrue) {
    this.rootView = rootView;
    this.etNumericAnswer = etNumericAnswer;
    this.etTextAnswer = etTextAnswer;
    this.itemInspectionIssueButton = itemInspectionIssueButton;
    this.itvButtonFile = itvButtonFile;
    this.llBoolean = llBoolean;
    this.questionButtonFail = questionButtonFail;
    this.questionButtonPass = questionButtonPass;
    this.questionQuestion = questionQuestion;
    this.rbStarsAnswer = rbStarsAnswer;
    this.rlButtonFile = rlButtonFile;
    this.rlDropdown = rlDropdown;
    this.rlOptionHolder = rlOptionHolder;
    this.rlQuestions = rlQuestions;
    this.spinnerDropdown = spinnerDropdown;
    this.tvButtonFile = tvButtonFile;
    this.tvFalse = tvFalse;
    this.tvTrue = tvTrue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInspectionStageQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the three-argument overload is needed to get layout params from a list
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInspectionStageQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only shapes layout params; addView
    // follows only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_inspection_stage_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInspectionStageQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null jumps out of the labeled block with id naming
      // that view, and the remaining lookups are skipped.
      id = R.id.et_numeric_answer;
      EditText etNumericAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etNumericAnswer == null) {
        break missingId;
      }

      id = R.id.et_text_answer;
      EditText etTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etTextAnswer == null) {
        break missingId;
      }

      id = R.id.item_inspection_issue_button;
      ImageButton itemInspectionIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (itemInspectionIssueButton == null) {
        break missingId;
      }

      // The file button's icon is checked here and its label much later at tv_button_file, so a
      // layout missing both reports itv_button_file.
      id = R.id.itv_button_file;
      IconTextView itvButtonFile = ViewBindings.findChildViewById(rootView, id);
      if (itvButtonFile == null) {
        break missingId;
      }

      id = R.id.ll_boolean;
      RelativeLayout llBoolean = ViewBindings.findChildViewById(rootView, id);
      if (llBoolean == null) {
        break missingId;
      }

      // Pass and fail buttons are required separately, so a layout with only one of them still
      // fails bind.
      id = R.id.question_button_fail;
      IconTextView questionButtonFail = ViewBindings.findChildViewById(rootView, id);
      if (questionButtonFail == null) {
        break missingId;
      }

      id = R.id.question_button_pass;
      IconTextView questionButtonPass = ViewBindings.findChildViewById(rootView, id);
      if (questionButtonPass == null) {
        break missingId;
      }

      id = R.id.question_question;
      TextView questionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (questionQuestion == null) {
        break missingId;
      }

      // findChildViewById returns its generic type unchecked, so if rb_stars_answer is not an
      // M3RatingBar the ClassCastException surfaces at this assignment.
      id = R.id.rb_stars_answer;
      M3RatingBar rbStarsAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rbStarsAnswer == null) {
        break missingId;
      }

      id = R.id.rl_button_file;
      RelativeLayout rlButtonFile = ViewBindings.findChildViewById(rootView, id);
      if (rlButtonFile == null) {
        break missingId;
      }

      id = R.id.rl_dropdown;
      RelativeLayout rlDropdown = ViewBindings.findChildViewById(rootView, id);
      if (rlDropdown == null) {
        break missingId;
      }

      id = R.id.rl_option_holder;
      RelativeLayout rlOptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlOptionHolder == null) {
        break missingId;
      }

      // rl_questions and rl_option_holder are containers, yet they are required like the input
      // views, so removing either wrapper from the layout breaks bind.
      id = R.id.rl_questions;
      RelativeLayout rlQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestions == null) {
        break missingId;
      }

      id = R.id.spinner_dropdown;
      Spinner spinnerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdown == null) {
        break missingId;
      }

      id = R.id.tv_button_file;
      TextView tvButtonFile = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonFile == null) {
        break missingId;
      }

      id = R.id.tv_false;
      TextView tvFalse = ViewBindings.findChildViewById(rootView, id);
      if (tvFalse == null) {
        break missingId;
      }

      id = R.id.tv_true;
      TextView tvTrue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrue == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root must be a LinearLayout or the
      // cast throws.
      return new ListItemInspectionStageQuestionBinding((LinearLayout) rootView, etNumericAnswer,
          etTextAnswer, itemInspectionIssueButton, itvButtonFile, llBoolean, questionButtonFail,
          questionButtonPass, questionQuestion, rbStarsAnswer, rlButtonFile, rlDropdown,
          rlOptionHolder, rlQuestions, spinnerDropdown, tvButtonFile, tvFalse, tvTrue);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName renders it as a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
