/*
 * Binds the eshop_layout_bottom layout, a relative-layout root with ten required children, among
 * them buy, pay and content views. inflate creates the tree and defers to bind, which resolves
 * each child by id in a fixed order. bind builds the binding only when every lookup succeeds;
 * otherwise it throws with the resource name of the first id not found. getRoot returns the same
 * root view that bind was given.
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutBottomBinding implements ViewBinding {
  /**
   * This is the same view that bind received; getRoot hands it back so callers can add or show the
   * whole bottom layout.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * This view is looked up among the root's descendants by its own id, so it is a separate view
   * from rootView even though both are relative layouts.
   */
  @NonNull
  public final AutoRelativeLayout bottomRoot;

  @NonNull
  public final AutoRelativeLayout clickHolder;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivStone;

  @NonNull
  public final AutoLinearLayout llBuy;

  @NonNull
  public final AutoRelativeLayout rlBtn;

  @NonNull
  public final AutoRelativeLayout rlHolder;

  @NonNull
  public final AutoTextView tvBuy;

  @NonNull
  public final AutoTextView tvContent;

  public EshopLayoutBottomBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bottomRoot, @NonNull AutoRelativeLayout clickHolder,
      @NonNull ImageView ivBg, @NonNull ImageView ivPay, @NonNull ImageView ivStone,
      @NonNull AutoLinearLayout llBuy, @NonNull AutoRelativeLayout rlBtn,
      @NonNull AutoRelativeLayout rlHolder, @NonNull AutoTextView tvBuy,
      @NonNull AutoTextView tvContent) {
    this.rootView = rootView;
    this.bottomRoot = bottomRoot;
    this.clickHolder = clickHolder;
    this.ivBg = ivBg;
    this.ivPay = ivPay;
    this.ivStone = ivStone;
    this.llBuy = llBuy;
    this.rlBtn = rlBtn;
    this.rlHolder = rlHolder;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the inflated root and not the
    // parent. The parent only supplies layout params, and it must be non-null when attachToParent
    // is true, or addView fails.
    View root = inflater.inflate(R.layout.eshop_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The lookups run top to bottom, and id always holds the one just attempted. If, for example,
    // both ivPay and tvBuy are absent, the exception names ivPay, because the block is left at the
    // first null.
    missingId: {
      id = R.id.bottomRoot;
      AutoRelativeLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.clickHolder;
      AutoRelativeLayout clickHolder = ViewBindings.findChildViewById(rootView, id);
      if (clickHolder == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivPay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.ivStone;
      ImageView ivStone = ViewBindings.findChildViewById(rootView, id);
      if (ivStone == null) {
        break missingId;
      }

      id = R.id.llBuy;
      AutoLinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.rlBtn;
      AutoRelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rlHolder;
      AutoRelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AutoTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The cast requires the
      // root to be an AutoRelativeLayout.
      return new EshopLayoutBottomBinding((AutoRelativeLayout) rootView, bottomRoot, clickHolder,
          ivBg, ivPay, ivStone, llBuy, rlBtn, rlHolder, tvBuy, tvContent);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
