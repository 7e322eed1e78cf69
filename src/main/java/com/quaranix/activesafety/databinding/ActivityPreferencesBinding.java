/*
 * Holds typed references to the main preferences screen: a list-server button, the shared header,
 * two preference sections, ten Spinner3M drop-downs and four text views. inflate creates the
 * layout tree and passes its root to bind. bind resolves each id under that root in a fixed order
 * and stops at the first one that is absent. Otherwise it returns one instance whose fields are
 * set once in the constructor, and getRoot hands back the same root.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.Spinner3M;

public final class ActivityPreferencesBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btListServer;

  /**
   * Wraps the child view with id header, so callers reach the header's content through that
   * binding rather than through a plain View.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout llLogentriesPreferences;

  @NonNull
  public final LinearLayout llServerPreferences;

  /**
   * Typed as TextView. The view that bind finds at rl_data_server_endpoint_label is assigned to
   * this type, so a view of another type there fails with ClassCastException.
   */
  @NonNull
  public final TextView rlDataServerEndpointLabel;

  /**
   * This field and the next nine share the Spinner3M type. Each is looked up by its own id in
   * bind.
   */
  @NonNull
  public final Spinner3M spinnerDataServerEndpoint;

  @NonNull
  public final Spinner3M spinnerInterval;

  @NonNull
  public final Spinner3M spinnerLogCritical;

  @NonNull
  public final Spinner3M spinnerLogDebug;

  @NonNull
  public final Spinner3M spinnerLogError;

  @NonNull
  public final Spinner3M spinnerLogInfo;

  @NonNull
  public final Spinner3M spinnerLogSyncInterval;

  @NonNull
  public final Spinner3M spinnerLogWarning;

  @NonNull
  public final Spinner3M spinnerSyncMode;

  @NonNull
  public final Spinner3M spinnerSyncOnWifi;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvPatentNotices;

  @NonNull
  public final TextView tvTitleLogentries;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments must
   * keep the order used in bind's final call.
   */
  private ActivityPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btListServer, @NonNull LayoutHeaderBinding header,
      @NonNull LinearLayout llLogentriesPreferences, @NonNull LinearLayout llServerPreferences,
      @NonNull TextView rlDataServerEndpointLabel,
      @NonNull Spinner3M spinnerDataServerEndpoint, @NonNull Spinner3M spinnerInterval,
      @NonNull Spinner3M spinnerLogCritical, @NonNull Spinner3M spinnerLogDebug,
      @NonNull Spinner3M spinnerLogError, @NonNull Spinner3M spinnerLogInfo,
      @NonNull Spinner3M spinnerLogSyncInterval, @NonNull Spinner3M spinnerLogWarning,
      @NonNull Spinner3M spinnerSyncMode, @NonNull Spinner3M spinnerSyncOnWifi,
      @NonNull TextView tvDialogContent, @NonNull TextView tvPatentNotices,
      @NonNull TextView tvTitleLogentries) {
    this.rootView = rootView;
    this.btListServer = btListServer;
    this.header = header;
    this.llLogentriesPreferences = llLogentriesPreferences;
    this.llServerPreferences = llServerPreferences;
    this.rlDataServerEndpointLabel = rlDataServerEndpointLabel;
    this.spinnerDataServerEndpoint = spinnerDataServerEndpoint;
    this.spinnerInterval = spinnerInterval;
    this.spinnerLogCritical = spinnerLogCritical;
    this.spinnerLogDebug = spinnerLogDebug;
    this.spinnerLogError = spinnerLogError;
    this.spinnerLogInfo = spinnerLogInfo;
    this.spinnerLogSyncInterval = spinnerLogSyncInterval;
    this.spinnerLogWarning = spinnerLogWarning;
    this.spinnerSyncMode = spinnerSyncMode;
    this.spinnerSyncOnWifi = spinnerSyncOnWifi;
    this.tvDialogContent = tvDialogContent;
    this.tvPatentNotices = tvPatentNotices;
    this.tvTitleLogentries = tvTitleLogentries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Passing false keeps the return value the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_preferences, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the id checks, so inflating a layout that lacks a required view throws here as
    // well.
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each step stores its id before the lookup, so after a break the variable names exactly the
    // view that was absent, and the views after it are never looked up.
    missingId: {
      id = R.id.bt_list_server;
      Button btListServer = ViewBindings.findChildViewById(rootView, id);
      if (btListServer == null) {
        break missingId;
      }

      // The header is found as a plain View and then bound as its own layout. A missing header
      // stops bind before LayoutHeaderBinding.bind is reached.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

      id = R.id.ll_logentries_preferences;
      LinearLayout llLogentriesPreferences = ViewBindings.findChildViewById(rootView, id);
      if (llLogentriesPreferences == null) {
        break missingId;
      }

      id = R.id.ll_server_preferences;
      LinearLayout llServerPreferences = ViewBindings.findChildViewById(rootView, id);
      if (llServerPreferences == null) {
        break missingId;
      }

      id = R.id.rl_data_server_endpoint_label;
      TextView rlDataServerEndpointLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlDataServerEndpointLabel == null) {
        break missingId;
      }

      // The spinner lookups run in alphabetical order of their ids, so the spinner reported
      // missing is the first absent one in that order.
      id = R.id.spinner_data_server_endpoint;
      Spinner3M spinnerDataServerEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDataServerEndpoint == null) {
        break missingId;
      }

      id = R.id.spinner_interval;
      Spinner3M spinnerInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInterval == null) {
        break missingId;
      }

      id = R.id.spinner_log_critical;
      Spinner3M spinnerLogCritical = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogCritical == null) {
        break missingId;
      }

      id = R.id.spinner_log_debug;
      Spinner3M spinnerLogDebug = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogDebug == null) {
        break missingId;
      }

      id = R.id.spinner_log_error;
      Spinner3M spinnerLogError = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogError == null) {
        break missingId;
      }

      id = R.id.spinner_log_info;
      Spinner3M spinnerLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogInfo == null) {
        break missingId;
      }

      id = R.id.spinner_log_sync_interval;
      Spinner3M spinnerLogSyncInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogSyncInterval == null) {
        break missingId;
      }

      id = R.id.spinner_log_warning;
      Spinner3M spinnerLogWarning = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLogWarning == null) {
        break missingId;
      }

      id = R.id.spinner_sync_mode;
      Spinner3M spinnerSyncMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSyncMode == null) {
        break missingId;
      }

      id = R.id.spinner_sync_on_wifi;
      Spinner3M spinnerSyncOnWifi = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSyncOnWifi == null) {
        break missingId;
      }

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

      id = R.id.tv_title_logentries;
      TextView tvTitleLogentries = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogentries == null) {
        break missingId;
      }

      // This is reached only when all eighteen lookups above returned non-null. The cast assumes
      // the layout's root is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityPreferencesBinding((LinearLayout) rootView, btListServer, binding_header,
          llLogentriesPreferences, llServerPreferences, rlDataServerEndpointLabel,
          spinnerDataServerEndpoint, spinnerInterval, spinnerLogCritical, spinnerLogDebug,
          spinnerLogError, spinnerLogInfo, spinnerLogSyncInterval, spinnerLogWarning,
          spinnerSyncMode, spinnerSyncOnWifi, tvDialogContent, tvPatentNotices,
          tvTitleLogentries);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a layout
    // that lacks tv_patent_notices yields a message ending in id/tv_patent_notices.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying that name rather than a null result,
    // so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
