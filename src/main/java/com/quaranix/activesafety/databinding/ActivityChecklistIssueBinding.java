/*
 * Holds direct references to every view in the checklist issue layout, which has a LinearLayout
 * root. inflate creates the layout without attaching it and then optionally adds it to the parent.
 * bind looks up each required id in a fixed order. The first lookup that fails ends the labelled
 * block, and a NullPointerException naming that id's resource is thrown, so a binding never holds
 * a null view.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ActivityChecklistIssueBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot; it is separate from the public child view
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPhotos;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final AppCompatCheckBox cbResolved;

  @NonNull
  public final EditText etNotes;

  /**
   * This is a nested binding built over the included header view, not the view itself.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvIssueAnswer;

  @NonNull
  public final TextView tvIssueQuestion;

  @NonNull
  public final TextView tvTitle;

  private ActivityChecklistIssueBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddPhotos,
      @NonNull Button btnDone, @NonNull Button btnRemove, @NonNull AppCompatCheckBox cbResolved,
      @NonNull EditText etNotes, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView_mmm itvBarIcon, @NonNull LinearLayout llOptions,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvIssueAnswer,
      @NonNull TextView tvIssueQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddPhotos = btnAddPhotos;
    this.btnDone = btnDone;
    this.btnRemove = btnRemove;
    this.cbResolved = cbResolved;
    this.etNotes = etNotes;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llOptions = llOptions;
    this.rlTitle = rlTitle;
    this.tvIssueAnswer = tvIssueAnswer;
    this.tvIssueQuestion = tvIssueQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Callers pass this root to setContentView or add it to a container; it is the same view that
    // bind received.
    return rootView;
  }

  @NonNull
  public static ActivityChecklistIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecklistIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, so bind
    // gets the LinearLayout rather than the parent. Attachment is then done separately.
    View root = inflater.inflate(R.layout.activity_checklist_issue, parent, false);
    if (attachToParent) {
      // attachToParent being true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecklistIssueBinding bind(@NonNull View rootView) {
    // id always holds the most recently looked-up id, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw below.
    missingId: {
      id = R.id.btn_add_photos;
      Button btnAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotos == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cb_resolved;
      AppCompatCheckBox cbResolved = ViewBindings.findChildViewById(rootView, id);
      if (cbResolved == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is found as a plain View first and then wrapped, so a missing header is
      // reported by its own id before LayoutHeaderBinding.bind runs.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_issue_answer;
      TextView tvIssueAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAnswer == null) {
        break missingId;
      }

      id = R.id.tv_issue_question;
      TextView tvIssueQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityChecklistIssueBinding((LinearLayout) rootView, btnAddPhotos, btnDone,
          btnRemove, cbResolved, etNotes, headerBinding, itvBarIcon, llOptions, rlTitle,
          tvIssueAnswer, tvIssueQuestion, tvTitle);
    }
    // getResourceName gives the full resource name for the missing id, and it is used only to
    // build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
