/*
 * Binds the views of the eshop_activity_main layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child by id, wraps the nested eshopDetail view in a
 * DetailActivityBinding and builds the object; it can also be called directly on a view that is
 * already inflated. The fields are final and set once, so a binding keeps pointing at the same
 * view tree for its whole life.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.ShopToTopButton;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * bind either returns an instance with every field set or throws; it never yields a partly filled
 * binding.
 */
public final class EshopActivityMainBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final AutoRelativeLayout arrowBox;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ShopToTopButton buttonToTop;

  /**
   * Not a view but the binding of the view found under R.id.eshopDetail, so that view's own
   * children are reached through this field.
   */
  @NonNull
  public final DetailActivityBinding eshopDetail;

  @NonNull
  public final ImageView gesture;

  @NonNull
  public final RecyclerView goodsInfoList;

  /**
   * Only stores its arguments; bind is the path that looks them up, so a direct caller must pass
   * views from one tree in this exact order.
   */
  public EshopActivityMainBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull AutoRelativeLayout arrowBox,
      @NonNull ImageView backgroundImage, @NonNull BottomView bottomView,
      @NonNull ShopToTopButton buttonToTop, @NonNull DetailActivityBinding eshopDetail,
      @NonNull ImageView gesture, @NonNull RecyclerView goodsInfoList) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrowBox = arrowBox;
    this.backgroundImage = backgroundImage;
    this.bottomView = bottomView;
    this.buttonToTop = buttonToTop;
    this.eshopDetail = eshopDetail;
    this.gesture = gesture;
    this.goodsInfoList = goodsInfoList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as AutoRelativeLayout so callers need no cast.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EshopActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only to build layout
    // params; attaching is done separately below.
    View root = inflater.inflate(R.layout.eshop_activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so on an early break id names exactly the missing
    // view. For example, if arrow_1 and arrow_2 exist but arrow_3 does not, id is R.id.arrow_3
    // when control reaches the error below, and later views are never searched.
    missingId: {
      id = R.id.arrow_1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow_2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow_3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow_box;
      AutoRelativeLayout arrowBox = ViewBindings.findChildViewById(rootView, id);
      if (arrowBox == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_to_top;
      ShopToTopButton buttonToTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonToTop == null) {
        break missingId;
      }

      id = R.id.eshopDetail;
      View eshopDetail = ViewBindings.findChildViewById(rootView, id);
      if (eshopDetail == null) {
        break missingId;
      }
      // The included view is bound before gesture and goods_info_list are checked, so anything
      // DetailActivityBinding.bind throws leaves this method before those two lookups run.
      DetailActivityBinding binding_eshopDetail = DetailActivityBinding.bind(eshopDetail);

      id = R.id.gesture;
      ImageView gesture = ViewBindings.findChildViewById(rootView, id);
      if (gesture == null) {
        break missingId;
      }

      id = R.id.goods_info_list;
      RecyclerView goodsInfoList = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoList == null) {
        break missingId;
      }

      // The cast requires the root itself to be an AutoRelativeLayout; any other type throws
      // ClassCastException even when every child was found.
      return new EshopActivityMainBinding((AutoRelativeLayout) rootView, arrow1, arrow2, arrow3,
          arrowBox, backgroundImage, bottomView, buttonToTop, binding_eshopDetail, gesture,
          goodsInfoList);
    }
    // Reached only through a break; getResourceName gives a name of the form package:id/arrow_3,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
