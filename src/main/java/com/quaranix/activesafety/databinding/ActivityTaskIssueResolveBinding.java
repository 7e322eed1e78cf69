/*
 * Wraps the views of the activity_task_issue_resolve layout in typed, final fields, including a
 * RecyclerView and two EditText inputs. Both inflate overloads inflate the layout and pass the
 * root to bind. bind confirms each of twelve required views in a fixed order and builds a
 * LayoutHeaderBinding for the included header. It then calls the private constructor; if any view
 * is absent it throws instead. Nothing is stored beyond these references, so the binding has no
 * state of its own to keep in sync.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

/**
 * A view binding class for the activity_task_issue_resolve layout.
 */
public final class ActivityTaskIssueResolveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPhotos;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText etFaultReasonField;

  @NonNull
  public final EditText etNotes;

  /**
   * The included header, kept as its own binding rather than a plain view.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final TextView issueHeader;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Only the widget is bound here; its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView rvSelectedReasonList;

  @NonNull
  public final RelativeLayout tagContainer;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final TextView tvLastResolutionNote;

  private ActivityTaskIssueResolveBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPhotos, @NonNull Button btnCancel, @NonNull Button btnDone,
      @NonNull EditText etFaultReasonField, @NonNull EditText etNotes,
      @NonNull LayoutHeaderBinding header, @NonNull TextView issueHeader,
      @NonNull LinearLayout llOptions, @NonNull RecyclerView rvSelectedReasonList,
      @NonNull RelativeLayout tagContainer, @NonNull TextView textViewTag,
      @NonNull TextView tvLastResolutionNote) {
    this.rootView = rootView;
    this.btnAddPhotos = btnAddPhotos;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.etFaultReasonField = etFaultReasonField;
    this.etNotes = etNotes;
    this.header = header;
    this.issueHeader = issueHeader;
    this.llOptions = llOptions;
    this.rvSelectedReasonList = rvSelectedReasonList;
    this.tagContainer = tagContainer;
    this.textViewTag = textViewTag;
    this.tvLastResolutionNote = tvLastResolutionNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskIssueResolveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskIssueResolveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; LayoutInflater would return the
    // parent if attaching here, and the parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_task_issue_resolve, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskIssueResolveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block to the error path below, with id left at the
    // failing lookup; for example, if et_notes is absent, the three buttons and the fault-reason
    // field have already been found and the message names et_notes.
    missingId: {
      id = R.id.btn_add_photos;
      Button btnAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotos == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_fault_reason_field;
      EditText etFaultReasonField = ViewBindings.findChildViewById(rootView, id);
      if (etFaultReasonField == null) {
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
      // The header binding is created before the remaining lookups, so a problem inside the header
      // surfaces before the later views are checked.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.issue_header;
      TextView issueHeader = ViewBindings.findChildViewById(rootView, id);
      if (issueHeader == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.rv_selected_reason_list;
      // The variable's type fixes what the lookup returns, so this id must be on a RecyclerView or
      // the assignment fails with a cast error.
      RecyclerView rvSelectedReasonList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedReasonList == null) {
        break missingId;
      }

      id = R.id.tag_container;
      RelativeLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      id = R.id.tv_last_resolution_note;
      TextView tvLastResolutionNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLastResolutionNote == null) {
        break missingId;
      }

      // Only reached when all twelve views are present; the root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityTaskIssueResolveBinding((LinearLayout) rootView, btnAddPhotos, btnCancel,
          btnDone, etFaultReasonField, etNotes, binding_header, issueHeader, llOptions,
          rvSelectedReasonList, tagContainer, textViewTag, tvLastResolutionNote);
    }
    // The id is resolved to its resource name for the message, so the failing view is named rather
    // than given as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
