/*
 * Binds list_item_menu_button, a layout whose root is itself the Button, so no child lookup is
 * needed and slideBt and getRoot return the same object.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.activesafety.R;

public final class ListItemMenuButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button slideBt;

  private ListItemMenuButtonBinding(@NonNull Button rootView, @NonNull Button slideBt) {
    this.rootView = rootView;
    this.slideBt = slideBt;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMenuButtonBinding bind(@NonNull View rootView) {
    // With no child IDs to check, a null rootView is the only failure reported by name; the cast
    // below throws ClassCastException for any non-Button root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Button slideBt = (Button) rootView;

    return new ListItemMenuButtonBinding((Button) rootView, slideBt);
  }
}
