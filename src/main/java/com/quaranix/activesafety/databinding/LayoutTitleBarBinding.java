/*
 * Gives typed access to the views of the layout_title_bar layout: an icon view and a title text
 * inside a RelativeLayout root. inflate creates the tree unattached, adds it to the parent only
 * when attachToParent is true, then calls bind. bind looks up the icon and then the title, and
 * throws naming the first id it cannot find. Otherwise it casts the root to RelativeLayout and
 * builds the binding.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView itvTitleBarIcon;

  @NonNull
  public final TextView tvTitleName;

  private LayoutTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView itvTitleBarIcon, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.itvTitleBarIcon = itvTitleBarIcon;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root element's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up first, so if both views are missing the exception names
      // itv_title_bar_icon.
      id = R.id.itv_title_bar_icon;
      IconTextView itvTitleBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvTitleBarIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutTitleBarBinding((RelativeLayout) rootView, itvTitleBarIcon, tvTitleName);
    }
    // Turns the numeric id into a name like "com.quaranix.activesafety:id/tv_title_name" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
