/*
 * Holds typed references to the eshop_layout_loading layout, whose root is an AutoFrameLayout: a
 * close image, a background view, an inner frame container, dot and title text views and a loading
 * image. inflate produces the tree and bind resolves the six children in order, stopping at and
 * reporting the first missing one, so a binding returned by bind has every field set. The binding
 * keeps no other state; it is a set of final references to views that belong to the inflated tree.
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
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final AutoFrameLayout loadingContainer;

  @NonNull
  public final AutoTextView loadingDotText;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final AutoTextView loadingTitleText;

  /**
   * Field order here matches the lookup order in bind, and the constructor does no checks on its
   * arguments.
   */
  public LoadingBinding(@NonNull AutoFrameLayout rootView, @NonNull ImageView closeImage,
      @NonNull View loadingBackground, @NonNull AutoFrameLayout loadingContainer,
      @NonNull AutoTextView loadingDotText, @NonNull ImageView loadingImage,
      @NonNull AutoTextView loadingTitleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.loadingBackground = loadingBackground;
    this.loadingContainer = loadingContainer;
    this.loadingDotText = loadingDotText;
    this.loadingImage = loadingImage;
    this.loadingTitleText = loadingTitleText;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is returned detached and the caller adds it; with true the
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eshop_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.loadingBgView;
      // Looked up as a plain View, so any view type with this ID satisfies the binding.
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingContainFl;
      AutoFrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingDotTv;
      AutoTextView loadingDotText = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotText == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loadingTitleTv;
      AutoTextView loadingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleText == null) {
        break missingId;
      }

      // The root is cast to AutoFrameLayout, so binding a tree with another root type throws
      // ClassCastException after all six lookups succeed.
      return new LoadingBinding((AutoFrameLayout) rootView, closeImage, loadingBackground,
          loadingContainer, loadingDotText, loadingImage, loadingTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
