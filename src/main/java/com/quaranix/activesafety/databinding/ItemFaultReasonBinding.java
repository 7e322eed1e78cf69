/*
 * Binds the item_fault_reason layout: a ConstraintLayout root holding an IconTextView_mmm and a
 * TextView. inflate creates the tree, and bind resolves both children by ID, returning a binding
 * or throwing on the first one missing.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ItemFaultReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView_mmm imageViewCross;

  /**
   * This is the root view itself, not a child, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final TextView textViewTag;

  private ItemFaultReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView_mmm imageViewCross, @NonNull ConstraintLayout tagContainer,
      @NonNull TextView textViewTag) {
    this.rootView = rootView;
    this.imageViewCross = imageViewCross;
    this.tagContainer = tagContainer;
    this.textViewTag = textViewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so bind gets the root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_fault_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultReasonBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.image_view_cross;
      IconTextView_mmm imageViewCross = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCross == null) {
        break missingId;
      }

      // Taken from rootView without a lookup, since findChildViewById only searches below the
      // root. No id is set for it, so it is never the ID named in the exception.
      ConstraintLayout tagContainer = (ConstraintLayout) rootView;

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      // The root is cast twice; a root of another class already throws ClassCastException at the
      // earlier cast for tagContainer.
      return new ItemFaultReasonBinding((ConstraintLayout) rootView, imageViewCross, tagContainer,
          textViewTag);
    }
    // id is image_view_cross or text_view_tag, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
