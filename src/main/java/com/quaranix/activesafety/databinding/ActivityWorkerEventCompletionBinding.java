/*
 * Declares the typed view references of the worker event completion screen for the data binding
 * library. The static inflate and bind methods pass the activity_worker_event_completion layout id
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the instance they return is
 * typed as this class. The ActivityWorkerEventCompletionBindingImpl subclass fills these fields
 * through the protected constructor. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaranix.activesafety.R;

public abstract class ActivityWorkerEventCompletionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnComplete;

  @NonNull
  public final TextView completionText;

  @NonNull
  public final TextView completionText3;

  @NonNull
  public final TextView completionTextModels;

  @NonNull
  public final TextView completionTitle;

  @NonNull
  public final LinearLayout extras;

  @NonNull
  public final LinearLayout footer;

  /**
   * Holds the included header's binding rather than a view. The subclass may pass null here when
   * the header view was not found.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout notes;

  @NonNull
  public final LinearLayout photo;

  @NonNull
  public final TextView tvPhoto;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks. The
   * subclass passes 0, and the remaining arguments are stored unchanged.
   */
  protected ActivityWorkerEventCompletionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnComplete, TextView completionText, TextView completionText3,
      TextView completionTextModels, TextView completionTitle, LinearLayout extras,
      LinearLayout footer, LayoutHeaderBinding header, LinearLayout notes, LinearLayout photo,
      TextView tvPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.completionText = completionText;
    this.completionText3 = completionText3;
    this.completionTextModels = completionTextModels;
    this.completionTitle = completionTitle;
    this.extras = extras;
    this.footer = footer;
    this.header = header;
    this.notes = notes;
    this.photo = photo;
    this.tvPhoto = tvPhoto;
  }

  @NonNull
  public static ActivityWorkerEventCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so callers need not touch
    // the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkerEventCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it. attachToRoot is passed
    // straight through to it.
    return ViewDataBinding.<ActivityWorkerEventCompletionBinding>inflateInternal(inflater, R.layout.activity_worker_event_completion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkerEventCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkerEventCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with a null parent and no attaching. The caller must place getRoot() itself.
    return ViewDataBinding.<ActivityWorkerEventCompletionBinding>inflateInternal(inflater, R.layout.activity_worker_event_completion, null, false, component);
  }

  public static ActivityWorkerEventCompletionBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkerEventCompletionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for this view and layout id. The
    // cast assumes the result belongs to this layout.
    return (ActivityWorkerEventCompletionBinding)bind(component, view, R.layout.activity_worker_event_completion);
  }
}
