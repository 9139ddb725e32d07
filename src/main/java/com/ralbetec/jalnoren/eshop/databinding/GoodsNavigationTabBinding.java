/*
 * Holds typed references to eshop_layout_goods_navigation_tab: an AutoRelativeLayout root, also
 * exposed as rootAlias, plus a LinearLayout, two AutoRelativeLayouts and a RecyclerView. bind
 * casts the root before any lookup, then resolves the four children in a fixed order; the first
 * missing one aborts with an exception naming its id. inflate only creates the tree and delegates
 * to bind.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class GoodsNavigationTabBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout rootAlias;

  /**
   * The view under tab_bg_bar need only be a LinearLayout or a subclass of one; any other type
   * fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout tabBgBar;

  @NonNull
  public final AutoRelativeLayout tabBgRl;

  @NonNull
  public final AutoRelativeLayout tabBgShadowRl;

  /**
   * Bound from the id tab_rv.
   */
  @NonNull
  public final RecyclerView tabRecyclerView;

  /**
   * tabBgRl and tabBgShadowRl share a type, so swapping them in a call still compiles; bind passes
   * them in declaration order.
   */
  public GoodsNavigationTabBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout rootAlias, @NonNull LinearLayout tabBgBar,
      @NonNull AutoRelativeLayout tabBgRl, @NonNull AutoRelativeLayout tabBgShadowRl,
      @NonNull RecyclerView tabRecyclerView) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.tabBgBar = tabBgBar;
    this.tabBgRl = tabBgRl;
    this.tabBgShadowRl = tabBgShadowRl;
    this.tabRecyclerView = tabRecyclerView;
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
  public static GoodsNavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNavigationTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type throws ClassCastException ahead of any
      // missing-view error.
      AutoRelativeLayout rootAlias = (AutoRelativeLayout) rootView;

      // Each lookup first records its id, so a null result leaves id naming the view that was not
      // found.
      id = R.id.tab_bg_bar;
      LinearLayout tabBgBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBgBar == null) {
        break missingId;
      }

      id = R.id.tab_bg_rl;
      AutoRelativeLayout tabBgRl = ViewBindings.findChildViewById(rootView, id);
      if (tabBgRl == null) {
        break missingId;
      }

      id = R.id.tab_bg_shadow_rl;
      AutoRelativeLayout tabBgShadowRl = ViewBindings.findChildViewById(rootView, id);
      if (tabBgShadowRl == null) {
        break missingId;
      }

      id = R.id.tab_rv;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      return new GoodsNavigationTabBinding((AutoRelativeLayout) rootView, rootAlias, tabBgBar,
          tabBgRl, tabBgShadowRl, tabRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, as a resource name in
    // package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
