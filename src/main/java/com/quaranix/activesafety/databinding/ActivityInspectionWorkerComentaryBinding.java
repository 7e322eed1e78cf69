/*
 * Binds the activity_inspection_worker_comentary layout. inflate builds the tree and passes it to
 * bind, which finds each required child under the RelativeLayout root and wraps the included
 * header in a LayoutHeaderBinding. Only then does it construct the instance. The first id that
 * cannot be found stops binding with a NullPointerException naming it, so a returned binding has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;

public final class ActivityInspectionWorkerComentaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ExpandableLayout elProfile;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView textView7;

  /**
   * Private; bind is the only caller and has already rejected null views.
   */
  private ActivityInspectionWorkerComentaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull ExpandableLayout elProfile,
      @NonNull EditText etNotes, @NonNull LayoutHeaderBinding header,
      @NonNull LinearLayout llOptions, @NonNull RelativeLayout rlTitle, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.elProfile = elProfile;
    this.etNotes = etNotes;
    this.header = header;
    this.llOptions = llOptions;
    this.rlTitle = rlTitle;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionWorkerComentaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-based layout parameters; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionWorkerComentaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent, which
    // bind needs; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_inspection_worker_comentary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionWorkerComentaryBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the code after the labeled block can report the id whose
    // lookup failed.
    int id;
    missingId: {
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

      id = R.id.el_profile;
      ExpandableLayout elProfile = ViewBindings.findChildViewById(rootView, id);
      if (elProfile == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a generic View because LayoutHeaderBinding.bind resolves the views inside the
      // included header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivityInspectionWorkerComentaryBinding((RelativeLayout) rootView, btnCancel,
          btnDone, elProfile, etNotes, binding_header, llOptions, rlTitle, textView7);
    }
    // For example, with btn_cancel present but btn_done absent, id still holds R.id.btn_done and
    // the message ends in "id/btn_done".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
