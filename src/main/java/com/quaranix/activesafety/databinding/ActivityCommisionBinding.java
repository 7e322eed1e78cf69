/*
 * Wraps the activity_commision layout in a typed object that holds one final field for each
 * required view, so callers reach those views without their own id lookups. The inflate overloads
 * build the view tree, attach it to a parent when asked, and pass the root to bind. bind looks up
 * every required child by resource id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. When every lookup succeeds, the private constructor
 * stores the references, and the header subtree is kept as a nested LayoutHeaderBinding rather
 * than as a plain view. An instance never changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Instances come only from inflate or bind, because the constructor is private, so every instance
 * has passed the lookup checks in bind.
 */
public final class ActivityCommisionBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout; if the layout's outermost element were
   * another type, that cast in bind would throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnScanPpe;

  @NonNull
  public final IconTextView cbFirstUse;

  @NonNull
  public final ConstraintLayout companyToggleGroup;

  @NonNull
  public final EditText etDepot;

  @NonNull
  public final EditText etEndOfServiceLife;

  @NonNull
  public final EditText etManualId;

  @NonNull
  public final EditText etManufacturingDate;

  @NonNull
  public final EditText etProductModel;

  @NonNull
  public final EditText etProductType;

  @NonNull
  public final EditText etSerialNumber;

  /**
   * Holds a nested binding rather than a View, so views inside the included header are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView imageButton;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvIdentifierHelp;

  @NonNull
  public final TextView labelEosl;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llPpeFields;

  @NonNull
  public final TabItem myCompany;

  @NonNull
  public final RadioButton rbUseBarcode;

  @NonNull
  public final RadioButton rbUseDifferentBarcode;

  @NonNull
  public final RadioButton rbUseDifferentManualId;

  @NonNull
  public final RadioButton rbUseDifferentRfid;

  @NonNull
  public final RadioButton rbUseManualId;

  @NonNull
  public final RadioButton rbUseRfid;

  @NonNull
  public final TabItem recommended;

  @NonNull
  public final RelativeLayout rlBarcodeOptions;

  @NonNull
  public final RelativeLayout rlDepotSearch;

  /**
   * Typed LinearLayout like rlIsFirstUse, unlike the other rl fields, because the declared type
   * must match the layout element or the implicit cast in bind fails.
   */
  @NonNull
  public final LinearLayout rlEndOfServiceLife;

  @NonNull
  public final RelativeLayout rlEquipmentIdentifier;

  @NonNull
  public final LinearLayout rlIsFirstUse;

  @NonNull
  public final RelativeLayout rlManualId;

  @NonNull
  public final RelativeLayout rlManufacturingDate;

  @NonNull
  public final RelativeLayout rlModel;

  @NonNull
  public final RelativeLayout rlRfidOptions;

  @NonNull
  public final RelativeLayout rlScanSerialBarcode;

  @NonNull
  public final RelativeLayout rlSerialNumber;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Spinner spinnerIdentifier;

  @NonNull
  public final TabLayout tabCompany;

  @NonNull
  public final TextView tvCommissionTitle;

  @NonNull
  public final TextView tvHoneywellReady;

  @NonNull
  public final TextView tvIdentifier;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvManualId;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * Stores each reference without checking it, because bind has already rejected nulls. Many
   * neighbouring parameters share a type, for example the seven EditText fields and the run of
   * RadioButtons, so the argument order in bind must match this list exactly: swapping two
   * compiles but binds the wrong view to a field.
   */
  private ActivityCommisionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnScanPpe, @NonNull IconTextView cbFirstUse,
      @NonNull ConstraintLayout companyToggleGroup, @NonNull EditText etDepot,
      @NonNull EditText etEndOfServiceLife, @NonNull EditText etManualId,
      @NonNull EditText etManufacturingDate, @NonNull EditText etProductModel,
      @NonNull EditText etProductType, @NonNull EditText etSerialNumber,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView imageButton,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView itvIdentifierHelp,
      @NonNull TextView labelEosl, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llPpeFields, @NonNull TabItem myCompany, @NonNull RadioButton rbUseBarcode,
      @NonNull RadioButton rbUseDifferentBarcode, @NonNull RadioButton rbUseDifferentManualId,
      @NonNull RadioButton rbUseDifferentRfid, @NonNull RadioButton rbUseManualId,
      @NonNull RadioButton rbUseRfid, @NonNull TabItem recommended,
      @NonNull RelativeLayout rlBarcodeOptions, @NonNull RelativeLayout rlDepotSearch,
      @NonNull LinearLayout rlEndOfServiceLife, @NonNull RelativeLayout rlEquipmentIdentifier,
      @NonNull LinearLayout rlIsFirstUse, @NonNull RelativeLayout rlManualId,
      @NonNull RelativeLayout rlManufacturingDate, @NonNull RelativeLayout rlModel,
      @NonNull RelativeLayout rlRfidOptions, @NonNull RelativeLayout rlScanSerialBarcode,
      @NonNull RelativeLayout rlSerialNumber, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlType, @NonNull ScrollView scrollView4,
      @NonNull Spinner spinnerIdentifier, @NonNull TabLayout tabCompany,
      @NonNull TextView tvCommissionTitle, @NonNull TextView tvHoneywellReady,
      @NonNull TextView tvIdentifier, @NonNull TextView tvLegal, @NonNull TextView tvManualId,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnScanPpe = btnScanPpe;
    this.cbFirstUse = cbFirstUse;
    this.companyToggleGroup = companyToggleGroup;
    this.etDepot = etDepot;
    this.etEndOfServiceLife = etEndOfServiceLife;
    this.etManualId = etManualId;
    this.etManufacturingDate = etManufacturingDate;
    this.etProductModel = etProductModel;
    this.etProductType = etProductType;
    this.etSerialNumber = etSerialNumber;
    this.header = header;
    this.imageButton = imageButton;
    this.itvBarIcon = itvBarIcon;
    this.itvIdentifierHelp = itvIdentifierHelp;
    this.labelEosl = labelEosl;
    this.llFooter = llFooter;
    this.llPpeFields = llPpeFields;
    this.myCompany = myCompany;
    this.rbUseBarcode = rbUseBarcode;
    this.rbUseDifferentBarcode = rbUseDifferentBarcode;
    this.rbUseDifferentManualId = rbUseDifferentManualId;
    this.rbUseDifferentRfid = rbUseDifferentRfid;
    this.rbUseManualId = rbUseManualId;
    this.rbUseRfid = rbUseRfid;
    this.recommended = recommended;
    this.rlBarcodeOptions = rlBarcodeOptions;
    this.rlDepotSearch = rlDepotSearch;
    this.rlEndOfServiceLife = rlEndOfServiceLife;
    this.rlEquipmentIdentifier = rlEquipmentIdentifier;
    this.rlIsFirstUse = rlIsFirstUse;
    this.rlManualId = rlManualId;
    this.rlManufacturingDate = rlManufacturingDate;
    this.rlModel = rlModel;
    this.rlRfidOptions = rlRfidOptions;
    this.rlScanSerialBarcode = rlScanSerialBarcode;
    this.rlSerialNumber = rlSerialNumber;
    this.rlTitle = rlTitle;
    this.rlType = rlType;
    this.scrollView4 = scrollView4;
    this.spinnerIdentifier = spinnerIdentifier;
    this.tabCompany = tabCompany;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvHoneywellReady = tvHoneywellReady;
    this.tvIdentifier = tvIdentifier;
    this.tvLegal = tvLegal;
    this.tvManualId = tvManualId;
    this.tvSerialNumber = tvSerialNumber;
  }

  /**
   * Returns the same RelativeLayout on every call; it is the outermost view of the bound layout,
   * the one to show as content or to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is inflated without layout
   * parameters from any container.
   */
  @NonNull
  public static ActivityCommisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly. A null parent with false is allowed and matches the single-argument overload.
   */
  @NonNull
  public static ActivityCommisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, makes inflate return the layout's own root rather
    // than the parent, which bind needs for its lookups; a non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_commision, parent, false);
    // Adding the view before bind does not change its children, so the lookups see the same tree
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view surfaces here as a NullPointerException thrown from bind, after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree that contains these ids, not only one built by inflate.
   * Lookups run in field order, and the first null ends the search.
   */
  @NonNull
  public static ActivityCommisionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break out of this labelled block skips the final return and lands on the error path below,
    // which avoids nesting fifty null checks.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. Its generic result is cast to the declared type on assignment, so a view
      // with this id but of another class throws ClassCastException instead of breaking out.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_scan_ppe;
      Button btnScanPpe = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPpe == null) {
        break missingId;
      }

      id = R.id.cb_first_use;
      IconTextView cbFirstUse = ViewBindings.findChildViewById(rootView, id);
      if (cbFirstUse == null) {
        break missingId;
      }

      id = R.id.companyToggleGroup;
      ConstraintLayout companyToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (companyToggleGroup == null) {
        break missingId;
      }

      id = R.id.et_depot;
      EditText etDepot = ViewBindings.findChildViewById(rootView, id);
      if (etDepot == null) {
        break missingId;
      }

      id = R.id.et_end_of_service_life;
      EditText etEndOfServiceLife = ViewBindings.findChildViewById(rootView, id);
      if (etEndOfServiceLife == null) {
        break missingId;
      }

      id = R.id.et_manual_id;
      EditText etManualId = ViewBindings.findChildViewById(rootView, id);
      if (etManualId == null) {
        break missingId;
      }

      id = R.id.et_manufacturing_date;
      EditText etManufacturingDate = ViewBindings.findChildViewById(rootView, id);
      if (etManufacturingDate == null) {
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

      id = R.id.et_serial_number;
      EditText etSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSerialNumber == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, because it is only handed to LayoutHeaderBinding.bind, which
      // resolves the header's own children inside this subtree.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view; its
      // result becomes the header field.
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

      id = R.id.itv_identifier_help;
      IconTextView itvIdentifierHelp = ViewBindings.findChildViewById(rootView, id);
      if (itvIdentifierHelp == null) {
        break missingId;
      }

      id = R.id.label_eosl;
      TextView labelEosl = ViewBindings.findChildViewById(rootView, id);
      if (labelEosl == null) {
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

      id = R.id.myCompany;
      // Both TabItem fields are held to the same rule as every other view: if the tree lacks the
      // id, bind breaks out and throws.
      TabItem myCompany = ViewBindings.findChildViewById(rootView, id);
      if (myCompany == null) {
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

      id = R.id.rb_use_different_rfid;
      RadioButton rbUseDifferentRfid = ViewBindings.findChildViewById(rootView, id);
      if (rbUseDifferentRfid == null) {
        break missingId;
      }

      id = R.id.rb_use_manual_id;
      RadioButton rbUseManualId = ViewBindings.findChildViewById(rootView, id);
      if (rbUseManualId == null) {
        break missingId;
      }

      id = R.id.rb_use_rfid;
      RadioButton rbUseRfid = ViewBindings.findChildViewById(rootView, id);
      if (rbUseRfid == null) {
        break missingId;
      }

      id = R.id.recommended;
      TabItem recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.rl_barcode_options;
      RelativeLayout rlBarcodeOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcodeOptions == null) {
        break missingId;
      }

      id = R.id.rl_depot_search;
      RelativeLayout rlDepotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlDepotSearch == null) {
        break missingId;
      }

      id = R.id.rl_end_of_service_life;
      // The declared type here must stay LinearLayout to match the layout, as described for the
      // field.
      LinearLayout rlEndOfServiceLife = ViewBindings.findChildViewById(rootView, id);
      if (rlEndOfServiceLife == null) {
        break missingId;
      }

      id = R.id.rl_equipment_identifier;
      RelativeLayout rlEquipmentIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (rlEquipmentIdentifier == null) {
        break missingId;
      }

      id = R.id.rl_is_first_use;
      LinearLayout rlIsFirstUse = ViewBindings.findChildViewById(rootView, id);
      if (rlIsFirstUse == null) {
        break missingId;
      }

      id = R.id.rl_manual_id;
      RelativeLayout rlManualId = ViewBindings.findChildViewById(rootView, id);
      if (rlManualId == null) {
        break missingId;
      }

      id = R.id.rl_manufacturing_date;
      RelativeLayout rlManufacturingDate = ViewBindings.findChildViewById(rootView, id);
      if (rlManufacturingDate == null) {
        break missingId;
      }

      id = R.id.rl_model;
      RelativeLayout rlModel = ViewBindings.findChildViewById(rootView, id);
      if (rlModel == null) {
        break missingId;
      }

      id = R.id.rl_rfid_options;
      // RFID and barcode option groups are both required, so removing either from the layout makes
      // every bind fail, not only screens that use that option.
      RelativeLayout rlRfidOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlRfidOptions == null) {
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

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.spinner_identifier;
      // The spinner is only found here; its adapter and selection are left for the caller to set
      // after bind returns.
      Spinner spinnerIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdentifier == null) {
        break missingId;
      }

      id = R.id.tabCompany;
      // tabCompany and its two TabItem entries, myCompany and recommended, are looked up
      // separately, so each id must be present on its own.
      TabLayout tabCompany = ViewBindings.findChildViewById(rootView, id);
      if (tabCompany == null) {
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

      id = R.id.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tv_manual_id;
      TextView tvManualId = ViewBindings.findChildViewById(rootView, id);
      if (tvManualId == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      // This is the last lookup; if it passes, all locals are non-null and the constructor below
      // can take them without further checks.
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // Each local is definitely assigned here, because every path that left one null exited the
      // block by the break. The root is cast to RelativeLayout at this point, so a tree with a
      // different root type fails only after all lookups have passed.
      return new ActivityCommisionBinding((RelativeLayout) rootView, btnCancel, btnScanPpe,
          cbFirstUse, companyToggleGroup, etDepot, etEndOfServiceLife, etManualId,
          etManufacturingDate, etProductModel, etProductType, etSerialNumber, binding_header,
          imageButton, itvBarIcon, itvIdentifierHelp, labelEosl, llFooter, llPpeFields, myCompany,
          rbUseBarcode, rbUseDifferentBarcode, rbUseDifferentManualId, rbUseDifferentRfid,
          rbUseManualId, rbUseRfid, recommended, rlBarcodeOptions, rlDepotSearch,
          rlEndOfServiceLife, rlEquipmentIdentifier, rlIsFirstUse, rlManualId, rlManufacturingDate,
          rlModel, rlRfidOptions, rlScanSerialBarcode, rlSerialNumber, rlTitle, rlType, scrollView4,
          spinnerIdentifier, tabCompany, tvCommissionTitle, tvHoneywellReady, tvIdentifier, tvLegal,
          tvManualId, tvSerialNumber);
    }
    // This is reached only through a break, so id still holds the lookup that returned null. Only
    // the first missing view in lookup order is reported, even when several are absent. The
    // resource name has the form package:type/entry, so a missing cancel button yields "Missing
    // required view with ID: com.quaranix.activesafety:id/btn_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller either gets a fully populated
    // binding or no binding at all, and never a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
