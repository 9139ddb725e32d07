/*
 * Binds the eshop_activity_detail layout. inflate builds the tree and passes its root to bind,
 * which looks up eleven required children in a fixed order, wraps the sidebar in its own binding
 * and calls the constructor. Compared with the anim binding it adds viewShadow, viewSpan and a
 * rootViewLayout child, and it has no error or loading layouts. Take care with two names: the
 * rootView field is the outer root, while rootViewLayout is a child whose id is rootView.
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
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class DetailActivityBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EshopDetailLayoutSidebarBinding layoutSideBar;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoRelativeLayout rlFullScreenView;

  @NonNull
  public final AutoRelativeLayout rlLeft;

  /**
   * Holds the same object as rootView, since both come from the single cast in bind.
   */
  @NonNull
  public final AutoRelativeLayout root;

  /**
   * A descendant found by the id rootView, not the root itself, despite that id.
   */
  @NonNull
  public final AutoRelativeLayout rootViewLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * viewShadow and viewSpan are plain Views, so callers reach only View methods without a cast.
   */
  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewSpan;

  public DetailActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BottomView bottomView, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull EshopDetailLayoutSidebarBinding layoutSideBar,
      @NonNull AutoLinearLayout llContent, @NonNull AutoRelativeLayout rlFullScreenView,
      @NonNull AutoRelativeLayout rlLeft, @NonNull AutoRelativeLayout root,
      @NonNull AutoRelativeLayout rootViewLayout, @NonNull RecyclerView rv,
      @NonNull View viewShadow, @NonNull View viewSpan) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutSideBar = layoutSideBar;
    this.llContent = llContent;
    this.rlFullScreenView = rlFullScreenView;
    this.rlLeft = rlLeft;
    this.root = root;
    this.rootViewLayout = rootViewLayout;
    this.rv = rv;
    this.viewShadow = viewShadow;
    this.viewSpan = viewSpan;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    // Same object as getRoot, typed as AutoRelativeLayout.
    return rootView;
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done separately, so bind always
    // receives the inflated root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.eshop_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bottomView;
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

      id = R.id.layout_side_bar;
      View layoutSideBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSideBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so an absent sidebar is reported under its
      // own id.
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

      // This cast throws ClassCastException if the layout root is not an AutoRelativeLayout. It
      // happens before rootView, rv, viewShadow and viewSpan are checked, so a wrong root type
      // hides any of those being missing.
      AutoRelativeLayout root = (AutoRelativeLayout) rootView;

      id = R.id.rootView;
      // The trailing underscore is needed because the parameter rootView is already in scope. The
      // lookup searches below the root, so this view is a different one from the root.
      AutoRelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.viewSpan;
      View viewSpan = ViewBindings.findChildViewById(rootView, id);
      if (viewSpan == null) {
        break missingId;
      }

      // root is passed for both rootView and root. It is the same cast object, so the two fields
      // end up identical.
      return new DetailActivityBinding(root, bottomView, ivBg, ivClose,
          binding_layoutSideBar, llContent, rlFullScreenView, rlLeft, root, rootView_, rv,
          viewShadow, viewSpan);
    }
    // id names the first failed lookup; for example, a missing viewSpan gives a message ending in
    // id/viewSpan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
