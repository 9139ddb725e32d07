/*
 * Binds activity_transaction_records, whose AutoLinearLayout root holds an AutoRelativeLayout with
 * id button_close, a RecyclerView, error and loading layouts, and a title background. inflate
 * builds the tree and passes its root to bind. bind requires all five children, checked in the
 * order button_close, goods_list, layout_error, layout_loading, title_background. It either
 * returns a binding referencing them or throws NullPointerException naming the first one missing.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class TransactionRecordsBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * A layout rather than a Button, so any click handling is set on this container.
   */
  @NonNull
  public final AutoRelativeLayout buttonClose;

  @NonNull
  public final RecyclerView goodsList;

  /**
   * The error and loading layouts are both required. Lookup by id also finds hidden views, so a
   * layout can hide them but must not omit them.
   */
  @NonNull
  public final ErrorLayout layoutError;

  @NonNull
  public final LoadingLayout layoutLoading;

  @NonNull
  public final AutoRelativeLayout titleBackground;

  public TransactionRecordsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout buttonClose, @NonNull RecyclerView goodsList,
      @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading,
      @NonNull AutoRelativeLayout titleBackground) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.goodsList = goodsList;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public AutoLinearLayout getRootLayout() {
    // Same object as getRoot, typed as AutoLinearLayout so callers avoid a cast.
    return rootView;
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params. The root is added by hand, so bind gets
    // the root, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecordsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.button_close;
      AutoRelativeLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.goods_list;
      // The RecyclerView is only located here; no adapter or layout manager is set in this class.
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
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

      id = R.id.title_background;
      AutoRelativeLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoLinearLayout, even though all
      // five children were found.
      return new TransactionRecordsBinding((AutoLinearLayout) rootView, buttonClose, goodsList,
          layoutError, layoutLoading, titleBackground);
    }
    // The block exits only by a break, so id holds the failed resource id, which is turned into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
