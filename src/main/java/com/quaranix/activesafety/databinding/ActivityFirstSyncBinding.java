/*
 * Binds the first sync screen layout to typed view references. inflate produces the tree from
 * R.layout.activity_first_sync and hands it to bind. bind finds nine required views by id in a
 * fixed order, wraps the header in its own LayoutHeaderBinding, and stores everything in final
 * fields. If a view is missing, no binding is returned and a NullPointerException reports the
 * absent id's resource name.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

public final class ActivityFirstSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnResync;

  /**
   * Nested binding for the included header, created during bind from the view with id header.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final IconTextView itvSyncIcon;

  /**
   * The view with id rl_body is resolved as a LinearLayout, so the layout must declare that id on
   * a LinearLayout for this field's type to match.
   */
  @NonNull
  public final LinearLayout rlBody;

  @NonNull
  public final RelativeLayout rlLastSync;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvContentLoader;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvSearchTitle;

  /**
   * Reached only from bind, after every argument has been found, so each public field is non-null
   * for the life of the instance.
   */
  private ActivityFirstSyncBinding(@NonNull RelativeLayout rootView, @NonNull Button btnResync,
      @NonNull LayoutHeaderBinding header, @NonNull IconTextView itvSyncIcon,
      @NonNull LinearLayout rlBody, @NonNull RelativeLayout rlLastSync,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvContentLoader,
      @NonNull TextView tvLastSync, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.btnResync = btnResync;
    this.header = header;
    this.itvSyncIcon = itvSyncIcon;
    this.rlBody = rlBody;
    this.rlLastSync = rlLastSync;
    this.rlTitle = rlTitle;
    this.tvContentLoader = tvContentLoader;
    this.tvLastSync = tvLastSync;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. This way the inflater returns the
    // layout root, not the parent, and the single addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_first_sync, parent, false);
    if (attachToParent) {
      // Precondition: a non-null parent whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order runs btn_resync, header, itv_sync_icon and so on to tv_search_title. For example,
    // if both itv_sync_icon and tv_last_sync are absent, the exception names itv_sync_icon,
    // because its check comes first.
    missingId: {
      id = R.id.btn_resync;
      Button btnResync = ViewBindings.findChildViewById(rootView, id);
      if (btnResync == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is created before the later checks. If one of those checks fails, this
      // object is thrown away along with the partial results.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.itv_sync_icon;
      IconTextView itvSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvSyncIcon == null) {
        break missingId;
      }

      id = R.id.rl_body;
      // The generic lookup infers LinearLayout from the variable type, even though the id reads
      // rl_body.
      LinearLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.rl_last_sync;
      RelativeLayout rlLastSync = ViewBindings.findChildViewById(rootView, id);
      if (rlLastSync == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_content_loader;
      TextView tvContentLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLoader == null) {
        break missingId;
      }

      id = R.id.tv_last_sync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root class fails here with
      // ClassCastException.
      return new ActivityFirstSyncBinding((RelativeLayout) rootView, btnResync, binding_header,
          itvSyncIcon, rlBody, rlLastSync, rlTitle, tvContentLoader, tvLastSync, tvSearchTitle);
    }
    // This line is reached only through a break. It turns the saved numeric id into a resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
