/*
 * Binds the activity_legal layout, whose root is a LinearLayout, to typed references for the
 * included header and three text views. inflate produces the tree, and bind resolves each id
 * beneath the root in turn. It throws a NullPointerException naming the first missing id instead
 * of returning a partial binding.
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

public final class ActivityLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvPatentNotices;

  @NonNull
  public final TextView tvPrivacyPolicyLink;

  private ActivityLegalBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeaderBinding header,
      @NonNull TextView tvDialogContent, @NonNull TextView tvPatentNotices,
      @NonNull TextView tvPrivacyPolicyLink) {
    this.rootView = rootView;
    this.header = header;
    this.tvDialogContent = tvDialogContent;
    this.tvPatentNotices = tvPatentNotices;
    this.tvPrivacyPolicyLink = tvPrivacyPolicyLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; the parent
    // only supplies layout parameters, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Children inside the included header are resolved by LayoutHeaderBinding.bind rather than
      // by this method.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_patent_notices;
      TextView tvPatentNotices = ViewBindings.findChildViewById(rootView, id);
      if (tvPatentNotices == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy_link;
      TextView tvPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyLink == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new ActivityLegalBinding((LinearLayout) rootView, binding_header, tvDialogContent,
          tvPatentNotices, tvPrivacyPolicyLink);
    }
    // id holds the last value assigned before the break: R.id.tv_patent_notices when that view is
    // absent, giving a message ending in "id/tv_patent_notices".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
