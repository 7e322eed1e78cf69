/*
 * Binds layout_inspection_final_steps, a LinearLayout root containing a Button, three IconButtons,
 * five LinearLayout sections and two TextViews. inflate creates the tree, and bind resolves all
 * eleven children by ID in field order. The first child missing aborts with a NullPointerException
 * naming it, so a returned holder has every field set.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.quaranix.activesafety.R;

public final class LayoutInspectionFinalStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final IconButton ibPause;

  /**
   * Typed as IconButton, like ivGoodInspection, so the views under iv_bad_inspection and
   * iv_good_inspection must be IconButtons or bind throws ClassCastException.
   */
  @NonNull
  public final IconButton ivBadInspection;

  @NonNull
  public final IconButton ivGoodInspection;

  @NonNull
  public final LinearLayout llNotValid;

  /**
   * rlAddNote, rlExtras, rlOverallInspection and rlPhoto are all typed as LinearLayout, and bind
   * assigns each lookup result to that type.
   */
  @NonNull
  public final LinearLayout rlAddNote;

  @NonNull
  public final LinearLayout rlExtras;

  @NonNull
  public final LinearLayout rlOverallInspection;

  @NonNull
  public final LinearLayout rlPhoto;

  @NonNull
  public final TextView tvAutoFail;

  @NonNull
  public final TextView tvPhoto;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is null.
   */
  private LayoutInspectionFinalStepsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFinish, @NonNull IconButton ibPause, @NonNull IconButton ivBadInspection,
      @NonNull IconButton ivGoodInspection, @NonNull LinearLayout llNotValid,
      @NonNull LinearLayout rlAddNote, @NonNull LinearLayout rlExtras,
      @NonNull LinearLayout rlOverallInspection, @NonNull LinearLayout rlPhoto,
      @NonNull TextView tvAutoFail, @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.ibPause = ibPause;
    this.ivBadInspection = ivBadInspection;
    this.ivGoodInspection = ivGoodInspection;
    this.llNotValid = llNotValid;
    this.rlAddNote = rlAddNote;
    this.rlExtras = rlExtras;
    this.rlOverallInspection = rlOverallInspection;
    this.rlPhoto = rlPhoto;
    this.tvAutoFail = tvAutoFail;
    this.tvPhoto = tvPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectionFinalStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionFinalStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params while the
    // return value stays this layout's own root. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_inspection_final_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionFinalStepsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from btn_finish to tv_photo, and each stores its ID first so that a break leaves
    // id on the failing one. For example, if rl_extras is absent, the four buttons, ll_not_valid
    // and rl_add_note are found and the error names rl_extras.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.ib_pause;
      IconButton ibPause = ViewBindings.findChildViewById(rootView, id);
      if (ibPause == null) {
        break missingId;
      }

      id = R.id.iv_bad_inspection;
      IconButton ivBadInspection = ViewBindings.findChildViewById(rootView, id);
      if (ivBadInspection == null) {
        break missingId;
      }

      id = R.id.iv_good_inspection;
      IconButton ivGoodInspection = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodInspection == null) {
        break missingId;
      }

      id = R.id.ll_not_valid;
      LinearLayout llNotValid = ViewBindings.findChildViewById(rootView, id);
      if (llNotValid == null) {
        break missingId;
      }

      id = R.id.rl_add_note;
      LinearLayout rlAddNote = ViewBindings.findChildViewById(rootView, id);
      if (rlAddNote == null) {
        break missingId;
      }

      id = R.id.rl_extras;
      LinearLayout rlExtras = ViewBindings.findChildViewById(rootView, id);
      if (rlExtras == null) {
        break missingId;
      }

      id = R.id.rl_overall_inspection;
      LinearLayout rlOverallInspection = ViewBindings.findChildViewById(rootView, id);
      if (rlOverallInspection == null) {
        break missingId;
      }

      id = R.id.rl_photo;
      LinearLayout rlPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoto == null) {
        break missingId;
      }

      id = R.id.tv_auto_fail;
      TextView tvAutoFail = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoFail == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all lookups. A root of another type therefore
      // fails with ClassCastException only once every child has been found.
      return new LayoutInspectionFinalStepsBinding((LinearLayout) rootView, btnFinish, ibPause,
          ivBadInspection, ivGoodInspection, llNotValid, rlAddNote, rlExtras, rlOverallInspection,
          rlPhoto, tvAutoFail, tvPhoto);
    }
    // Reached only through a break, so id is one of the eleven IDs assigned above and its resource
    // name can be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
