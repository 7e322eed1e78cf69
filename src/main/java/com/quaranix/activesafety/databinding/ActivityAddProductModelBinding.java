/*
 * Binds the views of the activity_add_product_model layout to typed fields. inflate creates the
 * view tree and passes its root to bind. bind looks up each required child by resource ID, wraps
 * the included header in its own LayoutHeaderBinding, and builds the instance through the private
 * constructor. If any lookup returns null, bind stops and throws a NullPointerException naming the
 * first missing ID.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityAddProductModelBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CheckBox chbAllModels;

  @NonNull
  public final EditText etProductModel;

  @NonNull
  public final EditText etProductType;

  /**
   * Holds the binding of the included header layout, not a plain View, so the header's own child
   * views are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llPpeFields;

  @NonNull
  public final RelativeLayout rlModel;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, after every view has been found non-null.
   */
  private ActivityAddProductModelBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull CheckBox chbAllModels, @NonNull EditText etProductModel,
      @NonNull EditText etProductType, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llPpeFields, @NonNull RelativeLayout rlModel,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.chbAllModels = chbAllModels;
    this.etProductModel = etProductModel;
    this.etProductType = etProductType;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.llPpeFields = llPpeFields;
    this.rlModel = rlModel;
    this.rlTitle = rlTitle;
    this.rlType = rlType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProductModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. That way root is the
    // layout's own root rather than parent, which bind needs. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_product_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddProductModelBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // end means all thirteen views were found.
    missingId: {
      id = R.id.btn_add;
      // Returns null when no child of rootView has this ID; otherwise the found view is cast to
      // Button by generic inference.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.chb_all_models;
      CheckBox chbAllModels = ViewBindings.findChildViewById(rootView, id);
      if (chbAllModels == null) {
        break missingId;
      }

      id = R.id.et_product_model;
      EditText etProductModel = ViewBindings.findChildViewById(rootView, id);
      if (etProductModel == null) {
        break missingId;
      }

      id = R.id.et_product_type;
      EditText etProductType = ViewBindings.findChildViewById(rootView, id);
      if (etProductType == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The include root is passed to LayoutHeaderBinding.bind only after it has been found, so
      // the header's own children are bound from it.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_ppe_fields;
      LinearLayout llPpeFields = ViewBindings.findChildViewById(rootView, id);
      if (llPpeFields == null) {
        break missingId;
      }

      id = R.id.rl_model;
      RelativeLayout rlModel = ViewBindings.findChildViewById(rootView, id);
      if (rlModel == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_type;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type would
      // throw ClassCastException here.
      return new ActivityAddProductModelBinding((RelativeLayout) rootView, btnAdd, btnCancel,
          chbAllModels, etProductModel, etProductType, headerBinding, itvBarIcon, llFooter,
          llPpeFields, rlModel, rlTitle, rlType, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, for
    // example one ending in id/tv_title when tv_title was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
