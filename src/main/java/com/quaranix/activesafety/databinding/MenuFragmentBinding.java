/*
 * Binds the menu_fragment layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and passes its root to bind. bind looks up the single
 * list view by id and wraps the root and the list in an immutable holder. bind can also be called
 * alone on a view inflated elsewhere, as long as its root is a LinearLayout that holds that list.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMenuOptions;

  private MenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMenuOptions) {
    this.rootView = rootView;
    this.lvMenuOptions = lvMenuOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params sized for it; attachment is done
    // separately below, so the root itself, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_menu_options;
      ListView lvMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (lvMenuOptions == null) {
        break missingId;
      }

      return new MenuFragmentBinding((LinearLayout) rootView, lvMenuOptions);
    }
    // id still holds the lookup that failed, giving e.g. "Missing required view with ID:
    // com.quaranix.activesafety:id/lv_menu_options".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an unchecked NullPointerException, so it passes straight out of
    // inflate and callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
