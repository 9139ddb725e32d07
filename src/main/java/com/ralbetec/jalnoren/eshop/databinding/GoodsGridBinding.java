/*
 * Binds the layout_goods_grid layout, whose linear-layout root contains a group title, a group
 * container and a GridRecyclerView. inflate creates the tree and bind resolves the three children
 * by id. bind builds the binding only if all three are present; otherwise it throws with the
 * resource name of the first missing id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class GoodsGridBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * bind types this view as GridRecyclerView, so a different view class under goods_grid fails
   * with a ClassCastException.
   */
  @NonNull
  public final GridRecyclerView goodsGrid;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  public GoodsGridBinding(@NonNull AutoLinearLayout rootView, @NonNull GridRecyclerView goodsGrid,
      @NonNull AutoLinearLayout goodsGroup, @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.goodsGrid = goodsGrid;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind always gets the layout's own root. The
    // parent, if given, only supplies layout params, and it must exist when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_goods_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsGridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The lookup order is goods_grid, goods_group, group_title; when several are absent, the first
    // one in this order is reported.
    missingId: {
      id = R.id.goods_grid;
      GridRecyclerView goodsGrid = ViewBindings.findChildViewById(rootView, id);
      if (goodsGrid == null) {
        break missingId;
      }

      id = R.id.goods_group;
      AutoLinearLayout goodsGroup = ViewBindings.findChildViewById(rootView, id);
      if (goodsGroup == null) {
        break missingId;
      }

      id = R.id.group_title;
      AutoStrokeTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      return new GoodsGridBinding((AutoLinearLayout) rootView, goodsGrid, goodsGroup, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
