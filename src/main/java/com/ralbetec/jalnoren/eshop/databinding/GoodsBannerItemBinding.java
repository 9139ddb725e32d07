/*
 * Binds layout_goods_banner_item, whose AutoFrameLayout root holds a GoodsImageView, a placeholder
 * ImageView and an AutoLinearLayout. bind finds the three children by id in the order goods_image,
 * goods_placeholder, goods_placeholder_box and builds the binding, or throws NullPointerException
 * naming the first id not found. inflate only creates the tree and calls bind.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class GoodsBannerItemBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final GoodsImageView goodsImage;

  /**
   * Looked up directly from the root like the box below, so bind does not depend on how the two
   * are nested in the layout.
   */
  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoLinearLayout goodsPlaceholderBox;

  public GoodsBannerItemBinding(@NonNull AutoFrameLayout rootView,
      @NonNull GoodsImageView goodsImage, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoLinearLayout goodsPlaceholderBox) {
    this.rootView = rootView;
    this.goodsImage = goodsImage;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoFrameLayout getRootLayout() {
    // Returns rootView typed as AutoFrameLayout, the same object getRoot returns.
    return rootView;
  }

  @NonNull
  public static GoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflating, so bind receives the item root even when a
    // parent is given. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_goods_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBannerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.goods_image;
      // A view with this id but of another type fails with ClassCastException on this assignment
      // rather than reaching the missing-id path.
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      // Every child has been found by this point. The cast is the only check that the root is an
      // AutoFrameLayout.
      return new GoodsBannerItemBinding((AutoFrameLayout) rootView, goodsImage, goodsPlaceholder,
          goodsPlaceholderBox);
    }
    // Only the first failed id is reported; any later children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
