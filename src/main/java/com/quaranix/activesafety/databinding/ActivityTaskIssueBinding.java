/*
 * Gives typed access to the views of the activity_task_issue layout, whose root is a LinearLayout.
 * A binding comes from inflating the layout through either inflate overload or from passing an
 * inflated root to bind. bind checks twelve required views one by one and builds the included
 * header's own binding on the way. Any missing view aborts construction with an exception naming
 * its resource, so a returned binding never holds a null field.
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

import com.quaranix.activesafety.R;

/**
 * A view binding class for the activity_task_issue layout.
 */
public final class ActivityTaskIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnResolve;

  /**
   * A binding over the included header layout, created inside bind once the header view is found.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final TextView issueHeader;

  /**
   * A container typed as LinearLayout; only its type is fixed by this class, not what it holds.
   */
  @NonNull
  public final LinearLayout llIssueImages;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView tvIssueAnswer;

  @NonNull
  public final TextView tvIssueNote;

  @NonNull
  public final TextView tvIssueQuestion;

  @NonNull
  public final TextView tvIssueSerial;

  @NonNull
  public final TextView tvIssueSerialTitle;

  private ActivityTaskIssueBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnResolve, @NonNull LayoutHeaderBinding header,
      @NonNull TextView issueHeader, @NonNull LinearLayout llIssueImages,
      @NonNull LinearLayout llOptions, @NonNull TextView productName,
      @NonNull TextView tvIssueAnswer, @NonNull TextView tvIssueNote,
      @NonNull TextView tvIssueQuestion, @NonNull TextView tvIssueSerial,
      @NonNull TextView tvIssueSerialTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnResolve = btnResolve;
    this.header = header;
    this.issueHeader = issueHeader;
    this.llIssueImages = llIssueImages;
    this.llOptions = llOptions;
    this.productName = productName;
    this.tvIssueAnswer = tvIssueAnswer;
    this.tvIssueNote = tvIssueNote;
    this.tvIssueQuestion = tvIssueQuestion;
    this.tvIssueSerial = tvIssueSerial;
    this.tvIssueSerialTitle = tvIssueSerialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the layout root is the returned view, not the
    // parent; the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_task_issue, parent, false);
    // Attaching needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks straight to the code after this block, and id still names the view
    // that was absent; checks stop at the first failure, so only one missing view is ever
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_resolve;
      Button btnResolve = ViewBindings.findChildViewById(rootView, id);
      if (btnResolve == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Builds the header's binding right after the header view is found, so its inner views are
      // checked in the same call.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.issue_header;
      // Each lookup is typed by the variable it is assigned to, so a view of another class under
      // this id would fail with a cast error rather than a null.
      TextView issueHeader = ViewBindings.findChildViewById(rootView, id);
      if (issueHeader == null) {
        break missingId;
      }

      id = R.id.ll_issue_images;
      LinearLayout llIssueImages = ViewBindings.findChildViewById(rootView, id);
      if (llIssueImages == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_issue_answer;
      TextView tvIssueAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAnswer == null) {
        break missingId;
      }

      id = R.id.tv_issue_note;
      TextView tvIssueNote = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueNote == null) {
        break missingId;
      }

      id = R.id.tv_issue_question;
      TextView tvIssueQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueQuestion == null) {
        break missingId;
      }

      id = R.id.tv_issue_serial;
      TextView tvIssueSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueSerial == null) {
        break missingId;
      }

      id = R.id.tv_issue_serial_title;
      TextView tvIssueSerialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueSerialTitle == null) {
        break missingId;
      }

      // Runs only when all twelve views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityTaskIssueBinding((LinearLayout) rootView, btnCancel, btnResolve,
          binding_header, issueHeader, llIssueImages, llOptions, productName, tvIssueAnswer,
          tvIssueNote, tvIssueQuestion, tvIssueSerial, tvIssueSerialTitle);
    }
    // Looks up the resource name for the failing id so the exception text identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though no null was dereferenced; callers catching
    // it see the message built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
