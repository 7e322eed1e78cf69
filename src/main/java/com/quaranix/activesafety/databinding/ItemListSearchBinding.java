/*
 * Holds typed references into the item_list_search layout: a LinearLayout root with an
 * IconTextView check icon and a title TextView. inflate builds the view tree and hands it to bind,
 * which resolves both children by ID in turn. The resulting holder exposes them as final fields
 * for as long as that view tree is used.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ItemListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView checkIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemListSearchBinding(@NonNull LinearLayout rootView, @NonNull IconTextView checkIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply. With inflate(inflater)
    // the parent is null and nothing is attached.
    View root = inflater.inflate(R.layout.item_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when both children are absent the exception names
      // check_icon, the first one tried.
      id = R.id.check_icon;
      IconTextView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ItemListSearchBinding((LinearLayout) rootView, checkIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
