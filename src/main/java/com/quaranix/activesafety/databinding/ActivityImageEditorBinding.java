/*
 * Holds typed references to the views of the image editor screen, so callers read fields instead
 * of searching the view tree. Both inflate methods build R.layout.activity_image_editor and pass
 * its root to bind. bind looks up every required child ID in a fixed order and builds the object
 * only when all are present. The first absent ID stops the lookup and becomes a
 * NullPointerException naming that resource, so a built instance never holds a null view. The
 * header section is exposed as a nested LayoutHeaderBinding rather than a plain view.
 */
package com.quaranix.activesafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasContainer;

/**
 * Final, with a private constructor, so the only way to get an instance is through bind, either
 * directly or via inflate.
 */
public final class ActivityImageEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CanvasContainer cvContainer;

  @NonNull
  public final EditText etImageNotes;

  /**
   * A nested binding rather than a view: bind finds the include_header view and wraps it with
   * LayoutHeaderBinding.bind, so the header's own children are reached through this object.
   */
  @NonNull
  public final LayoutHeaderBinding includeHeader;

  @NonNull
  public final IconTextView itvBarIcon;

  @NonNull
  public final IconTextView itvOptionDelete;

  @NonNull
  public final IconTextView itvOptionPrevious;

  @NonNull
  public final IconTextView itvResizeScreen;

  @NonNull
  public final LinearLayout llAddNotes;

  @NonNull
  public final LinearLayout llCanvasOptions;

  /**
   * Typed as RelativeLayout despite the ll prefix, matching the lookup in bind; code that expects
   * a LinearLayout here will not compile.
   */
  @NonNull
  public final RelativeLayout llCanvasOptions2;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llRightOptions;

  @NonNull
  public final IconTextView mmmImageEditorMove;

  @NonNull
  public final IconTextView mmmImageEditorPencil;

  @NonNull
  public final IconTextView mmmImageEditorUndo;

  @NonNull
  public final RelativeLayout rlColor;

  @NonNull
  public final RelativeLayout rlColorHolder;

  @NonNull
  public final RelativeLayout rlImageEditor;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvChecklistName;

  private ActivityImageEditorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDone, @NonNull CanvasContainer cvContainer,
      @NonNull EditText etImageNotes, @NonNull LayoutHeaderBinding includeHeader,
      @NonNull IconTextView itvBarIcon, @NonNull IconTextView itvOptionDelete,
      @NonNull IconTextView itvOptionPrevious, @NonNull IconTextView itvResizeScreen,
      @NonNull LinearLayout llAddNotes, @NonNull LinearLayout llCanvasOptions,
      @NonNull RelativeLayout llCanvasOptions2, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llRightOptions, @NonNull IconTextView mmmImageEditorMove,
      @NonNull IconTextView mmmImageEditorPencil, @NonNull IconTextView mmmImageEditorUndo,
      @NonNull RelativeLayout rlColor, @NonNull RelativeLayout rlColorHolder,
      @NonNull RelativeLayout rlImageEditor, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvChecklistName) {
    // Stores each argument as given with no checks of its own, since bind has already rejected
    // nulls.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.cvContainer = cvContainer;
    this.etImageNotes = etImageNotes;
    this.includeHeader = includeHeader;
    this.itvBarIcon = itvBarIcon;
    this.itvOptionDelete = itvOptionDelete;
    this.itvOptionPrevious = itvOptionPrevious;
    this.itvResizeScreen = itvResizeScreen;
    this.llAddNotes = llAddNotes;
    this.llCanvasOptions = llCanvasOptions;
    this.llCanvasOptions2 = llCanvasOptions2;
    this.llFooter = llFooter;
    this.llRightOptions = llRightOptions;
    this.mmmImageEditorMove = mmmImageEditorMove;
    this.mmmImageEditorPencil = mmmImageEditorPencil;
    this.mmmImageEditorUndo = mmmImageEditorUndo;
    this.rlColor = rlColor;
    this.rlColorHolder = rlColorHolder;
    this.rlImageEditor = rlImageEditor;
    this.rlTitle = rlTitle;
    this.tvChecklistName = tvChecklistName;
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout, so callers can use the root as a layout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the layout without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated view, when it attaches; parent is still passed so its layout params apply to the
    // root.
    View root = inflater.inflate(R.layout.activity_image_editor, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the layout's own top view for bind;
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several IDs are missing, the one checked first is reported: with btn_done and rl_title
   * both absent, the exception names btn_done.
   */
  @NonNull
  public static ActivityImageEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in id.
    int id;
    missingId: {
      // id is overwritten before every lookup, so at any break it holds exactly the ID that just
      // failed.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cv_container;
      CanvasContainer cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.et_image_notes;
      EditText etImageNotes = ViewBindings.findChildViewById(rootView, id);
      if (etImageNotes == null) {
        break missingId;
      }

      id = R.id.include_header;
      // Found as a plain View; it becomes a LayoutHeaderBinding on the next step, before the
      // remaining IDs are checked.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_includeHeader = LayoutHeaderBinding.bind(includeHeader);

      id = R.id.itv_bar_icon;
      IconTextView itvBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (itvBarIcon == null) {
        break missingId;
      }

      id = R.id.itv_option_delete;
      IconTextView itvOptionDelete = ViewBindings.findChildViewById(rootView, id);
      if (itvOptionDelete == null) {
        break missingId;
      }

      id = R.id.itv_option_previous;
      IconTextView itvOptionPrevious = ViewBindings.findChildViewById(rootView, id);
      if (itvOptionPrevious == null) {
        break missingId;
      }

      id = R.id.itv_resize_screen;
      IconTextView itvResizeScreen = ViewBindings.findChildViewById(rootView, id);
      if (itvResizeScreen == null) {
        break missingId;
      }

      id = R.id.ll_add_notes;
      LinearLayout llAddNotes = ViewBindings.findChildViewById(rootView, id);
      if (llAddNotes == null) {
        break missingId;
      }

      id = R.id.ll_canvas_options;
      LinearLayout llCanvasOptions = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasOptions == null) {
        break missingId;
      }

      id = R.id.ll_canvas_options2;
      RelativeLayout llCanvasOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasOptions2 == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_right_options;
      LinearLayout llRightOptions = ViewBindings.findChildViewById(rootView, id);
      if (llRightOptions == null) {
        break missingId;
      }

      id = R.id.mmm_image_editor_move;
      IconTextView mmmImageEditorMove = ViewBindings.findChildViewById(rootView, id);
      if (mmmImageEditorMove == null) {
        break missingId;
      }

      id = R.id.mmm_image_editor_pencil;
      IconTextView mmmImageEditorPencil = ViewBindings.findChildViewById(rootView, id);
      if (mmmImageEditorPencil == null) {
        break missingId;
      }

      id = R.id.mmm_image_editor_undo;
      IconTextView mmmImageEditorUndo = ViewBindings.findChildViewById(rootView, id);
      if (mmmImageEditorUndo == null) {
        break missingId;
      }

      id = R.id.rl_color;
      RelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.rl_color_holder;
      RelativeLayout rlColorHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlColorHolder == null) {
        break missingId;
      }

      id = R.id.rl_image_editor;
      RelativeLayout rlImageEditor = ViewBindings.findChildViewById(rootView, id);
      if (rlImageEditor == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_checklist_name;
      TextView tvChecklistName = ViewBindings.findChildViewById(rootView, id);
      if (tvChecklistName == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the root cast runs last, so a root that is not
      // a RelativeLayout throws ClassCastException only after every child was found.
      return new ActivityImageEditorBinding((RelativeLayout) rootView, btnCancel, btnDone,
          cvContainer, etImageNotes, binding_includeHeader, itvBarIcon, itvOptionDelete,
          itvOptionPrevious, itvResizeScreen, llAddNotes, llCanvasOptions, llCanvasOptions2,
          llFooter, llRightOptions, mmmImageEditorMove, mmmImageEditorPencil, mmmImageEditorUndo,
          rlColor, rlColorHolder, rlImageEditor, rlTitle, tvChecklistName);
    }
    // Turns the int ID into its full resource name, in the package:id/entry form, which is what
    // the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, so callers that want to handle a layout missing a
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
