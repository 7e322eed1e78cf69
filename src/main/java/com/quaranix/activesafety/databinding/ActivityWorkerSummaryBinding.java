/*
 * Gives the worker summary screen typed references to its views: a cancel button, an expandable
 * profile section, the included header and a footer. inflate builds the activity_worker_summary
 * layout and hands its root to bind. bind finds each view by id and returns an immutable holder
 * rooted at a RelativeLayout, or throws naming the first view it could not find.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;

public final class ActivityWorkerSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as the expandable layout widget. If the view with id el_profile is of another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableLayout elProfile;

  /**
   * This is the header layout's own binding, created in bind from the view with id header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * The constructor is private, so a binding exists only once bind has found all four views.
   */
  private ActivityWorkerSummaryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull ExpandableLayout elProfile, @NonNull LayoutHeaderBinding header,
      @NonNull LinearLayout llFooter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.elProfile = elProfile;
    this.header = header;
    this.llFooter = llFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the layout's RelativeLayout root and not the parent that
    // LayoutInflater returns when attaching. addView then attaches the root if requested.
    View root = inflater.inflate(R.layout.activity_worker_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerSummaryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // id is updated before each search and read after a break. If btn_cancel is missing, for
    // example, el_profile, header and ll_footer are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.el_profile;
      ExpandableLayout elProfile = ViewBindings.findChildViewById(rootView, id);
      if (elProfile == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and then wrapped in its own binding.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's top view
      // has another type.
      return new ActivityWorkerSummaryBinding((RelativeLayout) rootView, btnCancel, elProfile,
          binding_header, llFooter);
    }
    // Reports the missing view by resource name, for example "...:id/ll_footer", and throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
