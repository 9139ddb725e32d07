/*
 * Holds typed references to the views of the eshop_layout_error layout. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id and either returns a binding
 * over them or throws, naming the first missing id. Callers add getRoot to the screen and use the
 * public fields to set the hint text, icons and retry view.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ErrorLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree. Its type is fixed by the cast in bind, so a root of any other view
   * class fails there with a ClassCastException.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout layEmpty;

  @NonNull
  public final AutoTextView retry;

  public ErrorLayoutBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView hintText,
      @NonNull ImageView iconState, @NonNull ImageView ivClose, @NonNull AutoLinearLayout layEmpty,
      @NonNull AutoTextView retry) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.iconState = iconState;
    this.ivClose = ivClose;
    this.layEmpty = layEmpty;
    this.retry = retry;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, and bind gets the right view; the parent only supplies layout params, and it must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.eshop_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.hint_text;
      AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layEmpty;
      AutoLinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.retry;
      AutoTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((AutoRelativeLayout) rootView, hintText, iconState, ivClose,
          layEmpty, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
