/*
 * Holds typed references to the remove-ads page: the embedded remove-ads card, bound through
 * LayoutRemoveAdsBinding, and the close button, both found once by id under a FrameLayout root.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;

/**
 * Binding for layout_remove_ads_purchase, the remove-ads page.
 */
public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutRemoveAdsBinding layoutRemoveAds;

  @NonNull
  public final ImageView closeButton;

  private LayoutRemoveAdsPurchaseBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    // The card's views are reached through layoutRemoveAds, which looks them up beneath the
    // included view.
    layoutRemoveAds = LayoutRemoveAdsBinding.bind(rootView.findViewById(R.id.layoutRemoveAds));
    closeButton = rootView.findViewById(R.id.closeButton);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places getRoot.
    return bind(inflater.inflate(R.layout.layout_remove_ads_purchase, null, false));
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
    return new LayoutRemoveAdsPurchaseBinding(rootView);
  }
}
