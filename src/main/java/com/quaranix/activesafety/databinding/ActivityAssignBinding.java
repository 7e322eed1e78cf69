/*
 * Collects the assignment screen's required views into one unchanging holder: two buttons, an
 * IconCheckbox, an ExpandableLayout, a list and the nested header binding among them. The inflate
 * overloads build the layout from R.layout.activity_assign and hand its root to bind. bind
 * resolves the twelve child ids one after another and stops at the first absent one, throwing a
 * NullPointerException that carries its resource name. When all are found, it wraps the
 * RelativeLayout root and every found view.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.IconCheckbox;

/**
 * Each public field is final and set once by the private constructor, so a holder never changes
 * which views it refers to.
 */
public final class ActivityAssignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnScanPpe;

  @NonNull
  public final IconCheckbox cbFirstUse;

  @NonNull
  public final ExpandableLayout elProfile;

  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * Typed as the iconify library's IconTextView, unlike the bar icon fields typed IconTextView_mmm
   * in the area selector and summary bindings.
   */
  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final ListView lvAssign;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RelativeLayout rlIsFirstUse;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityAssignBinding(@NonNull RelativeLayout rootView, @NonNull Button btnComplete,
      @NonNull Button btnScanPpe, @NonNull IconCheckbox cbFirstUse,
      @NonNull ExpandableLayout elProfile, @NonNull LayoutHeaderBinding header,
      @NonNull IconTextView itvBarIcon, @NonNull LinearLayout llFooter, @NonNull ListView lvAssign,
      @NonNull RelativeLayout rlBody, @NonNull RelativeLayout rlIsFirstUse,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnScanPpe = btnScanPpe;
    this.cbFirstUse = cbFirstUse;
    this.elProfile = elProfile;
    this.header = header;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.lvAssign = lvAssign;
    this.rlBody = rlBody;
    this.rlIsFirstUse = rlIsFirstUse;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: with no parent, the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static ActivityAssignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below so that bind receives
    // the inflated layout root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control leaves this block with id set to the failing id; for example, if
    // cb_first_use is missing, both buttons were found, id equals R.id.cb_first_use, and the later
    // ids are never checked.
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_scan_ppe;
      Button btnScanPpe = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPpe == null) {
        break missingId;
      }

      id = R.id.cb_first_use;
      IconCheckbox cbFirstUse = ViewBindings.findChildViewById(rootView, id);
      if (cbFirstUse == null) {
        break missingId;
      }

      id = R.id.el_profile;
      ExpandableLayout elProfile = ViewBindings.findChildViewById(rootView, id);
      if (elProfile == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding here, so the header field holds a
      // LayoutHeaderBinding rather than a View.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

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

      id = R.id.lv_assign;
      ListView lvAssign = ViewBindings.findChildViewById(rootView, id);
      if (lvAssign == null) {
        break missingId;
      }

      id = R.id.rl_body;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_is_first_use;
      RelativeLayout rlIsFirstUse = ViewBindings.findChildViewById(rootView, id);
      if (rlIsFirstUse == null) {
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

      return new ActivityAssignBinding((RelativeLayout) rootView, btnComplete, btnScanPpe,
          cbFirstUse, elProfile, binding_header, itvBarIcon, llFooter, lvAssign, rlBody,
          rlIsFirstUse, rlTitle, tvTitle);
    }
    // Turns the numeric id back into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
