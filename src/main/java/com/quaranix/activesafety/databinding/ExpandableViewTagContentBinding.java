/*
 * Holds typed references to the views of the expandable_view_tag_content layout: a LinearLayout
 * root with nineteen separator Views and twenty-three TextViews. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up each of the 42
 * required children by ID, in a fixed order, and either builds the binding through the private
 * constructor or throws on the first child it cannot find. Callers keep the instance and read its
 * public final fields, or getRoot, to fill in and place the content.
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

/**
 * Instances are made only by bind, so any binding that exists has every field set to a view that
 * was found. No field is reassigned after construction.
 */
public final class ExpandableViewTagContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is looked up first in bind, so when it is absent its ID is the one reported, even if
   * other views are absent too.
   */
  @NonNull
  public final TextView ppeCustodyUserId;

  /**
   * The separator fields are typed as plain View, so bind accepts any view class under those IDs;
   * only their presence is checked.
   */
  @NonNull
  public final View textSeparator1;

  /**
   * Separators are declared and looked up in the text order of their IDs, so 10 to 19 sit between
   * 1 and 2.
   */
  @NonNull
  public final View textSeparator10;

  @NonNull
  public final View textSeparator11;

  @NonNull
  public final View textSeparator12;

  @NonNull
  public final View textSeparator13;

  @NonNull
  public final View textSeparator14;

  @NonNull
  public final View textSeparator15;

  @NonNull
  public final View textSeparator16;

  @NonNull
  public final View textSeparator17;

  @NonNull
  public final View textSeparator18;

  @NonNull
  public final View textSeparator19;

  @NonNull
  public final View textSeparator2;

  @NonNull
  public final View textSeparator3;

  @NonNull
  public final View textSeparator4;

  @NonNull
  public final View textSeparator5;

  @NonNull
  public final View textSeparator6;

  @NonNull
  public final View textSeparator7;

  @NonNull
  public final View textSeparator8;

  @NonNull
  public final View textSeparator9;

  /**
   * The TextView fields from here on also follow the alphabetical order of their IDs. Each one
   * must exist in the layout, or bind throws.
   */
  @NonNull
  public final TextView tvDateRev;

  @NonNull
  public final TextView tvIdHeader;

  @NonNull
  public final TextView tvLastChecklistDate;

  @NonNull
  public final TextView tvLastChecklistResult;

  @NonNull
  public final TextView tvLastCleaningResult;

  @NonNull
  public final TextView tvLastDateWritten;

  @NonNull
  public final TextView tvLastMaintenanceResult;

  @NonNull
  public final TextView tvLastProductInspectionResult;

  @NonNull
  public final TextView tvLastServiceDate;

  @NonNull
  public final TextView tvLastTestResult;

  @NonNull
  public final TextView tvLastTimeWritten;

  @NonNull
  public final TextView tvMobileUserId;

  @NonNull
  public final TextView tvNextServiceDate;

  @NonNull
  public final TextView tvOwnerId;

  @NonNull
  public final TextView tvPpeChangeoutDate;

  @NonNull
  public final TextView tvPpeExpirationDate;

  @NonNull
  public final TextView tvPpeMfgDate;

  @NonNull
  public final TextView tvPpeModelName;

  @NonNull
  public final TextView tvPpeSerialNumber;

  @NonNull
  public final TextView tvPpeStartUseDate;

  @NonNull
  public final TextView tvPpeStatus;

  @NonNull
  public final TextView tvSaleRegion;

  /**
   * Takes all 42 child views by position. Because the nineteen separators share the View type,
   * swapping two of them at the call in bind would still compile, so the argument order there must
   * match this parameter order exactly.
   */
  private ExpandableViewTagContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ppeCustodyUserId, @NonNull View textSeparator1,
      @NonNull View textSeparator10, @NonNull View textSeparator11, @NonNull View textSeparator12,
      @NonNull View textSeparator13, @NonNull View textSeparator14, @NonNull View textSeparator15,
      @NonNull View textSeparator16, @NonNull View textSeparator17, @NonNull View textSeparator18,
      @NonNull View textSeparator19, @NonNull View textSeparator2, @NonNull View textSeparator3,
      @NonNull View textSeparator4, @NonNull View textSeparator5, @NonNull View textSeparator6,
      @NonNull View textSeparator7, @NonNull View textSeparator8, @NonNull View textSeparator9,
      @NonNull TextView tvDateRev, @NonNull TextView tvIdHeader,
      @NonNull TextView tvLastChecklistDate, @NonNull TextView tvLastChecklistResult,
      @NonNull TextView tvLastCleaningResult, @NonNull TextView tvLastDateWritten,
      @NonNull TextView tvLastMaintenanceResult, @NonNull TextView tvLastProductInspectionResult,
      @NonNull TextView tvLastServiceDate, @NonNull TextView tvLastTestResult,
      @NonNull TextView tvLastTimeWritten, @NonNull TextView tvMobileUserId,
      @NonNull TextView tvNextServiceDate, @NonNull TextView tvOwnerId,
      @NonNull TextView tvPpeChangeoutDate, @NonNull TextView tvPpeExpirationDate,
      @NonNull TextView tvPpeMfgDate, @NonNull TextView tvPpeModelName,
      @NonNull TextView tvPpeSerialNumber, @NonNull TextView tvPpeStartUseDate,
      @NonNull TextView tvPpeStatus, @NonNull TextView tvSaleRegion) {
    // These are plain assignments with no null checks; the fields are non-null because bind passes
    // only views it has already tested.
    this.rootView = rootView;
    this.ppeCustodyUserId = ppeCustodyUserId;
    this.textSeparator1 = textSeparator1;
    this.textSeparator10 = textSeparator10;
    this.textSeparator11 = textSeparator11;
    this.textSeparator12 = textSeparator12;
    this.textSeparator13 = textSeparator13;
    this.textSeparator14 = textSeparator14;
    this.textSeparator15 = textSeparator15;
    this.textSeparator16 = textSeparator16;
    this.textSeparator17 = textSeparator17;
    this.textSeparator18 = textSeparator18;
    this.textSeparator19 = textSeparator19;
    this.textSeparator2 = textSeparator2;
    this.textSeparator3 = textSeparator3;
    this.textSeparator4 = textSeparator4;
    this.textSeparator5 = textSeparator5;
    this.textSeparator6 = textSeparator6;
    this.textSeparator7 = textSeparator7;
    this.textSeparator8 = textSeparator8;
    this.textSeparator9 = textSeparator9;
    this.tvDateRev = tvDateRev;
    this.tvIdHeader = tvIdHeader;
    this.tvLastChecklistDate = tvLastChecklistDate;
    this.tvLastChecklistResult = tvLastChecklistResult;
    this.tvLastCleaningResult = tvLastCleaningResult;
    this.tvLastDateWritten = tvLastDateWritten;
    this.tvLastMaintenanceResult = tvLastMaintenanceResult;
    this.tvLastProductInspectionResult = tvLastProductInspectionResult;
    this.tvLastServiceDate = tvLastServiceDate;
    this.tvLastTestResult = tvLastTestResult;
    this.tvLastTimeWritten = tvLastTimeWritten;
    this.tvMobileUserId = tvMobileUserId;
    this.tvNextServiceDate = tvNextServiceDate;
    this.tvOwnerId = tvOwnerId;
    this.tvPpeChangeoutDate = tvPpeChangeoutDate;
    this.tvPpeExpirationDate = tvPpeExpirationDate;
    this.tvPpeMfgDate = tvPpeMfgDate;
    this.tvPpeModelName = tvPpeModelName;
    this.tvPpeSerialNumber = tvPpeSerialNumber;
    this.tvPpeStartUseDate = tvPpeStartUseDate;
    this.tvPpeStatus = tvPpeStatus;
    this.tvSaleRegion = tvSaleRegion;
  }

  /**
   * Returns the LinearLayout that bind received, not a copy, so callers add or remove this very
   * view in their hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_* attributes therefore get no
   * parent to build LayoutParams from, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static ExpandableViewTagContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewTagContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent is used only
    // to build fitting LayoutParams for the root, and the explicit addView below does the
    // attaching. This way bind always receives the layout's own root; the inflater would return
    // the parent instead if it attached.
    View root = inflater.inflate(R.layout.expandable_view_tag_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every required ID below it. A missing ID throws
   * NullPointerException, and a root of another class throws ClassCastException at the final cast.
   */
  @NonNull
  public static ExpandableViewTagContentBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The labeled block lets every failed lookup jump straight to the error code after it, with id
    // still naming that lookup, instead of repeating the throw for each view.
    missingId: {
      // Each step sets id before its search, so that after a break, id is the lookup that failed.
      id = R.id.ppe_custody_user_id;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. If
      // rootView is not a ViewGroup, every lookup returns null, and this first ID is the one
      // reported.
      TextView ppeCustodyUserId = ViewBindings.findChildViewById(rootView, id);
      if (ppeCustodyUserId == null) {
        break missingId;
      }

      id = R.id.text_separator1;
      // The lookup's generic result is assigned to the declared type. A view of an unrelated class
      // under this ID would throw ClassCastException here rather than reach the null check.
      View textSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator1 == null) {
        break missingId;
      }

      id = R.id.text_separator10;
      View textSeparator10 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator10 == null) {
        break missingId;
      }

      id = R.id.text_separator11;
      View textSeparator11 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator11 == null) {
        break missingId;
      }

      id = R.id.text_separator12;
      View textSeparator12 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator12 == null) {
        break missingId;
      }

      id = R.id.text_separator13;
      View textSeparator13 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator13 == null) {
        break missingId;
      }

      id = R.id.text_separator14;
      View textSeparator14 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator14 == null) {
        break missingId;
      }

      id = R.id.text_separator15;
      View textSeparator15 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator15 == null) {
        break missingId;
      }

      id = R.id.text_separator16;
      View textSeparator16 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator16 == null) {
        break missingId;
      }

      id = R.id.text_separator17;
      View textSeparator17 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator17 == null) {
        break missingId;
      }

      id = R.id.text_separator18;
      View textSeparator18 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator18 == null) {
        break missingId;
      }

      id = R.id.text_separator19;
      View textSeparator19 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator19 == null) {
        break missingId;
      }

      // Example: if both text_separator2 and text_separator10 are missing, text_separator10 was
      // already checked above and is the one named in the exception, because the order follows the
      // ID text, not the number.
      id = R.id.text_separator2;
      View textSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator2 == null) {
        break missingId;
      }

      id = R.id.text_separator3;
      View textSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator3 == null) {
        break missingId;
      }

      id = R.id.text_separator4;
      View textSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator4 == null) {
        break missingId;
      }

      id = R.id.text_separator5;
      View textSeparator5 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator5 == null) {
        break missingId;
      }

      id = R.id.text_separator6;
      View textSeparator6 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator6 == null) {
        break missingId;
      }

      id = R.id.text_separator7;
      View textSeparator7 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator7 == null) {
        break missingId;
      }

      id = R.id.text_separator8;
      View textSeparator8 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator8 == null) {
        break missingId;
      }

      id = R.id.text_separator9;
      View textSeparator9 = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator9 == null) {
        break missingId;
      }

      // The first TextView lookup after the separators: every text view below is likewise searched
      // only after all nineteen separators were found.
      id = R.id.tv_date_rev;
      TextView tvDateRev = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRev == null) {
        break missingId;
      }

      id = R.id.tv_id_header;
      TextView tvIdHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvIdHeader == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_date;
      TextView tvLastChecklistDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChecklistDate == null) {
        break missingId;
      }

      id = R.id.tv_last_checklist_result;
      TextView tvLastChecklistResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChecklistResult == null) {
        break missingId;
      }

      id = R.id.tv_last_cleaning_result;
      TextView tvLastCleaningResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCleaningResult == null) {
        break missingId;
      }

      id = R.id.tv_last_date_written;
      TextView tvLastDateWritten = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDateWritten == null) {
        break missingId;
      }

      id = R.id.tv_last_maintenance_result;
      TextView tvLastMaintenanceResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMaintenanceResult == null) {
        break missingId;
      }

      id = R.id.tv_last_product_inspection_result;
      TextView tvLastProductInspectionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastProductInspectionResult == null) {
        break missingId;
      }

      id = R.id.tv_last_service_date;
      TextView tvLastServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastServiceDate == null) {
        break missingId;
      }

      id = R.id.tv_last_test_result;
      TextView tvLastTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTestResult == null) {
        break missingId;
      }

      id = R.id.tv_last_time_written;
      TextView tvLastTimeWritten = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTimeWritten == null) {
        break missingId;
      }

      id = R.id.tv_mobile_user_id;
      TextView tvMobileUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileUserId == null) {
        break missingId;
      }

      id = R.id.tv_next_service_date;
      TextView tvNextServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextServiceDate == null) {
        break missingId;
      }

      id = R.id.tv_owner_id;
      TextView tvOwnerId = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerId == null) {
        break missingId;
      }

      id = R.id.tv_ppe_changeout_date;
      TextView tvPpeChangeoutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeChangeoutDate == null) {
        break missingId;
      }

      id = R.id.tv_ppe_expiration_date;
      TextView tvPpeExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_ppe_mfg_date;
      TextView tvPpeMfgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeMfgDate == null) {
        break missingId;
      }

      id = R.id.tv_ppe_model_name;
      TextView tvPpeModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeModelName == null) {
        break missingId;
      }

      id = R.id.tv_ppe_serial_number;
      TextView tvPpeSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_ppe_start_use_date;
      TextView tvPpeStartUseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeStartUseDate == null) {
        break missingId;
      }

      id = R.id.tv_ppe_status;
      TextView tvPpeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPpeStatus == null) {
        break missingId;
      }

      id = R.id.tv_sale_region;
      TextView tvSaleRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleRegion == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeeded. The cast to LinearLayout is the last check,
      // and the arguments must stay in the constructor's parameter order.
      return new ExpandableViewTagContentBinding((LinearLayout) rootView, ppeCustodyUserId,
          textSeparator1, textSeparator10, textSeparator11, textSeparator12, textSeparator13,
          textSeparator14, textSeparator15, textSeparator16, textSeparator17, textSeparator18,
          textSeparator19, textSeparator2, textSeparator3, textSeparator4, textSeparator5,
          textSeparator6, textSeparator7, textSeparator8, textSeparator9, tvDateRev, tvIdHeader,
          tvLastChecklistDate, tvLastChecklistResult, tvLastCleaningResult, tvLastDateWritten,
          tvLastMaintenanceResult, tvLastProductInspectionResult, tvLastServiceDate,
          tvLastTestResult, tvLastTimeWritten, tvMobileUserId, tvNextServiceDate, tvOwnerId,
          tvPpeChangeoutDate, tvPpeExpirationDate, tvPpeMfgDate, tvPpeModelName,
          tvPpeSerialNumber, tvPpeStartUseDate, tvPpeStatus, tvSaleRegion);
    }
    // Turns the failing ID into its full resource name, in the form package:id/entry, for example
    // "com.quaranix.activesafety:id/tv_sale_region".
    String missingId = rootView.getResources().getResourceName(id);
    // Using NullPointerException keeps this a runtime exception, so callers of bind and inflate
    // need no throws clause or catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
