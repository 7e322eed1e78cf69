/*
 * Binds the activity_login_sso layout, a ConstraintLayout root with a status text view and a
 * WebView, into typed references. inflate creates the tree, and bind resolves both ids, throwing a
 * NullPointerException that names the first one missing.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

public final class ActivityLoginSsoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final WebView webView;

  private ActivityLoginSsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoginStatus, @NonNull WebView webView) {
    this.rootView = rootView;
    this.tvLoginStatus = tvLoginStatus;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the view returned for bind; the parent only provides layout
    // parameters before the root is attached by hand.
    View root = inflater.inflate(R.layout.activity_login_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSsoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase in this layout, unlike the snake_case tv_login_status of
      // activity_login, so the constants follow whatever the XML declares.
      id = R.id.tvLoginStatus;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; if tvLoginStatus was found but webView was not,
      // the exception names webView instead.
      return new ActivityLoginSsoBinding((ConstraintLayout) rootView, tvLoginStatus, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
