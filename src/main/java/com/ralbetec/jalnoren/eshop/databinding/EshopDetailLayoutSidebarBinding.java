/*
 * Binds the 31 required child views of the eshop_detail_layout_sidebar layout, plus its
 * AutoLinearLayout root, to typed fields. The inflate overloads inflate the layout and pass the
 * root to bind. bind searches for each child by id in a fixed order and stops at the first one it
 * cannot find, reporting that id's resource name in a NullPointerException. Otherwise it hands
 * every view to the constructor in one call. Field names differ from the ids they come from, so
 * the lookups in bind are where to see which id feeds which field.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * bind either returns an instance with all 31 children set or throws; it never yields a partly
 * filled binding.
 */
public final class EshopDetailLayoutSidebarBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * Comes from R.id.eshop_goods_discount_txt, a separate view from discountLabel, which comes from
   * R.id.tvDiscount.
   */
  @NonNull
  public final AutoTextView discountTxt;

  /**
   * These six ImageView fields, through icon, map in order to ivBtnDiscount, ivBtnGo, ivBtnPay,
   * ivDefault, ivFree and ivIcon.
   */
  @NonNull
  public final ImageView btnDiscountIcon;

  @NonNull
  public final ImageView btnGoIcon;

  @NonNull
  public final ImageView btnPayIcon;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final ImageView freeIcon;

  @NonNull
  public final ImageView icon;

  /**
   * The only image field typed as AutoRoundImageView; the view under ivPlaceHolder must be of that
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoRoundImageView placeHolderImage;

  @NonNull
  public final ImageView purchasedIcon;

  @NonNull
  public final ImageView tagIcon;

  /**
   * These three linear containers map in order to llBtnContainer, llProductInfo and llTips.
   */
  @NonNull
  public final AutoLinearLayout btnContainer;

  @NonNull
  public final AutoLinearLayout productInfo;

  @NonNull
  public final AutoLinearLayout tips;

  /**
   * Comes from R.id.nsTxtDes.
   */
  @NonNull
  public final NestedScrollView descriptionScroll;

  /**
   * The seven relative layouts through tagLayout map in order to rlBtnBuy, rlBtnDiscount,
   * rlBtnFree, rlBtnGo, rlIcon, rlRewardTips and rlTag. buyButton pairs with rlBtnBuy, while
   * payLabel and btnPayIcon come from tvPay and ivBtnPay.
   */
  @NonNull
  public final AutoRelativeLayout buyButton;

  @NonNull
  public final AutoRelativeLayout discountButton;

  @NonNull
  public final AutoRelativeLayout freeButton;

  @NonNull
  public final AutoRelativeLayout goButton;

  @NonNull
  public final AutoRelativeLayout iconLayout;

  @NonNull
  public final AutoRelativeLayout rewardTipsLayout;

  @NonNull
  public final AutoRelativeLayout tagLayout;

  /**
   * The nine text fields through priceText map in order to tvDiscount, tvFree, tvGo, tvGoodsDes,
   * tvGoodsName, tvGoodsTips, tvOriginPrice, tvPay and tvPrice.
   */
  @NonNull
  public final AutoTextView discountLabel;

  @NonNull
  public final AutoTextView freeLabel;

  @NonNull
  public final AutoTextView goLabel;

  @NonNull
  public final AutoTextView goodsDesc;

  @NonNull
  public final AutoTextView goodsName;

  @NonNull
  public final AutoTextView goodsTips;

  @NonNull
  public final AutoTextView originPrice;

  @NonNull
  public final AutoTextView payLabel;

  @NonNull
  public final AutoTextView priceText;

  /**
   * The only AutoStrokeTextView here; it is found under R.id.tvTps and is checked last in bind.
   */
  @NonNull
  public final AutoStrokeTextView tpsText;

  /**
   * Many adjacent parameters share a type, so a swapped argument compiles without error; the call
   * in bind passes them in the order declared here, and any new parameter must keep the two in
   * step.
   */
  public EshopDetailLayoutSidebarBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView discountTxt, @NonNull ImageView btnDiscountIcon,
      @NonNull ImageView btnGoIcon, @NonNull ImageView btnPayIcon, @NonNull ImageView defaultIcon,
      @NonNull ImageView freeIcon, @NonNull ImageView icon,
      @NonNull AutoRoundImageView placeHolderImage, @NonNull ImageView purchasedIcon,
      @NonNull ImageView tagIcon, @NonNull AutoLinearLayout btnContainer,
      @NonNull AutoLinearLayout productInfo, @NonNull AutoLinearLayout tips,
      @NonNull NestedScrollView descriptionScroll, @NonNull AutoRelativeLayout buyButton,
      @NonNull AutoRelativeLayout discountButton, @NonNull AutoRelativeLayout freeButton,
      @NonNull AutoRelativeLayout goButton, @NonNull AutoRelativeLayout iconLayout,
      @NonNull AutoRelativeLayout rewardTipsLayout, @NonNull AutoRelativeLayout tagLayout,
      @NonNull AutoTextView discountLabel, @NonNull AutoTextView freeLabel,
      @NonNull AutoTextView goLabel, @NonNull AutoTextView goodsDesc,
      @NonNull AutoTextView goodsName, @NonNull AutoTextView goodsTips,
      @NonNull AutoTextView originPrice, @NonNull AutoTextView payLabel,
      @NonNull AutoTextView priceText, @NonNull AutoStrokeTextView tpsText) {
    this.rootView = rootView;
    this.discountTxt = discountTxt;
    this.btnDiscountIcon = btnDiscountIcon;
    this.btnGoIcon = btnGoIcon;
    this.btnPayIcon = btnPayIcon;
    this.defaultIcon = defaultIcon;
    this.freeIcon = freeIcon;
    this.icon = icon;
    this.placeHolderImage = placeHolderImage;
    this.purchasedIcon = purchasedIcon;
    this.tagIcon = tagIcon;
    this.btnContainer = btnContainer;
    this.productInfo = productInfo;
    this.tips = tips;
    this.descriptionScroll = descriptionScroll;
    this.buyButton = buyButton;
    this.discountButton = discountButton;
    this.freeButton = freeButton;
    this.goButton = goButton;
    this.iconLayout = iconLayout;
    this.rewardTipsLayout = rewardTipsLayout;
    this.tagLayout = tagLayout;
    this.discountLabel = discountLabel;
    this.freeLabel = freeLabel;
    this.goLabel = goLabel;
    this.goodsDesc = goodsDesc;
    this.goodsName = goodsName;
    this.goodsTips = goodsTips;
    this.originPrice = originPrice;
    this.payLabel = payLabel;
    this.priceText = priceText;
    this.tpsText = tpsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as AutoLinearLayout.
   */
  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from one and is not attached.
   */
  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static EshopDetailLayoutSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.eshop_detail_layout_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopDetailLayoutSidebarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before every lookup, so on a break it holds the id that was not found. If ivBtnGo
    // is absent, for example, the two lookups before it succeed, the error names ivBtnGo, and no
    // later view is searched.
    missingId: {
      id = R.id.eshop_goods_discount_txt;
      AutoTextView discountTxt = ViewBindings.findChildViewById(rootView, id);
      if (discountTxt == null) {
        break missingId;
      }

      id = R.id.ivBtnDiscount;
      ImageView btnDiscountIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnGo;
      ImageView btnGoIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnGoIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnPay;
      ImageView btnPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnPayIcon == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.ivFree;
      ImageView freeIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivPlaceHolder;
      AutoRoundImageView placeHolderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImage == null) {
        break missingId;
      }

      id = R.id.ivPurchased;
      ImageView purchasedIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchasedIcon == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      AutoLinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.llProductInfo;
      AutoLinearLayout productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.llTips;
      AutoLinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.nsTxtDes;
      NestedScrollView descriptionScroll = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScroll == null) {
        break missingId;
      }

      id = R.id.rlBtnBuy;
      AutoRelativeLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.rlBtnDiscount;
      AutoRelativeLayout discountButton = ViewBindings.findChildViewById(rootView, id);
      if (discountButton == null) {
        break missingId;
      }

      id = R.id.rlBtnFree;
      AutoRelativeLayout freeButton = ViewBindings.findChildViewById(rootView, id);
      if (freeButton == null) {
        break missingId;
      }

      id = R.id.rlBtnGo;
      AutoRelativeLayout goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      AutoRelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.rlRewardTips;
      AutoRelativeLayout rewardTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardTipsLayout == null) {
        break missingId;
      }

      id = R.id.rlTag;
      AutoRelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      AutoTextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.tvFree;
      AutoTextView freeLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLabel == null) {
        break missingId;
      }

      id = R.id.tvGo;
      AutoTextView goLabel = ViewBindings.findChildViewById(rootView, id);
      if (goLabel == null) {
        break missingId;
      }

      id = R.id.tvGoodsDes;
      AutoTextView goodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (goodsDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      AutoTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsTips;
      AutoTextView goodsTips = ViewBindings.findChildViewById(rootView, id);
      if (goodsTips == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      AutoTextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AutoTextView payLabel = ViewBindings.findChildViewById(rootView, id);
      if (payLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AutoTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvTps;
      AutoStrokeTextView tpsText = ViewBindings.findChildViewById(rootView, id);
      if (tpsText == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeed; the cast requires the root passed to bind to be
      // an AutoLinearLayout.
      return new EshopDetailLayoutSidebarBinding((AutoLinearLayout) rootView, discountTxt,
          btnDiscountIcon, btnGoIcon, btnPayIcon, defaultIcon, freeIcon, icon, placeHolderImage,
          purchasedIcon, tagIcon, btnContainer, productInfo, tips, descriptionScroll, buyButton,
          discountButton, freeButton, goButton, iconLayout, rewardTipsLayout, tagLayout,
          discountLabel, freeLabel, goLabel, goodsDesc, goodsName, goodsTips, originPrice, payLabel,
          priceText, tpsText);
    }
    // Reached only through a break; the name has the form package:id/entry, for example ending in
    // id/ivBtnGo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
