/*
 * Holds typed references to the views of the activity_worker_validation layout under a
 * RelativeLayout root. Callers either use inflate, which inflates the layout and hands the new
 * root to bind, or call bind directly on a view tree that already exists. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a binding it returns has every field set. The header child is passed to
 * LayoutHeaderBinding.bind and kept as that binding rather than as a raw View.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.IconCheckbox;

public final class ActivityWorkerValidationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final LinearLayout btnTakePhoto;

  @NonNull
  public final IconCheckbox cbVerifyEquipments;

  @NonNull
  public final IconCheckbox cbVerifyWorker;

  @NonNull
  public final ExpandableLayout elProfile;

  /**
   * Binding for the header child, built from the header View during bind; the View itself is not
   * kept as a field.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout rlFooter;

  @NonNull
  public final TextView tvEquipments;

  private ActivityWorkerValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSign, @NonNull LinearLayout btnTakePhoto,
      @NonNull IconCheckbox cbVerifyEquipments, @NonNull IconCheckbox cbVerifyWorker,
      @NonNull ExpandableLayout elProfile, @NonNull LayoutHeaderBinding header,
      @NonNull LinearLayout rlFooter, @NonNull TextView tvEquipments) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSign = btnSign;
    this.btnTakePhoto = btnTakePhoto;
    this.cbVerifyEquipments = cbVerifyEquipments;
    this.cbVerifyWorker = cbVerifyWorker;
    this.elProfile = elProfile;
    this.header = header;
    this.rlFooter = rlFooter;
    this.tvEquipments = tvEquipments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind cast to RelativeLayout; the child fields all come from the tree
    // below it.
    return rootView;
  }

  @NonNull
  public static ActivityWorkerValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller gets a detached root and must place
    // it in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the returned View is the
    // layout root rather than parent. Passing parent still lets the inflater give the root layout
    // params that suit that parent.
    View root = inflater.inflate(R.layout.activity_worker_validation, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but it must be non-null whenever attachToParent is true, or
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerValidationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The order of these lookups only affects the error message. If both btn_cancel and btn_sign
      // are missing, the exception names btn_cancel because it is checked first.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      LinearLayout btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.cb_verify_equipments;
      IconCheckbox cbVerifyEquipments = ViewBindings.findChildViewById(rootView, id);
      if (cbVerifyEquipments == null) {
        break missingId;
      }

      id = R.id.cb_verify_worker;
      IconCheckbox cbVerifyWorker = ViewBindings.findChildViewById(rootView, id);
      if (cbVerifyWorker == null) {
        break missingId;
      }

      id = R.id.el_profile;
      ExpandableLayout elProfile = ViewBindings.findChildViewById(rootView, id);
      if (elProfile == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because it is only passed on to LayoutHeaderBinding.bind and is
      // not stored directly.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.rl_footer;
      LinearLayout rlFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlFooter == null) {
        break missingId;
      }

      id = R.id.tv_equipments;
      TextView tvEquipments = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipments == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast needs the layout root to be a
      // RelativeLayout, and the missing-id check does not cover that.
      return new ActivityWorkerValidationBinding((RelativeLayout) rootView, btnCancel, btnSign,
          btnTakePhoto, cbVerifyEquipments, cbVerifyWorker, elProfile, binding_header, rlFooter,
          tvEquipments);
    }
    // Reached only through a break. getResourceName turns the int in id into a full name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
