/*
 * Binds the ViewPager, goods group container and group title of the layout_goods_fill_screen
 * layout to typed fields. inflate creates the views and passes the root to bind, which finds each
 * child by id and throws a NullPointerException naming the first one missing.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutGoodsFillScreenBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Comes from R.id.fill_screen_goods.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AutoLinearLayout goodsGroup;

  @NonNull
  public final AutoStrokeTextView groupTitle;

  /**
   * Stores its arguments without checks; bind supplies them after its lookups succeed.
   */
  public LayoutGoodsFillScreenBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ViewPager viewPager, @NonNull AutoLinearLayout goodsGroup,
      @NonNull AutoStrokeTextView groupTitle) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.goodsGroup = goodsGroup;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_goods_fill_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGoodsFillScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the order fill_screen_goods, goods_group, group_title, and id keeps the last
    // one tried, so the first missing view is the one reported.
    missingId: {
      id = R.id.fill_screen_goods;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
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

      // The root passed to bind must itself be an AutoLinearLayout, or this cast throws
      // ClassCastException.
      return new LayoutGoodsFillScreenBinding((AutoLinearLayout) rootView, viewPager, goodsGroup,
          groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
