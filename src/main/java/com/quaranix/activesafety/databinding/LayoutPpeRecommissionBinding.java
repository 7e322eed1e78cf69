/*
 * Gives typed, direct access to the views of the layout_ppe_recommission layout so callers do not
 * repeat id lookups. Both inflate overloads build the view tree without letting the inflater
 * attach it, add it to the parent themselves when asked, and then pass the root to bind. bind
 * looks up each child id in a fixed order and builds the binding only when every view is found;
 * otherwise it throws and names the first id that was missing. The root must be a LinearLayout,
 * because bind casts it to one. Every field is final and is set once by the private constructor.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class LayoutPpeRecommissionBinding implements ViewBinding {
  /**
   * The root view that bind received, kept private and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvModel;

  @NonNull
  public final IconTextView itvDecommissionState;

  @NonNull
  public final IconTextView itvEndServiceState;

  @NonNull
  public final LinearLayout llAssignedDepot;

  @NonNull
  public final LinearLayout llAssignedWorker;

  @NonNull
  public final LinearLayout llFullName;

  @NonNull
  public final LinearLayout llFullNameAndImage;

  @NonNull
  public final LinearLayout llInspectionData;

  @NonNull
  public final LinearLayout llPpeData;

  @NonNull
  public final LinearLayout llWarningTitleRecommissionFooter;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvAssignedDepot;

  @NonNull
  public final TextView tvAssignedWorker;

  @NonNull
  public final TextView tvAssignedWorkerTitle;

  @NonNull
  public final TextView tvCustody;

  @NonNull
  public final TextView tvDateCommission;

  @NonNull
  public final TextView tvDateFirstUse;

  @NonNull
  public final TextView tvDecommissionDate;

  @NonNull
  public final TextView tvEndOfServiceLife;

  @NonNull
  public final TextView tvLastChecklistDate;

  /**
   * Typed as IconTextView even though its name starts with tv; the view with this id in the layout
   * must really be an IconTextView, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final IconTextView tvLastChecklistResult;

  @NonNull
  public final TextView tvLastInspector;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvRfidTag;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvWarningBodyRecommissionFooter;

  @NonNull
  public final IconTextView tvWarningIconRecommissionFooter;

  @NonNull
  public final TextView tvWarningTitleRecommissionFooter;

  /**
   * Held as a plain View, so any kind of view with this id satisfies bind.
   */
  @NonNull
  public final View vCenterEndDate;

  @NonNull
  public final View vDecommisssionCenter;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so all arguments are
   * non-null here.
   */
  private LayoutPpeRecommissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvModel,
      @NonNull IconTextView itvDecommissionState, @NonNull IconTextView itvEndServiceState,
      @NonNull LinearLayout llAssignedDepot, @NonNull LinearLayout llAssignedWorker,
      @NonNull LinearLayout llFullName, @NonNull LinearLayout llFullNameAndImage,
      @NonNull LinearLayout llInspectionData, @NonNull LinearLayout llPpeData,
      @NonNull LinearLayout llWarningTitleRecommissionFooter, @NonNull RelativeLayout rlBody,
      @NonNull TextView tvArea, @NonNull TextView tvAreaTitle, @NonNull TextView tvAssignedDepot,
      @NonNull TextView tvAssignedWorker, @NonNull TextView tvAssignedWorkerTitle,
      @NonNull TextView tvCustody, @NonNull TextView tvDateCommission,
      @NonNull TextView tvDateFirstUse, @NonNull TextView tvDecommissionDate,
      @NonNull TextView tvEndOfServiceLife, @NonNull TextView tvLastChecklistDate,
      @NonNull IconTextView tvLastChecklistResult, @NonNull TextView tvLastInspector,
      @NonNull TextView tvModelName, @NonNull TextView tvRfidTag,
      @NonNull TextView tvSerialNumber, @NonNull TextView tvStatus, @NonNull TextView tvTypeName,
      @NonNull TextView tvWarningBodyRecommissionFooter,
      @NonNull IconTextView tvWarningIconRecommissionFooter,
      @NonNull TextView tvWarningTitleRecommissionFooter, @NonNull View vCenterEndDate,
      @NonNull View vDecommisssionCenter) {
    this.rootView = rootView;
    this.imvModel = imvModel;
    this.itvDecommissionState = itvDecommissionState;
    this.itvEndServiceState = itvEndServiceState;
    this.llAssignedDepot = llAssignedDepot;
    this.llAssignedWorker = llAssignedWorker;
    this.llFullName = llFullName;
    this.llFullNameAndImage = llFullNameAndImage;
    this.llInspectionData = llInspectionData;
    this.llPpeData = llPpeData;
    this.llWarningTitleRecommissionFooter = llWarningTitleRecommissionFooter;
    this.rlBody = rlBody;
    this.tvArea = tvArea;
    this.tvAreaTitle = tvAreaTitle;
    this.tvAssignedDepot = tvAssignedDepot;
    this.tvAssignedWorker = tvAssignedWorker;
    this.tvAssignedWorkerTitle = tvAssignedWorkerTitle;
    this.tvCustody = tvCustody;
    this.tvDateCommission = tvDateCommission;
    this.tvDateFirstUse = tvDateFirstUse;
    this.tvDecommissionDate = tvDecommissionDate;
    this.tvEndOfServiceLife = tvEndOfServiceLife;
    this.tvLastChecklistDate = tvLastChecklistDate;
    this.tvLastChecklistResult = tvLastChecklistResult;
    this.tvLastInspector = tvLastInspector;
    this.tvModelName = tvModelName;
    this.tvRfidTag = tvRfidTag;
    this.tvSerialNumber = tvSerialNumber;
    this.tvStatus = tvStatus;
    this.tvTypeName = tvTypeName;
    this.tvWarningBodyRecommissionFooter = tvWarningBodyRecommissionFooter;
    this.tvWarningIconRecommissionFooter = tvWarningIconRecommissionFooter;
    this.tvWarningTitleRecommissionFooter = tvWarningTitleRecommissionFooter;
    this.vCenterEndDate = vCenterEndDate;
    this.vDecommisssionCenter = vDecommisssionCenter;
  }

  /**
   * Returns the same LinearLayout that bind was given, which lets callers pass it to
   * setContentView or add it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root element's layout_* attributes
   * against, so those attributes are ignored; use the three-argument form when they matter.
   */
  @NonNull
  public static LayoutPpeRecommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent.addView is then
   * called on it and a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutPpeRecommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attach is always false
    // here, so the inflater returns the layout's root and not the parent.
    View root = inflater.inflate(R.layout.layout_ppe_recommission, parent, false);
    // Attaching is done separately so that bind always receives the inflated root, whether or not
    // it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block lets any failed lookup break out past the return and reach the throw below,
   * while id still holds the id that failed. For example, if imv_model is found but
   * itv_decommission_state is not, the break happens with id set to R.id.itv_decommission_state,
   * and the exception names that view. Lookups stop at the first missing id, so only one missing
   * view is reported per call.
   */
  @NonNull
  public static LayoutPpeRecommissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imv_model;
      // The lookup searches the views below rootView; the returned type comes from the variable it
      // is assigned to.
      ImageView imvModel = ViewBindings.findChildViewById(rootView, id);
      if (imvModel == null) {
        break missingId;
      }

      id = R.id.itv_decommission_state;
      IconTextView itvDecommissionState = ViewBindings.findChildViewById(rootView, id);
      if (itvDecommissionState == null) {
        break missingId;
      }

      id = R.id.itv_end_service_state;
      IconTextView itvEndServiceState = ViewBindings.findChildViewById(rootView, id);
      if (itvEndServiceState == null) {
        break missingId;
      }

      id = R.id.ll_assigned_depot;
      LinearLayout llAssignedDepot = ViewBindings.findChildViewById(rootView, id);
      if (llAssignedDepot == null) {
        break missingId;
      }

      id = R.id.ll_assigned_worker;
      LinearLayout llAssignedWorker = ViewBindings.findChildViewById(rootView, id);
      if (llAssignedWorker == null) {
        break missingId;
      }

      id = R.id.ll_full_name;
      LinearLayout llFullName = ViewBindings.findChildViewById(rootView, id);
      if (llFullName == null) {
        break missingId;
      }

      id = R.id.ll_full_name_and_image;
      LinearLayout llFullNameAndImage = ViewBindings.findChildViewById(rootView, id);
      if (llFullNameAndImage == null) {
        break missingId;
      }

      id = R.id.ll_inspection_data;
      LinearLayout llInspectionData = ViewBindings.findChildViewById(rootView, id);
      if (llInspectionData == null) {
        break missingId;
      }

      id = R.id.ll_ppe_data;
      LinearLayout llPpeData = ViewBindings.findChildViewById(rootView, id);
      if (llPpeData == null) {
        break missingId;
      }

      id = R.id.ll_warning_title_recommission_footer;
      LinearLayout llWarningTitleRecommissionFooter = ViewBindings.findChildViewById(rootView, id);
      if (llWarningTitleRecommissionFooter == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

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

      // The resource id ends in an underscore that the field name lacks; the layout must declare
      // this exact id for the lookup to succeed.
      id = R.id.tv_assigned_depot_;
      TextView tvAssignedDepot = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedDepot == null) {
        break missingId;
      }

      // Same trailing-underscore id as the depot view; renaming it in the layout without matching
      // this line makes bind throw.
      id = R.id.tv_assigned_worker_;
      TextView tvAssignedWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedWorker == null) {
        break missingId;
      }

      id = R.id.tv_assigned_worker_title;
      TextView tvAssignedWorkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedWorkerTitle == null) {
        break missingId;
      }

      id = R.id.tv_custody;
      TextView tvCustody = ViewBindings.findChildViewById(rootView, id);
      if (tvCustody == null) {
        break missingId;
      }

      id = R.id.tv_date_commission;
      TextView tvDateCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCommission == null) {
        break missingId;
      }

      id = R.id.tv_date_first_use;
      TextView tvDateFirstUse = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFirstUse == null) {
        break missingId;
      }

      id = R.id.tv_decommission_date;
      TextView tvDecommissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDecommissionDate == null) {
        break missingId;
      }

      id = R.id.tv_end_of_service_life;
      TextView tvEndOfServiceLife = ViewBindings.findChildViewById(rootView, id);
      if (tvEndOfServiceLife == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_date;
      TextView tvLastChecklistDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChecklistDate == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_result;
      IconTextView tvLastChecklistResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChecklistResult == null) {
        break missingId;
      }

      id = R.id.tv_last_inspector;
      TextView tvLastInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvLastInspector == null) {
        break missingId;
      }

      id = R.id.tv_model_name;
      TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tv_rfid_tag;
      TextView tvRfidTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRfidTag == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_warning_body_recommission_footer;
      TextView tvWarningBodyRecommissionFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningBodyRecommissionFooter == null) {
        break missingId;
      }

      id = R.id.tv_warning_icon_recommission_footer;
      IconTextView tvWarningIconRecommissionFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningIconRecommissionFooter == null) {
        break missingId;
      }

      id = R.id.tv_warning_title_recommission_footer;
      TextView tvWarningTitleRecommissionFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitleRecommissionFooter == null) {
        break missingId;
      }

      id = R.id.v_center_end_date;
      View vCenterEndDate = ViewBindings.findChildViewById(rootView, id);
      if (vCenterEndDate == null) {
        break missingId;
      }

      // The id spelling here, and the field name, must match the layout character for character,
      // or this lookup returns null and bind throws.
      id = R.id.v_decommisssion_center;
      View vDecommisssionCenter = ViewBindings.findChildViewById(rootView, id);
      if (vDecommisssionCenter == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast to LinearLayout throws
      // ClassCastException if the layout root is some other type.
      return new LayoutPpeRecommissionBinding((LinearLayout) rootView, imvModel,
          itvDecommissionState, itvEndServiceState, llAssignedDepot, llAssignedWorker, llFullName,
          llFullNameAndImage, llInspectionData, llPpeData, llWarningTitleRecommissionFooter,
          rlBody, tvArea, tvAreaTitle, tvAssignedDepot, tvAssignedWorker, tvAssignedWorkerTitle,
          tvCustody, tvDateCommission, tvDateFirstUse, tvDecommissionDate, tvEndOfServiceLife,
          tvLastChecklistDate, tvLastChecklistResult, tvLastInspector, tvModelName, tvRfidTag,
          tvSerialNumber, tvStatus, tvTypeName, tvWarningBodyRecommissionFooter,
          tvWarningIconRecommissionFooter, tvWarningTitleRecommissionFooter, vCenterEndDate,
          vDecommisssionCenter);
    }
    // Gives the full name, for example "com.quaranix.activesafety:id/tv_status", so the message names
    // the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message holds the full resource
    // name, not as a null field in a binding that was returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
