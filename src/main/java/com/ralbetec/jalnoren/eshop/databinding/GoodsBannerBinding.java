/*
 * Binds layout_goods_banner, whose AutoRelativeLayout root holds a ViewPager, a LinearLayout, a
 * plain split-line view and a HeaderView. inflate creates the tree and hands the root to bind.
 * bind requires all four children, checked in the order banner_image, banner_indicator,
 * banner_split_line, header_view. It either returns a binding holding them or throws
 * NullPointerException naming the first one absent.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsBannerBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * A ViewPager despite the name, so it shows pages rather than being a single image view.
   */
  @NonNull
  public final ViewPager bannerImage;

  /**
   * Typed as a framework LinearLayout rather than an Auto layout, so callers get only standard
   * LinearLayout behaviour from this reference.
   */
  @NonNull
  public final LinearLayout bannerIndicator;

  @NonNull
  public final View bannerSplitLine;

  @NonNull
  public final HeaderView headerView;

  public GoodsBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ViewPager bannerImage, @NonNull LinearLayout bannerIndicator,
      @NonNull View bannerSplitLine, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerIndicator = bannerIndicator;
    this.bannerSplitLine = bannerSplitLine;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    // Same object as getRoot, typed as AutoRelativeLayout for callers that need the concrete
    // layout.
    return rootView;
  }

  @NonNull
  public static GoodsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached separately, so bind gets the
    // root and not the parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_goods_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.banner_image;
      ViewPager bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_split_line;
      View bannerSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (bannerSplitLine == null) {
        break missingId;
      }

      id = R.id.header_view;
      // header_view is the last check, so if it and banner_image are both absent, only
      // banner_image is reported.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, which throws ClassCastException for a
      // non-AutoRelativeLayout root.
      return new GoodsBannerBinding((AutoRelativeLayout) rootView, bannerImage, bannerIndicator,
          bannerSplitLine, headerView);
    }
    // getResourceName converts the failed id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
