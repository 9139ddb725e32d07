/*
 * Binds the eshop_layout_no_banner layout, an AutoRelativeLayout root holding a HeaderView and a
 * background image. inflate creates the tree and delegates to bind, which requires both children,
 * throws on the first one missing, and returns a holder of final references.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class NoBannerBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView noBannerBg;

  public NoBannerBinding(@NonNull AutoRelativeLayout rootView, @NonNull HeaderView headerView,
      @NonNull ImageView noBannerBg) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.noBannerBg = noBannerBg;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eshop_layout_no_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.header_view;
      // Lookup order decides the reported ID: if both children are missing the error names
      // header_view.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.no_banner_bg;
      ImageView noBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (noBannerBg == null) {
        break missingId;
      }

      // The cast can throw ClassCastException if the tree's top view is not an AutoRelativeLayout.
      return new NoBannerBinding((AutoRelativeLayout) rootView, headerView, noBannerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
