/*
 * Binds layout_button_loading, whose AutoLinearLayout root holds two child views with ids dot_left
 * and dot_right. inflate creates the tree and passes its root to bind. bind requires both children
 * and returns a binding with all three references set, or throws NullPointerException naming the
 * missing id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class ButtonLoadingBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View dotLeft;

  @NonNull
  public final View dotRight;

  public ButtonLoadingBinding(@NonNull AutoLinearLayout rootView, @NonNull View dotLeft,
      @NonNull View dotRight) {
    this.rootView = rootView;
    this.dotLeft = dotLeft;
    this.dotRight = dotRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ButtonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // Attaching by hand keeps the value handed to bind as the inflated root itself, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_button_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.dot_left;
      View dotLeft = ViewBindings.findChildViewById(rootView, id);
      if (dotLeft == null) {
        break missingId;
      }

      id = R.id.dot_right;
      View dotRight = ViewBindings.findChildViewById(rootView, id);
      if (dotRight == null) {
        break missingId;
      }

      // The root is not checked by id. A root that is not an AutoLinearLayout fails here with
      // ClassCastException, after both dots were found.
      return new ButtonLoadingBinding((AutoLinearLayout) rootView, dotLeft, dotRight);
    }
    // id still holds whichever of dot_left or dot_right failed, so at most one missing id is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
