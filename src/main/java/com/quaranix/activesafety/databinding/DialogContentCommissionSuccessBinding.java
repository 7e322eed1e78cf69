/*
 * Binds the dialog_content_commission_success layout: a LinearLayout root and eight required
 * TextViews for area, area title, custody, end of service life, equipment id, product model,
 * serial number and a success text. inflate creates the layout, attaches it to parent only when
 * asked, and hands the root to bind. bind finds each text view by id in a fixed order and stops at
 * the first missing one, throwing a NullPointerException with that id's resource name. A binding
 * is returned only when all eight are present.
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

import com.quaranix.activesafety.R;

public final class DialogContentCommissionSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvCustody;

  @NonNull
  public final TextView tvEndOfServiceLife;

  @NonNull
  public final TextView tvEquipmentId;

  @NonNull
  public final TextView tvProductModel;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvTextSuccess;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private DialogContentCommissionSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArea, @NonNull TextView tvAreaTitle, @NonNull TextView tvCustody,
      @NonNull TextView tvEndOfServiceLife, @NonNull TextView tvEquipmentId,
      @NonNull TextView tvProductModel, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvTextSuccess) {
    this.rootView = rootView;
    this.tvArea = tvArea;
    this.tvAreaTitle = tvAreaTitle;
    this.tvCustody = tvCustody;
    this.tvEndOfServiceLife = tvEndOfServiceLife;
    this.tvEquipmentId = tvEquipmentId;
    this.tvProductModel = tvProductModel;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTextSuccess = tvTextSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentCommissionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false; the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentCommissionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned View is this layout's LinearLayout root, which
    // bind expects.
    View root = inflater.inflate(R.layout.dialog_content_commission_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentCommissionSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Checked first. If tv_area and tv_custody are both missing, the error names tv_area only.
      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_area_title;
      TextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_custody;
      TextView tvCustody = ViewBindings.findChildViewById(rootView, id);
      if (tvCustody == null) {
        break missingId;
      }

      id = R.id.tv_end_of_service_life;
      TextView tvEndOfServiceLife = ViewBindings.findChildViewById(rootView, id);
      if (tvEndOfServiceLife == null) {
        break missingId;
      }

      id = R.id.tv_equipment_id;
      TextView tvEquipmentId = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipmentId == null) {
        break missingId;
      }

      id = R.id.tv_product_model;
      TextView tvProductModel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductModel == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_text_success;
      TextView tvTextSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSuccess == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast needs the root to be a
      // LinearLayout.
      return new DialogContentCommissionSuccessBinding((LinearLayout) rootView, tvArea, tvAreaTitle,
          tvCustody, tvEndOfServiceLife, tvEquipmentId, tvProductModel, tvSerialNumber,
          tvTextSuccess);
    }
    // id holds the last constant assigned before the break, which is the missing view's id, and
    // this line resolves it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
