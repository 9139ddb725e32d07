/*
 * Binds the eshop_activity_anim layout to typed references. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up each required child by id and hands them all
 * to the constructor. Every path ends in either a fully populated instance or a
 * NullPointerException naming the first absent child. Fields are final and set once, so one
 * binding describes one inflated tree. The root is held twice, as rootView and as root, and both
 * point to the same AutoRelativeLayout.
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
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class AnimActivityBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  /**
   * This is a nested binding rather than a view: the child with id layout_side_bar is wrapped by
   * EshopDetailLayoutSidebarBinding.bind, so its own children are reached through this object.
   */
  @NonNull
  public final EshopDetailLayoutSidebarBinding layoutSideBar;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * This is the same object as rootView, since both come from the one cast of the root in bind.
   */
  @NonNull
  public final AutoRelativeLayout root;

  @NonNull
  public final RecyclerView rv;

  /**
   * Unlike root, this is a child found by the id viewRoot below the root, not the root itself.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  public AnimActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull EshopDetailLayoutSidebarBinding layoutSideBar,
      @NonNull AutoLinearLayout llContent, @NonNull AutoRelativeLayout rlFullScreenView,
      @NonNull AutoRelativeLayout rlLeft, @NonNull AutoRelativeLayout root,
      @NonNull RecyclerView rv, @NonNull AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutSideBar = layoutSideBar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.root = root;
    this.rv = rv;
    this.viewRoot = viewRoot;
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
  public static AnimActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout params apply to the
    // root, while inflate still returns the root rather than the parent. Attaching is then done by
    // hand, and with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.eshop_activity_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bottomView;
      // findChildViewById is generic and returns whatever type the call site expects. A view of
      // another type under this id therefore fails with ClassCastException on this assignment, not
      // with the missing-view message.
      BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_side_bar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // Wrapping runs only after the null check, so an absent sidebar is reported as
      // layout_side_bar rather than failing inside the nested bind.
      EshopDetailLayoutSidebarBinding binding_layoutSideBar = EshopDetailLayoutSidebarBinding.bind(layoutSideBar);

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlFullScreenView;
      AutoRelativeLayout rlFullScreenView = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreenView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      AutoRelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      // The root is never looked up by id. This cast throws ClassCastException if the layout's
      // root is not an AutoRelativeLayout, even after every earlier child was found.
      AutoRelativeLayout root = (AutoRelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The order of the checks above decides
      // the message: if both ivBg and rv are absent, ivBg is the one reported.
      return new AnimActivityBinding((AutoRelativeLayout) rootView, bottomView, ivBg, ivClose,
          layoutError, layoutLoading, binding_layoutSideBar, llContent, rlFullScreenView, rlLeft,
          root, rv, viewRoot);
    }
    // The block is left only through a break, so id still holds the resource id that failed.
    // getResourceName turns it into a package:type/name string, so a missing rv gives a message
    // ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
