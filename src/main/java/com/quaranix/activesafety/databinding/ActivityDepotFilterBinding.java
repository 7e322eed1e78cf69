/*
 * Binds the depot filter screen layout to typed view references. The inflate overloads create the
 * tree from R.layout.activity_depot_filter and always finish in bind. bind resolves nine required
 * child views by id, wraps the header in a LayoutHeaderBinding, and passes everything to the
 * private constructor. The first missing view aborts binding with a NullPointerException that
 * carries that view's resource name.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.DepotFilter.ContentFilterView;

public final class ActivityDepotFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's ContentFilterView, so the view with id area_filter must be that class
   * in the layout for the assignment in bind to hold.
   */
  @NonNull
  public final ContentFilterView areaFilter;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  /**
   * Child binding for the included header, built during bind from the view with id header rather
   * than stored as a raw View.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvIcon;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after all nine views are known to exist, so none of the public fields
   * can be null.
   */
  private ActivityDepotFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentFilterView areaFilter, @NonNull Button btnCancel, @NonNull Button btnSave,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvIcon,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llFooter,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.areaFilter = areaFilter;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.header = header;
    this.itvIcon = itvIcon;
    this.llBody = llBody;
    this.llFooter = llFooter;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepotFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root carries no parent layout params
    // and has not been added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepotFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. Attachment happens through the
    // addView call below, so bind still gets the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_depot_filter, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepotFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from area_filter to tv_title. id always holds the id of the view being checked,
    // so a break reports exactly the first absent one.
    missingId: {
      id = R.id.area_filter;
      ContentFilterView areaFilter = ViewBindings.findChildViewById(rootView, id);
      if (areaFilter == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found. If btn_save were missing,
      // control would already have left the block before this line ran.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_icon;
      IconTextView itvIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvIcon == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting assumes the activity_depot_filter root is a RelativeLayout. A different root class
      // would throw ClassCastException at this point.
      return new ActivityDepotFilterBinding((RelativeLayout) rootView, areaFilter, btnCancel,
          btnSave, binding_header, itvIcon, llBody, llFooter, rlTitle, tvTitle);
    }
    // This line is reached only by a break. The numeric id is converted to its resource name so
    // the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
