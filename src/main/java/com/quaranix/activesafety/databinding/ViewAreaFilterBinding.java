/*
 * Binds the view_area_filter layout, a RelativeLayout root with an icon text view, a nested
 * RelativeLayout, a ScrollView, a LinearLayout container and a text view. inflate turns the layout
 * resource into a tree and passes its root to bind. bind checks the five children in a fixed order
 * and builds the holder only after every lookup succeeds; otherwise it throws with the name of the
 * first id not found.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ViewAreaFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvSort;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final ScrollView scrollViewTree;

  @NonNull
  public final LinearLayout treeContainer;

  @NonNull
  public final TextView tvArea;

  private ViewAreaFilterBinding(@NonNull RelativeLayout rootView, @NonNull IconTextView itvSort,
      @NonNull RelativeLayout rlArea, @NonNull ScrollView scrollViewTree,
      @NonNull LinearLayout treeContainer, @NonNull TextView tvArea) {
    this.rootView = rootView;
    this.itvSort = itvSort;
    this.rlArea = rlArea;
    this.scrollViewTree = scrollViewTree;
    this.treeContainer = treeContainer;
    this.tvArea = tvArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAreaFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAreaFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_area_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAreaFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itv_sort;
      // IconTextView comes from the Iconify library. The lookup is generic, so the declared type
      // decides the cast, and a child of another class under this id would throw
      // ClassCastException.
      IconTextView itvSort = ViewBindings.findChildViewById(rootView, id);
      if (itvSort == null) {
        break missingId;
      }

      id = R.id.rl_area;
      RelativeLayout rlArea = ViewBindings.findChildViewById(rootView, id);
      if (rlArea == null) {
        break missingId;
      }

      id = R.id.scroll_view_tree;
      ScrollView scrollViewTree = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTree == null) {
        break missingId;
      }

      // This resource id is camel-cased unlike the others, so its name in a failure message is
      // "...:id/treeContainer".
      id = R.id.treeContainer;
      LinearLayout treeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treeContainer == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      return new ViewAreaFilterBinding((RelativeLayout) rootView, itvSort, rlArea, scrollViewTree,
          treeContainer, tvArea);
    }
    // This line is reached only via break, with id naming the missing child; getResourceName
    // itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
