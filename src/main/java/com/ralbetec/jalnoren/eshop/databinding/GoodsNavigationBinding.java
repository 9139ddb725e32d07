/*
 * Holds typed references to the five required child views of the eshop_layout_goods_navigation
 * layout, whose root is an AutoRelativeLayout: two ImageViews, a ViewPager, a HeaderView and a
 * GoodsNavigationTabView. inflate creates the layout and hands its root to bind, which resolves
 * each id in turn and throws if any is absent, so a built holder never lacks a view. There is no
 * rootAlias field; the root is reached through rootView, getRoot or getRootLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationTabView;
import com.ralbetec.jalnoren.eshop.page.shop.view.HeaderView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsNavigationBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView giftListToLeft;

  @NonNull
  public final ImageView giftListToRight;

  /**
   * Bound from the id gift_list_vp, so searching the layout XML for the field name finds nothing.
   */
  @NonNull
  public final ViewPager giftListPager;

  @NonNull
  public final HeaderView headerView;

  /**
   * Bound from the id tabview.
   */
  @NonNull
  public final GoodsNavigationTabView tabView;

  public GoodsNavigationBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView giftListToLeft, @NonNull ImageView giftListToRight,
      @NonNull ViewPager giftListPager, @NonNull HeaderView headerView,
      @NonNull GoodsNavigationTabView tabView) {
    this.rootView = rootView;
    this.giftListToLeft = giftListToLeft;
    this.giftListToRight = giftListToRight;
    this.giftListPager = giftListPager;
    this.headerView = headerView;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than the parent; the parent
    // only decides which layout parameters are built.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNavigationBinding bind(@NonNull View rootView) {
    // Assigned before each search, so on failure it still holds the first id whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.gift_list_to_left;
      ImageView giftListToLeft = ViewBindings.findChildViewById(rootView, id);
      if (giftListToLeft == null) {
        break missingId;
      }

      id = R.id.gift_list_to_right;
      ImageView giftListToRight = ViewBindings.findChildViewById(rootView, id);
      if (giftListToRight == null) {
        break missingId;
      }

      id = R.id.gift_list_vp;
      ViewPager giftListPager = ViewBindings.findChildViewById(rootView, id);
      if (giftListPager == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tabview;
      GoodsNavigationTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed, so a missing child is reported
      // before a wrong root type, which throws ClassCastException here.
      return new GoodsNavigationBinding((AutoRelativeLayout) rootView, giftListToLeft,
          giftListToRight, giftListPager, headerView, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If header_view is the first absent id, the message ends with its resource name in
    // package:id/header_view form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
