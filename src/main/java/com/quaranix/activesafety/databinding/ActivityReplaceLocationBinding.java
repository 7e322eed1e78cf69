/*
 * Wraps the replace-location screen layout, whose root is a LinearLayout, in an object that holds
 * typed references to ten of its descendants, one of them the binding of an included header.
 * Callers either inflate the layout through an inflate overload or pass an already inflated tree
 * to bind. Both paths end in bind, which looks up every view once and throws if any is absent.
 * After that, callers reach views through the public final fields, and getRoot returns the top
 * view, for example to pass to setContentView.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * Every field is set once in the private constructor, so a binding stays tied to the tree it was
 * built from; a new tree needs a new bind call.
 */
public final class ActivityReplaceLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDepot;

  /**
   * Not a view but the binding of the included header layout, so the header's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvDepotBarIcon;

  @NonNull
  public final AppCompatCheckBox replaceReassignCheck;

  @NonNull
  public final Button replaceScanBtn;

  @NonNull
  public final LinearLayout rlDepot;

  @NonNull
  public final RelativeLayout rlDepotSearch;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityReplaceLocationBinding(@NonNull LinearLayout rootView, @NonNull EditText etDepot,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvBarIcon,
      @NonNull IconTextView itvDepotBarIcon, @NonNull AppCompatCheckBox replaceReassignCheck,
      @NonNull Button replaceScanBtn, @NonNull LinearLayout rlDepot,
      @NonNull RelativeLayout rlDepotSearch, @NonNull LinearLayout rlTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDepot = etDepot;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.itvDepotBarIcon = itvDepotBarIcon;
    this.replaceReassignCheck = replaceReassignCheck;
    this.replaceScanBtn = replaceScanBtn;
    this.rlDepot = rlDepot;
    this.rlDepotSearch = rlDepotSearch;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityReplaceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, and the view is added afterwards, so parent only
   * supplies layout parameters; with attachToParent true and a null parent, addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityReplaceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_replace_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants in a fixed order and builds the binding only when all ten are
   * found; rootView must itself be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityReplaceLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_depot;
      EditText etDepot = ViewBindings.findChildViewById(rootView, id);
      if (etDepot == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding immediately, before the remaining lookups
      // run.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_depot_bar_icon;
      IconTextView itvDepotBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvDepotBarIcon == null) {
        break missingId;
      }

      id = R.id.replace_reassign_check;
      AppCompatCheckBox replaceReassignCheck = ViewBindings.findChildViewById(rootView, id);
      if (replaceReassignCheck == null) {
        break missingId;
      }

      id = R.id.replace_scan_btn;
      Button replaceScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceScanBtn == null) {
        break missingId;
      }

      id = R.id.rl_depot;
      LinearLayout rlDepot = ViewBindings.findChildViewById(rootView, id);
      if (rlDepot == null) {
        break missingId;
      }

      id = R.id.rl_depot_search;
      RelativeLayout rlDepotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlDepotSearch == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityReplaceLocationBinding((LinearLayout) rootView, etDepot, binding_header,
          itvBarIcon, itvDepotBarIcon, replaceReassignCheck, replaceScanBtn, rlDepot, rlDepotSearch,
          rlTitle, tvTitle);
    }
    // Reached only by a break, so id still holds the first missing view; for example, with
    // et_depot present and header absent, id is R.id.header, and getResourceName turns it into a
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
