/*
 * Binds layout_area_summary: a LinearLayout root holding a plain View, two IconTextViews, six
 * TextViews and an included status layout. bind resolves each child by ID in field order and
 * passes the included layout to LayoutStatusBinding.bind. It throws on the first ID not found, so
 * callers update text and icons through the returned fields rather than searching the tree again.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class LayoutAreaSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast. It is still
   * required, and bind throws if it is absent.
   */
  @NonNull
  public final View center;

  @NonNull
  public final IconTextView itvNextScheduledInspection;

  @NonNull
  public final IconTextView itvResult;

  /**
   * A nested binding rather than a view: it wraps the included layout found under
   * layout_area_status, and that layout's own fields are reached through it.
   */
  @NonNull
  public final LayoutStatusBinding layoutAreaStatus;

  /**
   * The same object as rootView. bind fills it from the root directly, so changes made through it,
   * such as visibility, apply to the whole summary.
   */
  @NonNull
  public final LinearLayout llInspectionData;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvLastInspectionDate;

  @NonNull
  public final TextView tvLastInspector;

  @NonNull
  public final TextView tvNextScheduledInspection;

  @NonNull
  public final TextView tvRfidTag;

  private LayoutAreaSummaryBinding(@NonNull LinearLayout rootView, @NonNull View center,
      @NonNull IconTextView itvNextScheduledInspection, @NonNull IconTextView itvResult,
      @NonNull LayoutStatusBinding layoutAreaStatus, @NonNull LinearLayout llInspectionData,
      @NonNull TextView tvArea, @NonNull TextView tvAreaTitle,
      @NonNull TextView tvLastInspectionDate, @NonNull TextView tvLastInspector,
      @NonNull TextView tvNextScheduledInspection, @NonNull TextView tvRfidTag) {
    this.rootView = rootView;
    this.center = center;
    this.itvNextScheduledInspection = itvNextScheduledInspection;
    this.itvResult = itvResult;
    this.layoutAreaStatus = layoutAreaStatus;
    this.llInspectionData = llInspectionData;
    this.tvArea = tvArea;
    this.tvAreaTitle = tvAreaTitle;
    this.tvLastInspectionDate = tvLastInspectionDate;
    this.tvLastInspector = tvLastInspector;
    this.tvNextScheduledInspection = tvNextScheduledInspection;
    this.tvRfidTag = tvRfidTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAreaSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAreaSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must not be null, because the root is added to it below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.layout_area_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAreaSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a miss is reported for that exact view. For
    // example, a layout without itv_result fails after center and itv_next_scheduled_inspection
    // have been found.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.itv_next_scheduled_inspection;
      IconTextView itvNextScheduledInspection = ViewBindings.findChildViewById(rootView, id);
      if (itvNextScheduledInspection == null) {
        break missingId;
      }

      id = R.id.itv_result;
      IconTextView itvResult = ViewBindings.findChildViewById(rootView, id);
      if (itvResult == null) {
        break missingId;
      }

      id = R.id.layout_area_status;
      View layoutAreaStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaStatus == null) {
        break missingId;
      }
      // The included layout's inner children are left to LayoutStatusBinding.bind. It runs before
      // the remaining TextViews are looked up, so any failure it raises comes first.
      LayoutStatusBinding binding_layoutAreaStatus = LayoutStatusBinding.bind(layoutAreaStatus);

      // No lookup is done here: llInspectionData is rootView cast, so it cannot be missing and id
      // is left unchanged.
      LinearLayout llInspectionData = (LinearLayout) rootView;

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

      id = R.id.tv_last_inspection_date;
      TextView tvLastInspectionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastInspectionDate == null) {
        break missingId;
      }

      id = R.id.tv_last_inspector;
      TextView tvLastInspector = ViewBindings.findChildViewById(rootView, id);
      if (tvLastInspector == null) {
        break missingId;
      }

      id = R.id.tv_next_scheduled_inspection;
      TextView tvNextScheduledInspection = ViewBindings.findChildViewById(rootView, id);
      if (tvNextScheduledInspection == null) {
        break missingId;
      }

      id = R.id.tv_rfid_tag;
      TextView tvRfidTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRfidTag == null) {
        break missingId;
      }

      return new LayoutAreaSummaryBinding((LinearLayout) rootView, center,
          itvNextScheduledInspection, itvResult, binding_layoutAreaStatus, llInspectionData, tvArea,
          tvAreaTitle, tvLastInspectionDate, tvLastInspector, tvNextScheduledInspection, tvRfidTag);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string, for example one ending in id/tv_rfid_tag when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
