/*
 * Binds the help screen layout to typed view references. inflate builds the tree from
 * R.layout.activity_help and passes it to bind. bind looks up five required views by id, wraps the
 * header in a LayoutHeaderBinding, and stores them in final fields. When a view is absent, bind
 * throws a NullPointerException that carries the missing id's resource name instead of returning a
 * partial binding.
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

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child binding for the header, created from the view with id header during bind.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final RelativeLayout rlHelpBox;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvFaqEmail;

  @NonNull
  public final TextView tvFaqLink;

  /**
   * The constructor is private and only stores references. bind calls it only after all five
   * lookups have succeeded.
   */
  private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull LayoutHeaderBinding header,
      @NonNull RelativeLayout rlHelpBox, @NonNull TextView textView10, @NonNull TextView tvFaqEmail,
      @NonNull TextView tvFaqLink) {
    this.rootView = rootView;
    this.header = header;
    this.rlHelpBox = rlHelpBox;
    this.textView10 = textView10;
    this.tvFaqEmail = tvFaqEmail;
    this.tvFaqLink = tvFaqLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the returned layout root,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is header, rl_help_box, textView10, tv_faq_email, tv_faq_link. For example, if
    // both textView10 and tv_faq_link are missing, only textView10 is reported.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before the remaining checks. If a later view is absent, this
      // object is discarded.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.rl_help_box;
      RelativeLayout rlHelpBox = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpBox == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_faq_email;
      TextView tvFaqEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqEmail == null) {
        break missingId;
      }

      id = R.id.tv_faq_link;
      TextView tvFaqLink = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqLink == null) {
        break missingId;
      }

      // This cast succeeds only when the activity_help root is a RelativeLayout.
      return new ActivityHelpBinding((RelativeLayout) rootView, binding_header, rlHelpBox,
          textView10, tvFaqEmail, tvFaqLink);
    }
    // This line is reached only by a break. getResourceName maps the numeric id to its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
