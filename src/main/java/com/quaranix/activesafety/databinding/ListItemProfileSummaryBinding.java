/*
 * Gives typed access to the views of the list_item_profile_summary layout, whose root must be a
 * LinearLayout. The inflate overloads build the layout and pass its root to bind. bind looks up
 * eleven required children by ID in a fixed order and gives them to the private constructor, so a
 * finished binding has no null field. The root itself is exposed only through getRoot(). If any
 * child is absent, bind throws instead of returning, and the message names the first ID that was
 * not found.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ListItemProfileSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView itvMedEvalState;

  @NonNull
  public final IconTextView itvTrainingState;

  /**
   * The four separators are typed as plain View, so bind accepts any view class under their IDs
   * and only checks that they are present.
   */
  @NonNull
  public final View textSeparator1;

  @NonNull
  public final View textSeparator2;

  @NonNull
  public final View textSeparator3;

  @NonNull
  public final View textSeparator4;

  @NonNull
  public final TextView tvIdentifier;

  @NonNull
  public final TextView tvLastInspection;

  @NonNull
  public final TextView tvMedEvaluation;

  @NonNull
  public final TextView tvTrainingDate;

  @NonNull
  public final TextView tvWorkerIdTitle;

  private ListItemProfileSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView itvMedEvalState, @NonNull IconTextView itvTrainingState,
      @NonNull View textSeparator1, @NonNull View textSeparator2, @NonNull View textSeparator3,
      @NonNull View textSeparator4, @NonNull TextView tvIdentifier,
      @NonNull TextView tvLastInspection, @NonNull TextView tvMedEvaluation,
      @NonNull TextView tvTrainingDate, @NonNull TextView tvWorkerIdTitle) {
    this.rootView = rootView;
    this.itvMedEvalState = itvMedEvalState;
    this.itvTrainingState = itvTrainingState;
    this.textSeparator1 = textSeparator1;
    this.textSeparator2 = textSeparator2;
    this.textSeparator3 = textSeparator3;
    this.textSeparator4 = textSeparator4;
    this.tvIdentifier = tvIdentifier;
    this.tvLastInspection = tvLastInspection;
    this.tvMedEvaluation = tvMedEvaluation;
    this.tvTrainingDate = tvTrainingDate;
    this.tvWorkerIdTitle = tvWorkerIdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, and parent only supplies layout params. When
    // attachToParent is true, the addView below runs and needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_profile_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, so at a break it names the lookup that returned null, and
    // later lookups are skipped. For example, a layout without text_separator3 passes four
    // lookups, breaks at the fifth, and reports R.id.text_separator3 even if later IDs are also
    // missing.
    missingId: {
      id = R.id.itv_med_eval_state;
      // A view under this ID that is not an IconTextView throws ClassCastException at this
      // assignment instead of reaching the missing-ID error.
      IconTextView itvMedEvalState = ViewBindings.findChildViewById(rootView, id);
      if (itvMedEvalState == null) {
        break missingId;
      }

      id = R.id.itv_training_state;
      IconTextView itvTrainingState = ViewBindings.findChildViewById(rootView, id);
      if (itvTrainingState == null) {
        break missingId;
      }

      id = R.id.text_separator1;
      View textSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator1 == null) {
        break missingId;
      }

      id = R.id.text_separator2;
      View textSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator2 == null) {
        break missingId;
      }

      id = R.id.text_separator3;
      View textSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator3 == null) {
        break missingId;
      }

      id = R.id.text_separator4;
      View textSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator4 == null) {
        break missingId;
      }

      id = R.id.tv_identifier;
      TextView tvIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_last_inspection;
      TextView tvLastInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvLastInspection == null) {
        break missingId;
      }

      id = R.id.tv_med_evaluation;
      TextView tvMedEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (tvMedEvaluation == null) {
        break missingId;
      }

      id = R.id.tv_training_date;
      TextView tvTrainingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingDate == null) {
        break missingId;
      }

      id = R.id.tv_worker_id_title;
      TextView tvWorkerIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerIdTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new ListItemProfileSummaryBinding((LinearLayout) rootView, itvMedEvalState,
          itvTrainingState, textSeparator1, textSeparator2, textSeparator3, textSeparator4,
          tvIdentifier, tvLastInspection, tvMedEvaluation, tvTrainingDate, tvWorkerIdTitle);
    }
    // getResourceName turns the failing integer ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
