/*
 * Gives typed access to the views of the activity_task_list layout, including a RecyclerView, a
 * footer with two buttons and an icon text view. Views come from inflating the layout through one
 * of the two inflate overloads, or from handing an existing root to bind. bind verifies nine views
 * in a fixed sequence and wraps the ll_header view in a LayoutHeaderBinding. It builds the binding
 * only when every view was found and otherwise throws with the missing view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

/**
 * A view binding class for the activity_task_list layout.
 */
public final class ActivityTaskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnDone;

  /**
   * An IconTextView from the Iconify library, looked up like any other view.
   */
  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * The header is exposed as a LayoutHeaderBinding under the ll_header id, not as a LinearLayout.
   */
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final RecyclerView recyclerTasks;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvSearchTitle;

  private ActivityTaskListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnDone, @NonNull IconTextView itvBarIcon, @NonNull LinearLayout llFooter,
      @NonNull LayoutHeaderBinding llHeader, @NonNull RecyclerView recyclerTasks,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvNoResult,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.itvBarIcon = itvBarIcon;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.recyclerTasks = recyclerTasks;
    this.rlTitle = rlTitle;
    this.tvNoResult = tvNoResult;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout root rather than the parent;
    // passing the parent still yields matching layout params.
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    // Attaching requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup leaves the block through this label with id still set to the failing
    // view's id; views after the first missing one are never checked.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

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

      id = R.id.ll_header;
      // Looked up as a plain View because only the header binding, built next, is kept in the
      // fields.
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_llHeader = LayoutHeaderBinding.bind(llHeader);

      id = R.id.recycler_tasks;
      RecyclerView recyclerTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTasks == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // Built only after all nine lookups pass; the cast requires the root to be a RelativeLayout.
      return new ActivityTaskListBinding((RelativeLayout) rootView, btnBack, btnDone, itvBarIcon,
          llFooter, binding_llHeader, recyclerTasks, rlTitle, tvNoResult, tvSearchTitle);
    }
    // Resolves the failing id to its resource name so the exception message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
