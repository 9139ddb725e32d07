/*
 * Binds the eshop_layout_item_image layout to typed fields: a default image, a rounded main image
 * and an inner layout with ID root. inflate creates the tree and passes it to bind, which looks up
 * the three children in a fixed order and fails with the first missing ID; bind can also be called
 * directly on an already inflated view.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final AutoRoundImageView mainImage;

  /**
   * A child whose ID is root, separate from rootView: the child lookup in bind skips the view
   * passed in, so this is never the top-level view itself.
   */
  @NonNull
  public final AutoRelativeLayout root;

  public ImageItemBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView defaultImage,
      @NonNull AutoRoundImageView mainImage, @NonNull AutoRelativeLayout root) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.mainImage = mainImage;
    this.root = root;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; a true attachToParent needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.eshop_layout_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivDefault;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.ivMain;
      AutoRoundImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.root;
      AutoRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new ImageItemBinding((AutoRelativeLayout) rootView, defaultImage, mainImage, root);
    }
    // Reached only through a break, with id holding the ID last tried, e.g. ivMain when ivDefault
    // was found but ivMain was not; getResourceName turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
