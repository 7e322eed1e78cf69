/*
 * Binds the table_item_database_header layout, which exposes the same single text view id,
 * tv_database_field, as the content row layout, so the two bindings differ only in the resource
 * they inflate. inflate builds and optionally attaches the tree, then bind resolves the text view
 * and wraps it with the LinearLayout root.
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

public final class TableItemDatabaseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDatabaseField;

  private TableItemDatabaseHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDatabaseField) {
    this.rootView = rootView;
    this.tvDatabaseField = tvDatabaseField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as bind received it, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static TableItemDatabaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableItemDatabaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_item_database_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableItemDatabaseHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below this root only, so a view with the same id elsewhere on a screen
      // does not satisfy it.
      id = R.id.tv_database_field;
      TextView tvDatabaseField = ViewBindings.findChildViewById(rootView, id);
      if (tvDatabaseField == null) {
        break missingId;
      }

      return new TableItemDatabaseHeaderBinding((LinearLayout) rootView, tvDatabaseField);
    }
    // Message reads e.g. "Missing required view with ID:
    // com.quaranix.activesafety:id/tv_database_field".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so it passes straight out of inflate to
    // its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
