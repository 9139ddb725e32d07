/*
 * Holds typed references to the eshop_layout_goods_navigation_list layout: an AutoRelativeLayout
 * root with an ImageView and a RecyclerView. inflate builds the tree and bind resolves the two
 * children, throwing on the first one missing; the root cast comes only after both lookups
 * succeed.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsNavigationListBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView giftListBg;

  /**
   * Bound from the id gift_rv, so the field and XML id names differ.
   */
  @NonNull
  public final RecyclerView giftRecyclerView;

  public GoodsNavigationListBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView giftListBg, @NonNull RecyclerView giftRecyclerView) {
    this.rootView = rootView;
    this.giftListBg = giftListBg;
    this.giftRecyclerView = giftRecyclerView;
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
  public static GoodsNavigationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNavigationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; the parent only decides the layout
    // parameter type.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNavigationListBinding bind(@NonNull View rootView) {
    int id;
    // If gift_list_bg is missing, gift_rv is never searched, so the message names only
    // gift_list_bg even when both are absent.
    missingId: {
      id = R.id.gift_list_bg;
      ImageView giftListBg = ViewBindings.findChildViewById(rootView, id);
      if (giftListBg == null) {
        break missingId;
      }

      id = R.id.gift_rv;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not an AutoRelativeLayout.
      return new GoodsNavigationListBinding((AutoRelativeLayout) rootView, giftListBg,
          giftRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
