/*
 * Wraps the expandable_view_product_content layout, exposing its RelativeLayout root and the two
 * TextViews for a comment title and a product comment. inflate builds the tree and hands the root
 * to bind. bind looks up both TextViews by id and throws NullPointerException naming the first one
 * that is absent, so a binding is constructed only when both are resolved.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ExpandableViewProductContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvProductComment;

  private ExpandableViewProductContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvProductComment) {
    this.rootView = rootView;
    this.tvCommentTitle = tvCommentTitle;
    this.tvProductComment = tvProductComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableViewProductContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableViewProductContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root; the optional
    // attach is done afterwards by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_view_product_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableViewProductContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run title first, then comment; if both are missing, only tv_comment_title is named,
    // because the block is left at the first null.
    missingId: {
      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_comment;
      TextView tvProductComment = ViewBindings.findChildViewById(rootView, id);
      if (tvProductComment == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new ExpandableViewProductContentBinding((RelativeLayout) rootView, tvCommentTitle,
          tvProductComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
