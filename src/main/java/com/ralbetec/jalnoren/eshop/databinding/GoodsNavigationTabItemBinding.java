/*
 * Holds typed references to eshop_layout_goods_navigation_tab_item: an AutoRelativeLayout root and
 * two parallel groups, named clicked and unclicked, each made of an AutoRelativeLayout, an
 * ImageView and an AutoTextView. bind resolves the whole clicked group first and then the
 * unclicked group, throwing on the first absent id, and casts the root only after all six lookups
 * succeed. The holder only references these views; it sets no visibility or other state on them.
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

public final class GoodsNavigationTabItemBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout tabItemClicked;

  @NonNull
  public final ImageView tabItemClickedIcon;

  @NonNull
  public final AutoTextView tabItemClickedText;

  @NonNull
  public final AutoRelativeLayout tabItemUnclicked;

  @NonNull
  public final ImageView tabItemUnclickedIcon;

  @NonNull
  public final AutoTextView tabItemUnclickedText;

  /**
   * The clicked and unclicked parameters share types pair by pair, so passing them in the wrong
   * order compiles silently; bind passes them in declaration order.
   */
  public GoodsNavigationTabItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout tabItemClicked, @NonNull ImageView tabItemClickedIcon,
      @NonNull AutoTextView tabItemClickedText, @NonNull AutoRelativeLayout tabItemUnclicked,
      @NonNull ImageView tabItemUnclickedIcon, @NonNull AutoTextView tabItemUnclickedText) {
    this.rootView = rootView;
    this.tabItemClicked = tabItemClicked;
    this.tabItemClickedIcon = tabItemClickedIcon;
    this.tabItemClickedText = tabItemClickedText;
    this.tabItemUnclicked = tabItemUnclicked;
    this.tabItemUnclickedIcon = tabItemUnclickedIcon;
    this.tabItemUnclickedText = tabItemUnclickedText;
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
  public static GoodsNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; the parent only decides which layout
    // parameters are built.
    View root = inflater.inflate(R.layout.eshop_layout_goods_navigation_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNavigationTabItemBinding bind(@NonNull View rootView) {
    // Assigned before each search, so on failure it holds the id that came back null.
    int id;
    missingId: {
      // findChildViewById searches below the root only and returns null when the id is absent,
      // which jumps to the error code.
      id = R.id.tab_item_clicked;
      AutoRelativeLayout tabItemClicked = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClicked == null) {
        break missingId;
      }

      id = R.id.tab_item_clicked_icon;
      ImageView tabItemClickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClickedIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_clicked_text;
      AutoTextView tabItemClickedText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemClickedText == null) {
        break missingId;
      }

      // With the clicked group complete but tab_item_unclicked absent, the scan stops here and the
      // message names tab_item_unclicked, even if its icon and text are missing too.
      id = R.id.tab_item_unclicked;
      AutoRelativeLayout tabItemUnclicked = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclicked == null) {
        break missingId;
      }

      id = R.id.tab_item_unclicked_icon;
      ImageView tabItemUnclickedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclickedIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_unclicked_text;
      AutoTextView tabItemUnclickedText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemUnclickedText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not an AutoRelativeLayout
      // throws ClassCastException here.
      return new GoodsNavigationTabItemBinding((AutoRelativeLayout) rootView, tabItemClicked,
          tabItemClickedIcon, tabItemClickedText, tabItemUnclicked, tabItemUnclickedIcon,
          tabItemUnclickedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
