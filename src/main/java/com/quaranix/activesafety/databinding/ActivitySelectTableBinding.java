/*
 * Holds typed references to the views of the activity_select_table layout, built either by
 * inflating that layout or by wrapping a root view that is already inflated. Both inflate
 * overloads end in bind, which looks up each required child by id, wraps the included header in
 * its own LayoutHeaderBinding, and only then calls the private constructor. An instance therefore
 * exists only when all nine listed views were found. The fields are final and set once, so a view
 * swapped into the hierarchy later is not picked up here.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;

/**
 * A view binding class for the activity_select_table layout.
 */
public final class ActivitySelectTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btRefresh;

  /**
   * A binding for the included header layout rather than the raw view, so the header's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final View headerSeparation1;

  @NonNull
  public final View headerSeparation2;

  @NonNull
  public final ListView lvDatabaseRows;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout tableHeaders;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final EditText widthColum;

  private ActivitySelectTableBinding(@NonNull RelativeLayout rootView, @NonNull Button btRefresh,
      @NonNull LayoutHeaderBinding header, @NonNull View headerSeparation1,
      @NonNull View headerSeparation2, @NonNull ListView lvDatabaseRows,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout tableHeaders,
      @NonNull TextView tvSearchTitle, @NonNull EditText widthColum) {
    this.rootView = rootView;
    this.btRefresh = btRefresh;
    this.header = header;
    this.headerSeparation1 = headerSeparation1;
    this.headerSeparation2 = headerSeparation2;
    this.lvDatabaseRows = lvDatabaseRows;
    this.rlTitle = rlTitle;
    this.tableHeaders = tableHeaders;
    this.tvSearchTitle = tvSearchTitle;
    this.widthColum = widthColum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would then
    // return the parent instead of the layout root; the parent is still passed so the root gets
    // layout params that suit it.
    View root = inflater.inflate(R.layout.activity_select_table, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and falling through to
    // the error below while id still holds the missing view's id; lookups run in this order, so
    // the first absent view is the one reported.
    missingId: {
      id = R.id.bt_refresh;
      Button btRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btRefresh == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped at once, so its own children are resolved in the same pass as the
      // outer views.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.header_separation1;
      View headerSeparation1 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation1 == null) {
        break missingId;
      }

      id = R.id.header_separation2;
      View headerSeparation2 = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparation2 == null) {
        break missingId;
      }

      id = R.id.lv_database_rows;
      ListView lvDatabaseRows = ViewBindings.findChildViewById(rootView, id);
      if (lvDatabaseRows == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.table_headers;
      LinearLayout tableHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tableHeaders == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.width_colum;
      EditText widthColum = ViewBindings.findChildViewById(rootView, id);
      if (widthColum == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws if the root is not a
      // RelativeLayout.
      return new ActivitySelectTableBinding((RelativeLayout) rootView, btRefresh, binding_header,
          headerSeparation1, headerSeparation2, lvDatabaseRows, rlTitle, tableHeaders, tvSearchTitle,
          widthColum);
    }
    // Converts the numeric id into its resource name, so the message names the view rather than
    // giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
