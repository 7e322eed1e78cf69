/*
 * Wraps the dialog_button_primary layout, whose root is itself a Button, so there are no child
 * views to look up. inflate inflates it detached, attaches it when asked, and bind only checks the
 * root for null and casts it to Button.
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

public final class DialogButtonPrimaryBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private DialogButtonPrimaryBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_button_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonPrimaryBinding bind(@NonNull View rootView) {
    // A null root is the only case this method checks. A root that is not a Button fails at the
    // cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogButtonPrimaryBinding((Button) rootView);
  }
}
