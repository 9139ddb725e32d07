/*
 * Gives typed access to the views of the eshop_layout_head_view layout: inflate builds the view
 * tree and hands it to bind, which finds the close and VIP images under the root and throws if
 * either is absent, then wraps them with the root in a holder of final references. Callers either
 * inflate a fresh tree or bind one that already exists, whose top view must be an
 * AutoRelativeLayout.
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

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class HeadViewBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView vipButton;

  /**
   * Stores the views as given without checks; bind is the path that makes sure none is missing.
   */
  public HeadViewBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView vipButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.vipButton = vipButton;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, and the result
    // is the layout's own top view rather than the parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.eshop_layout_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_vip;
      ImageView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoRelativeLayout.
      return new HeadViewBinding((AutoRelativeLayout) rootView, closeButton, vipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
