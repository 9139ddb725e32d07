/*
 * Holds typed references to the views of the remove-ads card so callers need not look them up by
 * id. Every instance comes from inflate or bind, and both end in the private constructor, which
 * does all lookups once against the given root. The two page bindings reuse bind on their included
 * card.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding for layout_remove_ads, the remove-ads card included in both remove-ads pages.
 */
public final class LayoutRemoveAdsBinding implements ViewBinding {
  /**
   * The card's root; the constructor casts the given view, so it must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView ownedView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout buyContainer;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final RelativeLayout watchAdTrigger;

  @NonNull
  public final View vipBadgeBackground;

  @NonNull
  public final View ribbonView;

  @NonNull
  public final RelativeLayout buttonRow;

  @NonNull
  public final FrameLayout watchAdButton;

  @NonNull
  public final TextView watchAdView;

  @NonNull
  public final TextView unavailableView;

  @NonNull
  public final AutoTextView rewardTimeView;

  @NonNull
  public final AutoRoundLinearLayout vipBadge;

  @NonNull
  public final AutoTextView remainingTimeView;

  @NonNull
  public final TextView successView;

  /**
   * Each field is found by id anywhere under rootView, so each id must occur once within the card
   * for the lookup to reach the intended view.
   */
  private LayoutRemoveAdsBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    loadingView = rootView.findViewById(R.id.loadingView);
    priceView = rootView.findViewById(R.id.priceView);
    ownedView = rootView.findViewById(R.id.ownedView);
    buttonContainer = rootView.findViewById(R.id.buttonContainer);
    buyContainer = rootView.findViewById(R.id.buyContainer);
    buyButton = rootView.findViewById(R.id.buyButton);
    watchAdTrigger = rootView.findViewById(R.id.watchAdTrigger);
    vipBadgeBackground = rootView.findViewById(R.id.vipBadgeBackground);
    ribbonView = rootView.findViewById(R.id.ribbonView);
    buttonRow = rootView.findViewById(R.id.buttonRow);
    watchAdButton = rootView.findViewById(R.id.watchAdButton);
    watchAdView = rootView.findViewById(R.id.watchAdView);
    unavailableView = rootView.findViewById(R.id.unavailableView);
    rewardTimeView = rootView.findViewById(R.id.rewardTimeView);
    vipBadge = rootView.findViewById(R.id.vipBadge);
    remainingTimeView = rootView.findViewById(R.id.remainingTimeView);
    successView = rootView.findViewById(R.id.successView);
  }

  /**
   * Returns the same LinearLayout that was bound, without a further lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot to a view hierarchy
    // itself.
    return bind(inflater.inflate(R.layout.layout_remove_ads, null, false));
  }

  @NonNull
  public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
    // Does no inflation; the view must already contain the card's ids.
    return new LayoutRemoveAdsBinding(rootView);
  }
}
