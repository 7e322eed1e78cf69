/*
 * Binds the views of the area commissioning layout into one object with typed, final fields, so
 * callers reach its buttons, text fields, radio options and containers without doing their own
 * lookups. A caller gets a root view in one of two ways: one of the inflate methods reads the
 * layout and passes its root to bind, or the caller hands an already inflated root straight to
 * bind. bind finds each required child by resource ID in a fixed order and builds the nested
 * header binding. It calls the private constructor only once every view has been found, and
 * getRoot then returns the root.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Instances come only from bind, so each public field holds a view that was present under the root
 * when bind ran, and none of the fields is ever reassigned.
 */
public final class ActivityAreaCommisionBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot. bind casts it to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnScanPpe;

  @NonNull
  public final EditText etManualId;

  @NonNull
  public final EditText etSerialNumber;

  @NonNull
  public final EditText etSite;

  /**
   * Not a view itself but the binding of the included header layout, built by
   * LayoutHeaderBinding.bind from the view with ID header, so the header's own children are
   * reached through this object.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView imageButton;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llAreaFields;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RadioButton rbUseBarcode;

  @NonNull
  public final RadioButton rbUseDifferentBarcode;

  @NonNull
  public final RadioButton rbUseDifferentManualId;

  @NonNull
  public final RadioButton rbUseManualId;

  @NonNull
  public final RelativeLayout rlBarcodeOptions;

  @NonNull
  public final RelativeLayout rlEquipmentIdentifier;

  @NonNull
  public final RelativeLayout rlManualId;

  @NonNull
  public final RelativeLayout rlScanSerialBarcode;

  @NonNull
  public final RelativeLayout rlSerialNumber;

  @NonNull
  public final RelativeLayout rlSite;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Spinner spinnerIdentifier;

  @NonNull
  public final TextView tvCommissionTitle;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvIdentifier;

  @NonNull
  public final TextView tvManualId;

  @NonNull
  public final TextView tvSelectAreaTitle;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Private so that only bind can create instances; it stores each argument as given and checks
   * nothing, relying on bind having already rejected every null lookup.
   */
  private ActivityAreaCommisionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnScanPpe, @NonNull EditText etManualId, @NonNull EditText etSerialNumber,
      @NonNull EditText etSite, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView imageButton, @NonNull IconTextView itvBarIcon,
      @NonNull LinearLayout llAreaFields, @NonNull LinearLayout llFooter,
      @NonNull RadioButton rbUseBarcode, @NonNull RadioButton rbUseDifferentBarcode,
      @NonNull RadioButton rbUseDifferentManualId, @NonNull RadioButton rbUseManualId,
      @NonNull RelativeLayout rlBarcodeOptions, @NonNull RelativeLayout rlEquipmentIdentifier,
      @NonNull RelativeLayout rlManualId, @NonNull RelativeLayout rlScanSerialBarcode,
      @NonNull RelativeLayout rlSerialNumber, @NonNull RelativeLayout rlSite,
      @NonNull RelativeLayout rlTitle, @NonNull ScrollView scrollView4,
      @NonNull Spinner spinnerIdentifier, @NonNull TextView tvCommissionTitle,
      @NonNull TextView tvHoneywellReady, @NonNull TextView tvIdentifier, @NonNull TextView tvManualId,
      @NonNull TextView tvSelectAreaTitle, @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanPpe = btnScanPpe;
    this.etManualId = etManualId;
    this.etSerialNumber = etSerialNumber;
    this.etSite = etSite;
    this.header = header;
    this.imageButton = imageButton;
    this.itvBarIcon = itvBarIcon;
    this.llAreaFields = llAreaFields;
    this.llFooter = llFooter;
    this.rbUseBarcode = rbUseBarcode;
    this.rbUseDifferentBarcode = rbUseDifferentBarcode;
    this.rbUseDifferentManualId = rbUseDifferentManualId;
    this.rbUseManualId = rbUseManualId;
    this.rlBarcodeOptions = rlBarcodeOptions;
    this.rlEquipmentIdentifier = rlEquipmentIdentifier;
    this.rlManualId = rlManualId;
    this.rlScanSerialBarcode = rlScanSerialBarcode;
    this.rlSerialNumber = rlSerialNumber;
    this.rlSite = rlSite;
    this.rlTitle = rlTitle;
    this.scrollView4 = scrollView4;
    this.spinnerIdentifier = spinnerIdentifier;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvIdentifier = tvIdentifier;
    this.tvManualId = tvManualId;
    this.tvSelectAreaTitle = tvSelectAreaTitle;
    this.tvSerialNumber = tvSerialNumber;
  }

  /**
   * Meets the ViewBinding contract with the narrower RelativeLayout return type, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityAreaCommisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but with attach set to false, so the inflater can build
   * the root's layout params from parent while this method decides for itself whether to add the
   * view. When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityAreaCommisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_area_commision, parent, false);
    // The view is added before bind runs, so it already sits in parent even if bind then throws
    // for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores each ID in id before its lookup so that the failure path can name it. The first lookup
   * that returns null leaves the labelled block, so only that view is reported: if btn_cancel and
   * et_site were both absent, the message would name btn_cancel, since it is checked first.
   */
  @NonNull
  public static ActivityAreaCommisionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its ID.
    int id;
    // Every way out of this block either returns a complete binding or falls through to the throw
    // below with id set to the ID that was not found, so id is always assigned there.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_ppe;
      Button btnScanPpe = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPpe == null) {
        break missingId;
      }

      id = R.id.et_manual_id;
      EditText etManualId = ViewBindings.findChildViewById(rootView, id);
      if (etManualId == null) {
        break missingId;
      }

      id = R.id.et_serial_number;
      EditText etSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSerialNumber == null) {
        break missingId;
      }

      id = R.id.et_site;
      EditText etSite = ViewBindings.findChildViewById(rootView, id);
      if (etSite == null) {
        break missingId;
      }

      // The header is looked up as a plain View because it stands for an included layout; it is
      // wrapped in its own binding only after the null check passes.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Nothing here catches an exception from this nested bind, so any failure inside it passes
      // straight out of this method.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.imageButton;
      IconTextView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.ll_area_fields;
      LinearLayout llAreaFields = ViewBindings.findChildViewById(rootView, id);
      if (llAreaFields == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rb_use_barcode;
      RadioButton rbUseBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rbUseBarcode == null) {
        break missingId;
      }

      id = R.id.rb_use_different_barcode;
      RadioButton rbUseDifferentBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rbUseDifferentBarcode == null) {
        break missingId;
      }

      id = R.id.rb_use_different_manual_id;
      RadioButton rbUseDifferentManualId = ViewBindings.findChildViewById(rootView, id);
      if (rbUseDifferentManualId == null) {
        break missingId;
      }

      id = R.id.rb_use_manual_id;
      RadioButton rbUseManualId = ViewBindings.findChildViewById(rootView, id);
      if (rbUseManualId == null) {
        break missingId;
      }

      id = R.id.rl_barcode_options;
      RelativeLayout rlBarcodeOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcodeOptions == null) {
        break missingId;
      }

      id = R.id.rl_equipment_identifier;
      RelativeLayout rlEquipmentIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (rlEquipmentIdentifier == null) {
        break missingId;
      }

      id = R.id.rl_manual_id;
      RelativeLayout rlManualId = ViewBindings.findChildViewById(rootView, id);
      if (rlManualId == null) {
        break missingId;
      }

      id = R.id.rl_scan_serial_barcode;
      RelativeLayout rlScanSerialBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rlScanSerialBarcode == null) {
        break missingId;
      }

      id = R.id.rl_serial_number;
      RelativeLayout rlSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlSerialNumber == null) {
        break missingId;
      }

      id = R.id.rl_site;
      RelativeLayout rlSite = ViewBindings.findChildViewById(rootView, id);
      if (rlSite == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.spinner_identifier;
      Spinner spinnerIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_commission_title;
      TextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_HoneywellReady;
      TextView tvHoneywellReady = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneywellReady == null) {
        break missingId;
      }

      id = R.id.tv_identifier;
      TextView tvIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_manual_id;
      TextView tvManualId = ViewBindings.findChildViewById(rootView, id);
      if (tvManualId == null) {
        break missingId;
      }

      id = R.id.tv_select_area_title;
      TextView tvSelectAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, so all arguments are non-null. The cast
      // requires the layout's top element to be a RelativeLayout.
      return new ActivityAreaCommisionBinding((RelativeLayout) rootView, btnCancel, btnScanPpe,
          etManualId, etSerialNumber, etSite, binding_header, imageButton, itvBarIcon, llAreaFields,
          llFooter, rbUseBarcode, rbUseDifferentBarcode, rbUseDifferentManualId, rbUseManualId,
          rlBarcodeOptions, rlEquipmentIdentifier, rlManualId, rlScanSerialBarcode, rlSerialNumber,
          rlSite, rlTitle, scrollView4, spinnerIdentifier, tvCommissionTitle, tvHoneywellReady,
          tvIdentifier, tvManualId, tvSelectAreaTitle, tvSerialNumber);
    }
    // getResourceName turns the numeric ID into its full package:type/entry resource name, so the
    // message identifies the view by name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames a required ID therefore fails here at bind time, with the
    // view's name in the message, rather than later at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
