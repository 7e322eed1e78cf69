/*
 * Wraps the activity_menu_main layout: inflate builds the view tree from that layout resource and
 * passes its root to bind. bind finds each required child by ID, binds the nested header through
 * LayoutHeaderBinding, and stores the results in final fields. It either returns a fully populated
 * instance or throws, so a binding never holds a null field. The root must be a RelativeLayout,
 * and getRoot exposes it.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityMenuMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, stored after the cast in bind and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bannerClose;

  @NonNull
  public final LinearLayout guardhatBanner;

  /**
   * Holds a binding for the header layout rather than the header's raw View, so the header's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  /**
   * Typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View headerSeparation1;

  @NonNull
  public final IconTextView itvSyncIcon;

  @NonNull
  public final SlidingTabLayout pstMainMenu;

  @NonNull
  public final RelativeLayout rlLastSync;

  @NonNull
  public final RelativeLayout rlPassTime;

  @NonNull
  public final RelativeLayout rlSyncIcon;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvPassDate;

  @NonNull
  public final TextView txvBannerDetails;

  @NonNull
  public final ViewPager vpMainMenu;

  /**
   * Private, so bind is the only way to get an instance. Arguments are positional and several
   * share a type (four RelativeLayouts counting the root, three TextViews), so swapping two of
   * them still compiles but wires the wrong views to fields.
   */
  private ActivityMenuMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bannerClose, @NonNull LinearLayout guardhatBanner,
      @NonNull LayoutHeaderBinding header, @NonNull View headerSeparation1,
      @NonNull IconTextView itvSyncIcon, @NonNull SlidingTabLayout pstMainMenu,
      @NonNull RelativeLayout rlLastSync, @NonNull RelativeLayout rlPassTime,
      @NonNull RelativeLayout rlSyncIcon, @NonNull TextView tvLastSync, @NonNull TextView tvPassDate,
      @NonNull TextView txvBannerDetails, @NonNull ViewPager vpMainMenu) {
    this.rootView = rootView;
    this.bannerClose = bannerClose;
    this.guardhatBanner = guardhatBanner;
    this.header = header;
    this.headerSeparation1 = headerSeparation1;
    this.itvSyncIcon = itvSyncIcon;
    this.pstMainMenu = pstMainMenu;
    this.rlLastSync = rlLastSync;
    this.rlPassTime = rlPassTime;
    this.rlSyncIcon = rlSyncIcon;
    this.tvLastSync = tvLastSync;
    this.tvPassDate = tvPassDate;
    this.txvBannerDetails = txvBannerDetails;
    this.vpMainMenu = vpMainMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the inflater
    // build layout params for the root. Attaching by hand below makes the returned root the
    // layout's own view rather than parent.
    View root = inflater.inflate(R.layout.activity_menu_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before testing for null, so after a break id names the first
    // required view not found. Lookups run in alphabetical field order: if guardhatBanner and
    // vpMainMenu are both absent, only guardhatBanner is reported.
    missingId: {
      id = R.id.bannerClose;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this ID throws ClassCastException instead of breaking out.
      AppCompatImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.guardhatBanner;
      LinearLayout guardhatBanner = ViewBindings.findChildViewById(rootView, id);
      if (guardhatBanner == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only once the header view is found. Anything LayoutHeaderBinding.bind throws
      // propagates and skips the remaining lookups.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.header_separation1;
      View headerSeparation1 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation1 == null) {
        break missingId;
      }

      id = R.id.itv_sync_icon;
      IconTextView itvSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvSyncIcon == null) {
        break missingId;
      }

      id = R.id.pst_main_menu;
      SlidingTabLayout pstMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (pstMainMenu == null) {
        break missingId;
      }

      id = R.id.rl_last_sync;
      RelativeLayout rlLastSync = ViewBindings.findChildViewById(rootView, id);
      if (rlLastSync == null) {
        break missingId;
      }

      id = R.id.rl_pass_time;
      RelativeLayout rlPassTime = ViewBindings.findChildViewById(rootView, id);
      if (rlPassTime == null) {
        break missingId;
      }

      id = R.id.rl_sync_icon;
      RelativeLayout rlSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncIcon == null) {
        break missingId;
      }

      id = R.id.tv_last_sync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tv_pass_date;
      TextView tvPassDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPassDate == null) {
        break missingId;
      }

      id = R.id.txvBannerDetails;
      TextView txvBannerDetails = ViewBindings.findChildViewById(rootView, id);
      if (txvBannerDetails == null) {
        break missingId;
      }

      id = R.id.vp_main_menu;
      ViewPager vpMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (vpMainMenu == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityMenuMainBinding((RelativeLayout) rootView, bannerClose, guardhatBanner,
          binding_header, headerSeparation1, itvSyncIcon, pstMainMenu, rlLastSync, rlPassTime,
          rlSyncIcon, tvLastSync, tvPassDate, txvBannerDetails, vpMainMenu);
    }
    // getResourceName returns the package:type/entry form, so a missing guardhatBanner gives a
    // message ending in id/guardhatBanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
