/*
 * Binds the expandable_view_profile_content layout, whose LinearLayout root holds a single
 * StickyListHeadersListView under lv_info. inflate creates the tree and passes the root to bind.
 * bind returns a binding when the list is found and otherwise throws NullPointerException naming
 * the missing id.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ExpandableViewProfileContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StickyListHeadersListView lvInfo;

  private ExpandableViewProfileContentBinding(@NonNull LinearLayout rootView,
      @NonNull StickyListHeadersListView lvInfo) {
    this.rootView = rootView;
    this.lvInfo = lvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableViewProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; a requested attach is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_view_profile_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableViewProfileContentBinding bind(@NonNull View rootView) {
    // Stores the id of the current lookup so the error after the block can name it; here lv_info
    // is the only possible value.
    int id;
    missingId: {
      id = R.id.lv_info;
      StickyListHeadersListView lvInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ExpandableViewProfileContentBinding((LinearLayout) rootView, lvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
