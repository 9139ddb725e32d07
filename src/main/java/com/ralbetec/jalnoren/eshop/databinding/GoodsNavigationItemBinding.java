/*
 * Holds typed references to the eshop_layout_goods_navigation_item layout: an AutoRelativeLayout
 * root plus six required children, namely three AutoRelativeLayouts, an ImageView and two
 * AutoTextViews. bind casts the root first, then resolves the children in a fixed order and throws
 * on the first missing id; inflate only creates the tree and passes its root to bind. The root is
 * reachable through both rootView and rootAlias, which bind sets to the same object.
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

public final class GoodsNavigationItemBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * Set from the same cast root as rootView, so the two fields are interchangeable.
   */
  @NonNull
  public final AutoRelativeLayout rootAlias;

  @NonNull
  public final AutoRelativeLayout giftItemContent;

  @NonNull
  public final ImageView giftItemGoodsImg;

  @NonNull
  public final AutoRelativeLayout giftItemLabelBottom;

  @NonNull
  public final AutoTextView giftItemLabelTextBottom;

  @NonNull
  public final AutoTextView giftItemLabelTextTop;

  @NonNull
  public final AutoRelativeLayout giftItemTopLabel;

  /**
   * Performs no checks; the argument order must match the call in bind, because four parameters
   * are AutoRelativeLayouts and two are AutoTextViews, so swapping them still compiles.
   */
  public GoodsNavigationItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout rootAlias,
      @NonNull AutoRelativeLayout giftItemContent, @NonNull ImageView giftItemGoodsImg,
      @NonNull AutoRelativeLayout giftItemLabelBottom,
      @NonNull AutoTextView giftItemLabelTextBottom, @NonNull AutoTextView giftItemLabelTextTop,
      @NonNull AutoRelativeLayout giftItemTopLabel) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.giftItemContent = giftItemContent;
    this.giftItemGoodsImg = giftItemGoodsImg;
    this.giftItemLabelBottom = giftItemLabelBottom;
    this.giftItemLabelTextBottom = giftItemLabelTextBottom;
    this.giftItemLabelTextTop = giftItemLabelTextTop;
    this.giftItemTopLabel = giftItemTopLabel;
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
  public static GoodsNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind needs; the parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNavigationItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for, so the error path can name the one that was not
    // found.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not an AutoRelativeLayout throws
      // ClassCastException here.
      AutoRelativeLayout rootAlias = (AutoRelativeLayout) rootView;

      id = R.id.gift_item_content;
      // findChildViewById looks only below the root, never at the root itself, and yields null for
      // an absent id, which jumps to the error code.
      AutoRelativeLayout giftItemContent = ViewBindings.findChildViewById(rootView, id);
      if (giftItemContent == null) {
        break missingId;
      }

      id = R.id.gift_item_goods_img;
      ImageView giftItemGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (giftItemGoodsImg == null) {
        break missingId;
      }

      id = R.id.gift_item_label_bottom;
      AutoRelativeLayout giftItemLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelBottom == null) {
        break missingId;
      }

      id = R.id.gift_item_label_text_bottom;
      AutoTextView giftItemLabelTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelTextBottom == null) {
        break missingId;
      }

      // gift_item_label_text_top is checked before gift_item_top_label, so if both are missing the
      // message names the text view.
      id = R.id.gift_item_label_text_top;
      AutoTextView giftItemLabelTextTop = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLabelTextTop == null) {
        break missingId;
      }

      id = R.id.gift_item_top_label;
      AutoRelativeLayout giftItemTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftItemTopLabel == null) {
        break missingId;
      }

      return new GoodsNavigationItemBinding((AutoRelativeLayout) rootView, rootAlias,
          giftItemContent,
          giftItemGoodsImg, giftItemLabelBottom, giftItemLabelTextBottom, giftItemLabelTextTop,
          giftItemTopLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message ends with the resource name, in package:id/entry form, of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
