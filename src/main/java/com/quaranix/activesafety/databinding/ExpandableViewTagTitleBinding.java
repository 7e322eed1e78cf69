/*
 * Binds the expandable_view_tag_title layout. inflate creates the layout, and bind checks that its
 * LinearLayout root holds one required TextView, textView15, returning a binding with that
 * reference or throwing NullPointerException that names the missing ID.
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

import com.quaranix.activesafety.R;

public final class ExpandableViewTagTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView15;

  private ExpandableViewTagTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView15) {
    this.rootView = rootView;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableViewTagTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewTagTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so bind gets the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_view_tag_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableViewTagTitleBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed; the ID goes straight to the lookup
    // and to the error message.
    TextView textView15 = ViewBindings.findChildViewById(rootView, R.id.textView15);
    if (textView15 != null) {
      // Throws ClassCastException instead if the layout root is not a LinearLayout.
      return new ExpandableViewTagTitleBinding((LinearLayout) rootView, textView15);
    }
    String missingId = rootView.getResources().getResourceName(R.id.textView15);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
