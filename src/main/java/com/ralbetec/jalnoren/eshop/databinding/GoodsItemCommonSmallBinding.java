/*
 * Binds the small goods item layout to typed fields for its root and its fourteen required child
 * views. inflate loads the layout resource, optionally adds the result to a parent, and hands the
 * root to bind. bind resolves every child by id, stopping at the first one it cannot find and
 * reporting it in a NullPointerException. The root is cast to AutoRelativeLayout and kept as both
 * rootLayout and rootLayoutDup, so the two fields always refer to the same view.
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
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * A view binding class for the {@code eshop_recycler_item_common_small.xml} layout.
 */
public final class GoodsItemCommonSmallBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; getRoot and getRootLayout both return it.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView eshopGoodsDiscountTxt;

  @NonNull
  public final ImageView eshopGoodsItemErrorImg;

  @NonNull
  public final AutoRelativeLayout eshopGoodsItemErrorLayout;

  @NonNull
  public final AutoTextView eshopGoodsName;

  @NonNull
  public final AutoTextView eshopGoodsOriginPrice;

  @NonNull
  public final AutoTextView eshopGoodsPrice;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final AutoRelativeLayout llPrice;

  @NonNull
  public final AutoRelativeLayout rlTag;

  /**
   * Not looked up by id: bind assigns it the cast rootView, the same object held in rootLayout.
   */
  @NonNull
  public final AutoRelativeLayout rootLayoutDup;

  @NonNull
  public final AutoTextView tvPriceDes;

  /**
   * Accepts the views without validation; bind only calls it after every lookup has succeeded.
   */
  public GoodsItemCommonSmallBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoTextView eshopGoodsDiscountTxt, @NonNull ImageView eshopGoodsItemErrorImg,
      @NonNull AutoRelativeLayout eshopGoodsItemErrorLayout, @NonNull AutoTextView eshopGoodsName,
      @NonNull AutoTextView eshopGoodsOriginPrice, @NonNull AutoTextView eshopGoodsPrice,
      @NonNull ImageView ivBg, @NonNull ImageView ivBtn, @NonNull ImageView ivProduct,
      @NonNull ImageView ivTag, @NonNull AutoRelativeLayout llPrice,
      @NonNull AutoRelativeLayout rlTag, @NonNull AutoRelativeLayout rootLayoutDup,
      @NonNull AutoTextView tvPriceDes) {
    this.rootLayout = rootLayout;
    this.eshopGoodsDiscountTxt = eshopGoodsDiscountTxt;
    this.eshopGoodsItemErrorImg = eshopGoodsItemErrorImg;
    this.eshopGoodsItemErrorLayout = eshopGoodsItemErrorLayout;
    this.eshopGoodsName = eshopGoodsName;
    this.eshopGoodsOriginPrice = eshopGoodsOriginPrice;
    this.eshopGoodsPrice = eshopGoodsPrice;
    this.ivBg = ivBg;
    this.ivBtn = ivBtn;
    this.ivProduct = ivProduct;
    this.ivTag = ivTag;
    this.llPrice = llPrice;
    this.rlTag = rlTag;
    this.rootLayoutDup = rootLayoutDup;
    this.tvPriceDes = tvPriceDes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Gives the same object as getRoot, but as an AutoRelativeLayout.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Leaves the root detached and without parent-derived layout params.
   */
  @NonNull
  public static GoodsItemCommonSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemCommonSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so the returned view is the item root, not the
    // parent. Supplying parent still lets the root's layout attributes become layout params.
    View root = inflater.inflate(R.layout.eshop_recycler_item_common_small, parent, false);
    // A true flag with a null parent would fail here, so callers attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the children in declaration order. The first lookup that yields null skips the rest and
   * jumps to the exception after the labeled block.
   */
  @NonNull
  public static GoodsItemCommonSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its resource id in id, so after a break the failing view's id is
    // still available for the message.
    missingId: {
      id = R.id.eshop_goods_discount_txt;
      AutoTextView eshopGoodsDiscountTxt = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsDiscountTxt == null) {
        break missingId;
      }

      id = R.id.eshop_goods_item_error_img;
      ImageView eshopGoodsItemErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsItemErrorImg == null) {
        break missingId;
      }

      id = R.id.eshop_goods_item_error_layout;
      AutoRelativeLayout eshopGoodsItemErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsItemErrorLayout == null) {
        break missingId;
      }

      id = R.id.eshop_goods_name;
      AutoTextView eshopGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsName == null) {
        break missingId;
      }

      id = R.id.eshop_goods_origin_price;
      AutoTextView eshopGoodsOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsOriginPrice == null) {
        break missingId;
      }

      id = R.id.eshop_goods_price;
      AutoTextView eshopGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (eshopGoodsPrice == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.llPrice;
      AutoRelativeLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.rlTag;
      AutoRelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      // The cast comes before the tvPriceDes lookup, so a non-AutoRelativeLayout root raises
      // ClassCastException before tvPriceDes is checked.
      AutoRelativeLayout rootLayoutDup = (AutoRelativeLayout) rootView;

      id = R.id.tvPriceDes;
      AutoTextView tvPriceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDes == null) {
        break missingId;
      }

      return new GoodsItemCommonSmallBinding((AutoRelativeLayout) rootView, eshopGoodsDiscountTxt,
          eshopGoodsItemErrorImg, eshopGoodsItemErrorLayout, eshopGoodsName, eshopGoodsOriginPrice,
          eshopGoodsPrice, ivBg, ivBtn, ivProduct, ivTag, llPrice, rlTag, rootLayoutDup,
          tvPriceDes);
    }
    // Turns the last assigned id into its full resource name. For example, if llPrice was not
    // found, the message ends with the name in package:id/llPrice form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
