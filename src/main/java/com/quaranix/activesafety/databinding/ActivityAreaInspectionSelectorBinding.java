/*
 * Holds typed references to the views of the area inspection selector layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * finds each required child by id in a fixed order, builds the nested header binding, and returns
 * an unchanging holder whose getRoot is the RelativeLayout root. If any required view is absent,
 * bind stops at the first one and throws a NullPointerException naming that id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ActivityAreaInspectionSelectorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Nested binding made from the header view, not the view itself.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView_mmm itvBarIcon;

  @NonNull
  public final ListView lvInspections;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvNoChecklist;

  @NonNull
  public final TextView tvTitle;

  private ActivityAreaInspectionSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView_mmm itvBarIcon, @NonNull ListView lvInspections,
      @NonNull RelativeLayout rlBody, @NonNull RelativeLayout rlFooter,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvNoChecklist,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.lvInspections = lvInspections;
    this.rlBody = rlBody;
    this.rlFooter = rlFooter;
    this.rlTitle = rlTitle;
    this.tvNoChecklist = tvNoChecklist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaInspectionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root by hand when attachToParent is true; that path requires a non-null parent.
   */
  @NonNull
  public static ActivityAreaInspectionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_area_inspection_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaInspectionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block; because id is assigned before every
    // lookup, it still holds the id of the first missing view when control reaches the throw
    // below.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and turned into its own binding before the remaining
      // lookups continue.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView_mmm itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.lv_inspections;
      ListView lvInspections = ViewBindings.findChildViewById(rootView, id);
      if (lvInspections == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_footer;
      RelativeLayout rlFooter = ViewBindings.findChildViewById(rootView, id);
      if (rlFooter == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_checklist;
      TextView tvNoChecklist = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChecklist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type would raise a
      // ClassCastException here.
      return new ActivityAreaInspectionSelectorBinding((RelativeLayout) rootView, button,
          binding_header, itvBarIcon, lvInspections, rlBody, rlFooter, rlTitle, tvNoChecklist,
          tvTitle);
    }
    // getResourceName yields the package:type/entry form, so a missing tv_title produces a message
    // ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
