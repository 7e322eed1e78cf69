/*
 * Gives typed access to the views of the list_item_menu_view layout. Either inflate overload
 * builds the view tree and passes its root to bind, and bind can also be called directly on a view
 * inflated elsewhere. bind looks up each required child by ID in a fixed order and passes them to
 * the private constructor. The first child it cannot find ends the call with an exception that
 * names that ID.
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

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

public final class ListItemMenuViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView btMenuImg;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final IconTextView_mmm txtMenuImage;

  @NonNull
  public final TextView txtMenuName;

  private ListItemMenuViewBinding(@NonNull RelativeLayout rootView, @NonNull IconTextView btMenuImg,
      @NonNull RelativeLayout rlListItem, @NonNull IconTextView_mmm txtMenuImage,
      @NonNull TextView txtMenuName) {
    this.rootView = rootView;
    this.btMenuImg = btMenuImg;
    this.rlListItem = rlListItem;
    this.txtMenuImage = txtMenuImage;
    this.txtMenuName = txtMenuName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMenuViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so at a break it holds the ID that came back null, and
    // no later lookup runs. For example, a layout without txt_menu_name leaves id =
    // R.id.txt_menu_name, and the message ends with that ID's full resource name.
    missingId: {
      id = R.id.bt_menu_img;
      IconTextView btMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (btMenuImg == null) {
        break missingId;
      }

      RelativeLayout rlListItem = (RelativeLayout) rootView;

      id = R.id.txt_menu_image;
      IconTextView_mmm txtMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuImage == null) {
        break missingId;
      }

      id = R.id.txt_menu_name;
      TextView txtMenuName = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuName == null) {
        break missingId;
      }

      return new ListItemMenuViewBinding((RelativeLayout) rootView, btMenuImg, rlListItem,
          txtMenuImage, txtMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
