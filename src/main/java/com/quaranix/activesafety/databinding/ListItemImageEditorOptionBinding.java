/*
 * Binds the list_item_image_editor_option row, whose root is the app's SelectableLayout and whose
 * only looked-up child is the itv_option IconTextView. Both inflate overloads end in bind, which
 * returns the binding or throws naming the missing ID.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.SelectableLayout;

public final class ListItemImageEditorOptionBinding implements ViewBinding {
  @NonNull
  private final SelectableLayout rootView;

  @NonNull
  public final IconTextView itvOption;

  private ListItemImageEditorOptionBinding(@NonNull SelectableLayout rootView,
      @NonNull IconTextView itvOption) {
    this.rootView = rootView;
    this.itvOption = itvOption;
  }

  @Override
  @NonNull
  public SelectableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageEditorOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageEditorOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since inflation never attaches by
    // itself.
    View root = inflater.inflate(R.layout.list_item_image_editor_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageEditorOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itv_option;
      IconTextView itvOption = ViewBindings.findChildViewById(rootView, id);
      if (itvOption == null) {
        break missingId;
      }

      // getRoot returns this SelectableLayout, so the layout's top element must be that type or
      // the cast throws ClassCastException.
      return new ListItemImageEditorOptionBinding((SelectableLayout) rootView, itvOption);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
