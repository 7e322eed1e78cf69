/*
 * Gives the task site filter screen typed references to its views: a done button, a footer, the
 * included header and a tree container. inflate builds the activity_task_site_filter layout and
 * hands its root to bind, which finds each view by id and stores it in an immutable holder rooted
 * at a RelativeLayout. A missing view makes bind throw with that view's resource name.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityTaskSiteFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * This is not a view but the header layout's own binding, created in bind from the view with id
   * ll_header.
   */
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final LinearLayout treeContainer;

  /**
   * Reachable only through bind, so a constructed instance always holds every view.
   */
  private ActivityTaskSiteFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout llFooter, @NonNull LayoutHeaderBinding llHeader,
      @NonNull LinearLayout treeContainer) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.treeContainer = treeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSiteFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSiteFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so that bind gets the layout's RelativeLayout root and not the parent
    // that LayoutInflater returns when it attaches. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_task_site_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSiteFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // id is set before each search, so a break leaves it naming the view not found. For example,
    // if btn_done is missing, the other three ids are never looked up.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and then wrapped in its own binding.
      LayoutHeaderBinding binding_llHeader = LayoutHeaderBinding.bind(llHeader);

      id = R.id.treeContainer;
      LinearLayout treeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treeContainer == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top view has
      // another type.
      return new ActivityTaskSiteFilterBinding((RelativeLayout) rootView, btnDone, llFooter,
          binding_llHeader, treeContainer);
    }
    // getResourceName gives a readable name such as "...:id/treeContainer", so the exception says
    // which view is missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
