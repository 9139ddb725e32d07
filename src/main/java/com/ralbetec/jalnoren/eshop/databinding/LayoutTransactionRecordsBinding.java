/*
 * Binds the layout_transaction_records layout, whose relative-layout root holds a content
 * container, a goods name text view and a round shadow view. inflate builds the tree and hands it
 * to bind. bind finds the three children by id and builds the binding, or throws naming the first
 * missing id.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutTransactionRecordsBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout contentBox;

  @NonNull
  public final AutoTextView goodsName;

  @NonNull
  public final AutoRoundShadowView roundShadowView;

  public LayoutTransactionRecordsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout contentBox, @NonNull AutoTextView goodsName,
      @NonNull AutoRoundShadowView roundShadowView) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.goodsName = goodsName;
    this.roundShadowView = roundShadowView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching via addView keeps bind working on the
    // inflated root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_transaction_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionRecordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run content_box, goods_name, roundShadowView in that order. For example, if
    // goods_name and roundShadowView are both missing, the message names goods_name.
    missingId: {
      id = R.id.content_box;
      AutoLinearLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.goods_name;
      AutoTextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.roundShadowView;
      AutoRoundShadowView roundShadowView = ViewBindings.findChildViewById(rootView, id);
      if (roundShadowView == null) {
        break missingId;
      }

      // All three children were found at this point. A root of any class other than
      // AutoRelativeLayout throws a ClassCastException here.
      return new LayoutTransactionRecordsBinding((AutoRelativeLayout) rootView, contentBox,
          goodsName, roundShadowView);
    }
    // The message carries the full resource name of the missing id, so the absent layout entry can
    // be located.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
