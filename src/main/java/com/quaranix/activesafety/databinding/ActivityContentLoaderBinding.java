/*
 * Binds the views of the activity_content_loader layout: a header area, a progress bar and two
 * text views, plus the root. inflate builds the tree and calls bind, which looks up each child by
 * id, stops at the first one missing, and throws a NullPointerException naming it. One field is
 * the root itself rather than a child.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityContentLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaHeader;

  @NonNull
  public final ProgressBar pbContentLoader;

  /**
   * Same object as rootView, stored a second time under a layout-specific name.
   */
  @NonNull
  public final RelativeLayout rlContentLoaderRoot;

  @NonNull
  public final TextView tvContentLoaderContent;

  @NonNull
  public final TextView tvContentLoaderTitle;

  private ActivityContentLoaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaHeader, @NonNull ProgressBar pbContentLoader,
      @NonNull RelativeLayout rlContentLoaderRoot, @NonNull TextView tvContentLoaderContent,
      @NonNull TextView tvContentLoaderTitle) {
    this.rootView = rootView;
    this.areaHeader = areaHeader;
    this.pbContentLoader = pbContentLoader;
    this.rlContentLoaderRoot = rlContentLoaderRoot;
    this.tvContentLoaderContent = tvContentLoaderContent;
    this.tvContentLoaderTitle = tvContentLoaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than the parent; attaching is done
    // below when asked. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_content_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block with id still holding the failed id.
    missingId: {
      id = R.id.area_header;
      LinearLayout areaHeader = ViewBindings.findChildViewById(rootView, id);
      if (areaHeader == null) {
        break missingId;
      }

      id = R.id.pb_content_loader;
      ProgressBar pbContentLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbContentLoader == null) {
        break missingId;
      }

      // Not a lookup, so id is left unchanged and no break is possible. A root that is not a
      // RelativeLayout throws ClassCastException here, after area_header and pb_content_loader
      // were found but before the text views are checked.
      RelativeLayout rlContentLoaderRoot = (RelativeLayout) rootView;

      id = R.id.tv_content_loader_content;
      TextView tvContentLoaderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLoaderContent == null) {
        break missingId;
      }

      id = R.id.tv_content_loader_title;
      TextView tvContentLoaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLoaderTitle == null) {
        break missingId;
      }

      return new ActivityContentLoaderBinding((RelativeLayout) rootView, areaHeader,
          pbContentLoader, rlContentLoaderRoot, tvContentLoaderContent, tvContentLoaderTitle);
    }
    // Names only the first absent id, such as id/tv_content_loader_title, in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
