/*
 * Binds the view_icon_checkbox layout, a LinearLayout root holding an icon text view with id
 * checkbox and a text view with id text. inflate builds the tree and hands its root to bind. bind
 * finds checkbox, then text, and returns them with the root, or throws naming the first one
 * missing.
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

public final class ViewIconCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView checkbox;

  @NonNull
  public final TextView text;

  private ViewIconCheckboxBinding(@NonNull LinearLayout rootView, @NonNull IconTextView checkbox,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.view_icon_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, the error names checkbox, since it is looked up first and the
      // block is left at once.
      id = R.id.checkbox;
      IconTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The constructor runs only after both lookups succeed, so no field is ever null.
      return new ViewIconCheckboxBinding((LinearLayout) rootView, checkbox, text);
    }
    // Message reads e.g. "Missing required view with ID: com.quaranix.activesafety:id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
