/*
 * Binds the activity_ppe_sumary layout to typed public fields. inflate builds the tree and passes
 * its root to bind. bind looks up each required child by ID in alphabetical field order, wraps the
 * two included layouts in LayoutHeaderBinding and LayoutStatusBinding, and hands all results to
 * the private constructor. bind either returns a binding with every field set or throws
 * NullPointerException naming the first absent ID, so no field is null after construction. All
 * fields are final, so callers read views directly but cannot rebind them; the root must be a
 * RelativeLayout, which getRoot returns.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ActivityPpeSumaryBinding implements ViewBinding {
  /**
   * Root of the bound tree, set from the cast in bind and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnScanMore;

  @NonNull
  public final ExpandableLayout elTagInfo;

  /**
   * A binding object for the header layout, not its View; the header's children are reached
   * through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView imvModel;

  /**
   * IconTextView_mmm is imported from this app's view.widget.mmm_icon package rather than from
   * Iconify like the other icon fields. The view under this ID must be that class or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final IconTextView itvDecommissionState;

  @NonNull
  public final IconTextView itvEndServiceState;

  @NonNull
  public final IconTextView itvFitTestState;

  /**
   * Binding for the included status layout; its child views are reached through layoutPpeStatus,
   * not through fields of this class.
   */
  @NonNull
  public final LayoutStatusBinding layoutPpeStatus;

  @NonNull
  public final LinearLayout llAssignedDepot;

  /**
   * Typed RelativeLayout, unlike the other ll-prefixed fields, which are LinearLayouts; bind casts
   * the view under ll_assigned_worker to that type.
   */
  @NonNull
  public final RelativeLayout llAssignedWorker;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llFullNameAndImage;

  @NonNull
  public final LinearLayout llInspectionData;

  @NonNull
  public final LinearLayout llPpeData;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlEquipmentNote;

  @NonNull
  public final RelativeLayout rlPpeName;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvAssignedDepot;

  @NonNull
  public final TextView tvAssignedWorker;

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
  public final TextView tvEquipmentNote;

  @NonNull
  public final TextView tvEquipmentNoteLabel;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvLastChecklistDate;

  /**
   * Typed IconTextView, while the neighbouring tv fields are plain TextView. The view under
   * tv_last_checklist_result must be an IconTextView or bind throws ClassCastException.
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
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvWorkerFitTest;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Bound as AppCompatCheckBox, so a checkbox of another class under unassign_worker fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatCheckBox unassignWorker;

  /**
   * Typed plain View, as are vDecommisssionCenter and vEquipmentNoteCenter, so bind accepts any
   * view class under these three IDs.
   */
  @NonNull
  public final View vCenterEndDate;

  @NonNull
  public final View vDecommisssionCenter;

  @NonNull
  public final View vEquipmentNoteCenter;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and most are
   * TextViews, so swapping two of them compiles but wires fields to the wrong views. The parameter
   * order must match the call in bind exactly.
   */
  private ActivityPpeSumaryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnScanMore, @NonNull ExpandableLayout elTagInfo,
      @NonNull LayoutHeaderBinding header, @NonNull ImageView imvModel,
      @NonNull IconTextView_mmm itvBarIcon, @NonNull IconTextView itvDecommissionState,
      @NonNull IconTextView itvEndServiceState, @NonNull IconTextView itvFitTestState,
      @NonNull LayoutStatusBinding layoutPpeStatus, @NonNull LinearLayout llAssignedDepot,
      @NonNull RelativeLayout llAssignedWorker, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llFullNameAndImage, @NonNull LinearLayout llInspectionData,
      @NonNull LinearLayout llPpeData, @NonNull RelativeLayout rlBody,
      @NonNull RelativeLayout rlEquipmentNote, @NonNull RelativeLayout rlPpeName,
      @NonNull TextView tvArea, @NonNull TextView tvAreaTitle, @NonNull TextView tvAssignedDepot,
      @NonNull TextView tvAssignedWorker, @NonNull TextView tvCustody,
      @NonNull TextView tvDateCommission, @NonNull TextView tvDateFirstUse,
      @NonNull TextView tvDecommissionDate, @NonNull TextView tvEndOfServiceLife,
      @NonNull TextView tvEquipmentNote, @NonNull TextView tvEquipmentNoteLabel,
      @NonNull TextView tvFullName, @NonNull TextView tvLastChecklistDate,
      @NonNull IconTextView tvLastChecklistResult, @NonNull TextView tvLastInspector,
      @NonNull TextView tvModelName, @NonNull TextView tvRfidTag, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvTypeName, @NonNull TextView tvWorkerFitTest,
      @NonNull TextView tvWorkerName, @NonNull AppCompatCheckBox unassignWorker,
      @NonNull View vCenterEndDate, @NonNull View vDecommisssionCenter,
      @NonNull View vEquipmentNoteCenter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanMore = btnScanMore;
    this.elTagInfo = elTagInfo;
    this.header = header;
    this.imvModel = imvModel;
    this.itvBarIcon = itvBarIcon;
    this.itvDecommissionState = itvDecommissionState;
    this.itvEndServiceState = itvEndServiceState;
    this.itvFitTestState = itvFitTestState;
    this.layoutPpeStatus = layoutPpeStatus;
    this.llAssignedDepot = llAssignedDepot;
    this.llAssignedWorker = llAssignedWorker;
    this.llFooter = llFooter;
    this.llFullNameAndImage = llFullNameAndImage;
    this.llInspectionData = llInspectionData;
    this.llPpeData = llPpeData;
    this.rlBody = rlBody;
    this.rlEquipmentNote = rlEquipmentNote;
    this.rlPpeName = rlPpeName;
    this.tvArea = tvArea;
    this.tvAreaTitle = tvAreaTitle;
    this.tvAssignedDepot = tvAssignedDepot;
    this.tvAssignedWorker = tvAssignedWorker;
    this.tvCustody = tvCustody;
    this.tvDateCommission = tvDateCommission;
    this.tvDateFirstUse = tvDateFirstUse;
    this.tvDecommissionDate = tvDecommissionDate;
    this.tvEndOfServiceLife = tvEndOfServiceLife;
    this.tvEquipmentNote = tvEquipmentNote;
    this.tvEquipmentNoteLabel = tvEquipmentNoteLabel;
    this.tvFullName = tvFullName;
    this.tvLastChecklistDate = tvLastChecklistDate;
    this.tvLastChecklistResult = tvLastChecklistResult;
    this.tvLastInspector = tvLastInspector;
    this.tvModelName = tvModelName;
    this.tvRfidTag = tvRfidTag;
    this.tvSerialNumber = tvSerialNumber;
    this.tvTypeName = tvTypeName;
    this.tvWorkerFitTest = tvWorkerFitTest;
    this.tvWorkerName = tvWorkerName;
    this.unassignWorker = unassignWorker;
    this.vCenterEndDate = vCenterEndDate;
    this.vDecommisssionCenter = vDecommisssionCenter;
    this.vEquipmentNoteCenter = vEquipmentNoteCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received; inflate's parent is never returned here.
    return rootView;
  }

  @NonNull
  public static ActivityPpeSumaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and is inflated without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPpeSumaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent lets the inflater size the root with the
    // parent's layout params. Attaching separately keeps root as the layout's own view, since
    // inflate would otherwise return parent.
    View root = inflater.inflate(R.layout.activity_ppe_sumary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // before any binding happens.
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the inflated root stays added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPpeSumaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the first required ID that
    // was not found. Example: with btn_cancel present and btn_scan_more absent, the break occurs
    // with id equal to R.id.btn_scan_more, and that name goes into the exception below. Because
    // lookups follow alphabetical field order, only the alphabetically first absent view is
    // reported when several are absent.
    missingId: {
      id = R.id.btn_cancel;
      // The generic lookup is cast to Button at this assignment, so a view of another class under
      // btn_cancel throws ClassCastException rather than breaking out. Each later typed lookup
      // behaves the same way.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_more;
      Button btnScanMore = ViewBindings.findChildViewById(rootView, id);
      if (btnScanMore == null) {
        break missingId;
      }

      id = R.id.el_tag_info;
      ExpandableLayout elTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (elTagInfo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is found. Anything LayoutHeaderBinding.bind throws
      // propagates unchanged and skips all later lookups.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.imv_model;
      ImageView imvModel = ViewBindings.findChildViewById(rootView, id);
      if (imvModel == null) {
        break missingId;
      }

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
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

      id = R.id.itv_fit_test_state;
      IconTextView itvFitTestState = ViewBindings.findChildViewById(rootView, id);
      if (itvFitTestState == null) {
        break missingId;
      }

      id = R.id.layout_ppe_status;
      // The raw view is kept only long enough to wrap it. The constructor receives the
      // LayoutStatusBinding, never this View.
      View layoutPpeStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPpeStatus == null) {
        break missingId;
      }
      // A failure inside this nested bind propagates as-is, so no lookup from ll_assigned_depot
      // onward runs. It is not reported through the missing-ID message below.
      LayoutStatusBinding binding_layoutPpeStatus = LayoutStatusBinding.bind(layoutPpeStatus);

      id = R.id.ll_assigned_depot;
      LinearLayout llAssignedDepot = ViewBindings.findChildViewById(rootView, id);
      if (llAssignedDepot == null) {
        break missingId;
      }

      id = R.id.ll_assigned_worker;
      // Looked up as RelativeLayout to match the field type; a LinearLayout under this ID would
      // fail the cast.
      RelativeLayout llAssignedWorker = ViewBindings.findChildViewById(rootView, id);
      if (llAssignedWorker == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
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

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_equipment_note;
      RelativeLayout rlEquipmentNote = ViewBindings.findChildViewById(rootView, id);
      if (rlEquipmentNote == null) {
        break missingId;
      }

      id = R.id.rl_ppe_name;
      RelativeLayout rlPpeName = ViewBindings.findChildViewById(rootView, id);
      if (rlPpeName == null) {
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

      id = R.id.tv_assigned_depot;
      TextView tvAssignedDepot = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedDepot == null) {
        break missingId;
      }

      id = R.id.tv_assigned_worker;
      TextView tvAssignedWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedWorker == null) {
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

      id = R.id.tv_equipment_note;
      TextView tvEquipmentNote = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipmentNote == null) {
        break missingId;
      }

      id = R.id.tv_equipment_note_label;
      TextView tvEquipmentNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipmentNoteLabel == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_date;
      TextView tvLastChecklistDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChecklistDate == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_result;
      // Cast to IconTextView, so a plain TextView under this ID throws ClassCastException here.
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

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_worker_fit_test;
      TextView tvWorkerFitTest = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerFitTest == null) {
        break missingId;
      }

      id = R.id.tv_worker_name;
      TextView tvWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerName == null) {
        break missingId;
      }

      id = R.id.unassign_worker;
      // Cast to AppCompatCheckBox at this assignment; the view under unassign_worker must be that
      // class or a subclass.
      AppCompatCheckBox unassignWorker = ViewBindings.findChildViewById(rootView, id);
      if (unassignWorker == null) {
        break missingId;
      }

      id = R.id.v_center_end_date;
      // Plain View type, so only presence is checked, not the view's class.
      View vCenterEndDate = ViewBindings.findChildViewById(rootView, id);
      if (vCenterEndDate == null) {
        break missingId;
      }

      id = R.id.v_decommisssion_center;
      // This resource reference compiles only while an ID with exactly this spelling exists among
      // the app's resources.
      View vDecommisssionCenter = ViewBindings.findChildViewById(rootView, id);
      if (vDecommisssionCenter == null) {
        break missingId;
      }

      id = R.id.v_equipment_note_center;
      View vEquipmentNoteCenter = ViewBindings.findChildViewById(rootView, id);
      if (vEquipmentNoteCenter == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds succeeded. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout. The nested bindings, not
      // the raw header and layoutPpeStatus views, are passed to the constructor.
      return new ActivityPpeSumaryBinding((RelativeLayout) rootView, btnCancel, btnScanMore,
          elTagInfo, binding_header, imvModel, itvBarIcon, itvDecommissionState, itvEndServiceState,
          itvFitTestState, binding_layoutPpeStatus, llAssignedDepot, llAssignedWorker, llFooter,
          llFullNameAndImage, llInspectionData, llPpeData, rlBody, rlEquipmentNote, rlPpeName,
          tvArea, tvAreaTitle, tvAssignedDepot, tvAssignedWorker, tvCustody, tvDateCommission,
          tvDateFirstUse, tvDecommissionDate, tvEndOfServiceLife, tvEquipmentNote,
          tvEquipmentNoteLabel, tvFullName, tvLastChecklistDate, tvLastChecklistResult,
          tvLastInspector, tvModelName, tvRfidTag, tvSerialNumber, tvTypeName, tvWorkerFitTest,
          tvWorkerName, unassignWorker, vCenterEndDate, vDecommisssionCenter, vEquipmentNoteCenter);
    }
    // getResourceName returns the package:type/entry form. A missing btn_scan_more therefore gives
    // "Missing required view with ID: " followed by a name ending in id/btn_scan_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
