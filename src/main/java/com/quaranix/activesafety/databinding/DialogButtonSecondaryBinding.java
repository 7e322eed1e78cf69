/*
 * Wraps the dialog_button_secondary layout, a single Button that serves as the root, so the
 * binding has no child fields. inflate inflates it without attaching, adds it to parent only on
 * request, and passes it to bind, which rejects null and casts.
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

public final class DialogButtonSecondaryBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private DialogButtonSecondaryBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_button_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonSecondaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Gives a ClassCastException if the layout root is not a Button; a null root was already
    // rejected above with the message rootView.
    return new DialogButtonSecondaryBinding((Button) rootView);
  }
}
