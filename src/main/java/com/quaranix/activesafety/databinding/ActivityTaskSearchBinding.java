/*
 * Gives the task search screen typed references to its views so callers can use the public final
 * fields instead of looking views up by id. Both inflate overloads build the activity_task_search
 * layout and pass its root to bind. bind finds eleven required views below that root, wraps the
 * included header in its own LayoutHeaderBinding, and returns an immutable holder. getRoot returns
 * the RelativeLayout at the top of the tree. If any required view is absent, bind throws instead
 * of returning.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityTaskSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvSort;

  @NonNull
  public final LinearLayout llFooter;

  /**
   * This is not a view but the binding of the included header layout, built in bind from the view
   * found under ll_header.
   */
  @NonNull
  public final LayoutHeaderBinding llHeader;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final Spinner spinnerDates;

  @NonNull
  public final Spinner spinnerTask;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvSelectAreaTitle;

  /**
   * The constructor is private so that instances come only from bind, after every reference has
   * been found. It only stores what it is given.
   */
  private ActivityTaskSearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView itvSort, @NonNull LinearLayout llFooter,
      @NonNull LayoutHeaderBinding llHeader, @NonNull RelativeLayout rlTitle,
      @NonNull Spinner spinnerDates, @NonNull Spinner spinnerTask, @NonNull TextView tvArea,
      @NonNull TextView tvSearchTitle, @NonNull TextView tvSelectAreaTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.itvBarIcon = itvBarIcon;
    this.itvSort = itvSort;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.rlTitle = rlTitle;
    this.spinnerDates = spinnerDates;
    this.spinnerTask = spinnerTask;
    this.tvArea = tvArea;
    this.tvSearchTitle = tvSearchTitle;
    this.tvSelectAreaTitle = tvSelectAreaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller places it in a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. With true, LayoutInflater
    // would return the parent, and bind must receive the layout's own RelativeLayout root. The
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_task_search, parent, false);
    if (attachToParent) {
      // Attaching is a separate step, done after inflation, that adds the root as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Each step writes its id into id before searching, and a failed search breaks out of this
    // labeled block. The code after the block therefore sees the id of the view that was missing,
    // and the ids after it are never checked.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_sort;
      IconTextView itvSort = ViewBindings.findChildViewById(rootView, id);
      if (itvSort == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      // Only the included layout's own binding needs a typed view, so this lookup keeps a plain
      // View.
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      // Builds the header's binding right away, so that a problem inside the header surfaces
      // before the later lookups run.
      LayoutHeaderBinding binding_llHeader = LayoutHeaderBinding.bind(llHeader);

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.spinner_dates;
      Spinner spinnerDates = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDates == null) {
        break missingId;
      }

      id = R.id.spinner_task;
      Spinner spinnerTask = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTask == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_area_title;
      TextView tvSelectAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAreaTitle == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups succeeded.
      return new ActivityTaskSearchBinding((RelativeLayout) rootView, btnContinue, itvBarIcon,
          itvSort, llFooter, binding_llHeader, rlTitle, spinnerDates, spinnerTask, tvArea,
          tvSearchTitle, tvSelectAreaTitle);
    }
    // Turns the numeric id into its resource name. For example, a missing spinner_task gives a
    // message ending in ":id/spinner_task". The method then throws NullPointerException instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
