/*
 * Binds the goods section layout, whose root is an AutoLinearLayout, to fields for its root and
 * seven required children, including the RecyclerView rvGoods and the AutoStrokeTextView
 * tvAreaTitle. inflate loads the layout, attaches it to a parent only on request, and passes the
 * root to bind. bind resolves each child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * A view binding class for the {@code eshop_recycler_item_common.xml} layout.
 */
public final class GoodsSectionBinding implements ViewBinding {
  /**
   * Root view of the section; both getRoot and getRootLayout return this object.
   */
  @NonNull
  public final AutoLinearLayout rootLayout;

  @NonNull
  public final AutoRelativeLayout alGroup;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final AutoLinearLayout llTitle;

  @NonNull
  public final AutoLinearLayout llTitleContainer;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final AutoStrokeTextView tvAreaTitle;

  public GoodsSectionBinding(@NonNull AutoLinearLayout rootLayout,
      @NonNull AutoRelativeLayout alGroup, @NonNull ImageView ivTitle,
      @NonNull AutoLinearLayout llTitle, @NonNull AutoLinearLayout llTitleContainer,
      @NonNull AutoRelativeLayout rlTitle, @NonNull RecyclerView rvGoods,
      @NonNull AutoStrokeTextView tvAreaTitle) {
    this.rootLayout = rootLayout;
    this.alGroup = alGroup;
    this.ivTitle = ivTitle;
    this.llTitle = llTitle;
    this.llTitleContainer = llTitleContainer;
    this.rlTitle = rlTitle;
    this.rvGoods = rvGoods;
    this.tvAreaTitle = tvAreaTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same object as getRoot, typed as AutoLinearLayout.
   */
  @NonNull
  public AutoLinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the returned root is the section itself, not the parent. The parent
    // is still used to give the root layout params.
    View root = inflater.inflate(R.layout.eshop_recycler_item_common, parent, false);
    // When attaching, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The seven lookups run in a fixed order, and the first missing child ends the block. rootView
   * must be an AutoLinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static GoodsSectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.alGroup;
      AutoRelativeLayout alGroup = ViewBindings.findChildViewById(rootView, id);
      if (alGroup == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llTitle;
      AutoLinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llTitleContainer;
      AutoLinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvAreaTitle;
      AutoStrokeTextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      return new GoodsSectionBinding((AutoLinearLayout) rootView, alGroup, ivTitle, llTitle,
          llTitleContainer, rlTitle, rvGoods, tvAreaTitle);
    }
    // For example, if rvGoods is missing, id is R.id.rvGoods and the message ends with its name in
    // package:id/rvGoods form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
