/*
 * Holds typed references to the views of the eshop_layout_goods_item layout, whose root is an
 * AutoFrameLayout. Callers either let inflate build the layout and hand its root to bind, or pass
 * an existing root straight to bind. bind looks up all fourteen child views by id and builds the
 * holder only when every one is found. Once built, every field is final and points at a view
 * inside the tree returned by getRoot. A layout missing any required id, or a root of another
 * class, makes bind throw at once rather than return a holder with gaps.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class GoodsItemBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final AutoFrameLayout rootAlias;

  @NonNull
  public final AutoFrameLayout goodsButton;

  @NonNull
  public final ImageView goodsButtonBackground;

  @NonNull
  public final AutoLinearLayout goodsButtonContent;

  @NonNull
  public final ButtonLoadingView goodsButtonLoading;

  @NonNull
  public final GoodsImageView goodsImage;

  @NonNull
  public final AutoStrokeTextView goodsOldPrice;

  @NonNull
  public final ImageView goodsPlaceholder;

  @NonNull
  public final AutoRoundLinearLayout goodsPlaceholderBox;

  @NonNull
  public final AutoStrokeTextView goodsPrice;

  @NonNull
  public final ImageView goodsShadowImage;

  @NonNull
  public final ImageView goodsTag;

  @NonNull
  public final AutoStrokeTextView goodsTitle;

  @NonNull
  public final ImageView iconPurchased;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Stores the views as given without checking them; only bind ensures each argument is non-null
   * and found under the same root.
   */
  public GoodsItemBinding(@NonNull AutoFrameLayout rootView, @NonNull AutoFrameLayout rootAlias,
      @NonNull AutoFrameLayout goodsButton,
      @NonNull ImageView goodsButtonBackground, @NonNull AutoLinearLayout goodsButtonContent,
      @NonNull ButtonLoadingView goodsButtonLoading, @NonNull GoodsImageView goodsImage,
      @NonNull AutoStrokeTextView goodsOldPrice, @NonNull ImageView goodsPlaceholder,
      @NonNull AutoRoundLinearLayout goodsPlaceholderBox, @NonNull AutoStrokeTextView goodsPrice,
      @NonNull ImageView goodsShadowImage, @NonNull ImageView goodsTag,
      @NonNull AutoStrokeTextView goodsTitle, @NonNull ImageView iconPurchased,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.goodsButton = goodsButton;
    this.goodsButtonBackground = goodsButtonBackground;
    this.goodsButtonContent = goodsButtonContent;
    this.goodsButtonLoading = goodsButtonLoading;
    this.goodsImage = goodsImage;
    this.goodsOldPrice = goodsOldPrice;
    this.goodsPlaceholder = goodsPlaceholder;
    this.goodsPlaceholderBox = goodsPlaceholderBox;
    this.goodsPrice = goodsPrice;
    this.goodsShadowImage = goodsShadowImage;
    this.goodsTag = goodsTag;
    this.goodsTitle = goodsTitle;
    this.iconPurchased = iconPurchased;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as AutoFrameLayout so callers can use its layout
   * methods without a cast.
   */
  @NonNull
  public AutoFrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which is
    // what bind must receive; the parent only supplies the type of layout parameters to build.
    View root = inflater.inflate(R.layout.eshop_layout_goods_item, parent, false);
    // Attaching is done separately so bind sees the same root whether or not it was attached;
    // addView appends it as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    // Each step assigns the id before searching, so after a failed lookup this still holds the id
    // that failed, and the error below reports it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an AutoFrameLayout fails with
      // ClassCastException even if every child exists.
      AutoFrameLayout rootAlias = (AutoFrameLayout) rootView;

      id = R.id.goods_button;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches; each null jumps past the return to the error code below.
      AutoFrameLayout goodsButton = ViewBindings.findChildViewById(rootView, id);
      if (goodsButton == null) {
        break missingId;
      }

      id = R.id.goods_button_background;
      ImageView goodsButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonBackground == null) {
        break missingId;
      }

      id = R.id.goods_button_content;
      AutoLinearLayout goodsButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonContent == null) {
        break missingId;
      }

      id = R.id.goods_button_loading;
      ButtonLoadingView goodsButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (goodsButtonLoading == null) {
        break missingId;
      }

      id = R.id.goods_image;
      GoodsImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goods_old_price;
      AutoStrokeTextView goodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsOldPrice == null) {
        break missingId;
      }

      id = R.id.goods_placeholder;
      ImageView goodsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholder == null) {
        break missingId;
      }

      id = R.id.goods_placeholder_box;
      AutoRoundLinearLayout goodsPlaceholderBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsPlaceholderBox == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AutoStrokeTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.goods_shadow_image;
      ImageView goodsShadowImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsShadowImage == null) {
        break missingId;
      }

      id = R.id.goods_tag;
      ImageView goodsTag = ViewBindings.findChildViewById(rootView, id);
      if (goodsTag == null) {
        break missingId;
      }

      id = R.id.goods_title;
      AutoStrokeTextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.icon_purchased;
      ImageView iconPurchased = ViewBindings.findChildViewById(rootView, id);
      if (iconPurchased == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the second cast of rootView yields the
      // same object already held in rootAlias.
      return new GoodsItemBinding((AutoFrameLayout) rootView, rootAlias, goodsButton,
          goodsButtonBackground,
          goodsButtonContent, goodsButtonLoading, goodsImage, goodsOldPrice, goodsPlaceholder,
          goodsPlaceholderBox, goodsPrice, goodsShadowImage, goodsTag, goodsTitle, iconPurchased,
          shareIcon);
    }
    // Lookups run in a fixed order, so only the first missing id is named: if goods_price and
    // goods_title are both absent, the scan stops at goods_price and the message ends with its
    // full name in package:id/goods_price form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so callers that must survive a
    // malformed layout have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
