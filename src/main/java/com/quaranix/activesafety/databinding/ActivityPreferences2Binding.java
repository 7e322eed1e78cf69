/*
 * Binds the second preferences layout, whose root is a LinearLayout and whose only tracked child
 * is the header. inflate builds the view tree and passes its root to bind. bind finds the header,
 * wraps it with LayoutHeaderBinding, and then either returns the wrapper or throws with the name
 * of the missing id.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityPreferences2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made from the child view with id header, not the raw view.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  private ActivityPreferences2Binding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeaderBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferences2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferences2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params come from it, but attaching is left to
    // addView below so that inflate returns the root itself.
    View root = inflater.inflate(R.layout.activity_preferences2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferences2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      return new ActivityPreferences2Binding((LinearLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
