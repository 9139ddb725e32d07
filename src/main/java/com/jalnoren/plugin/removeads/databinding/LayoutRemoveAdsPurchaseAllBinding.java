/*
 * Holds typed references to the views of the unlock-all page, whose root is a FrameLayout and
 * which embeds the remove-ads card. Instances come from inflate or bind. The private constructor
 * finds each view by id once and binds the card through LayoutRemoveAdsBinding, so card views are
 * reached through layoutRemoveAds rather than directly.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.removeads.R;

/**
 * Binding for layout_remove_ads_purchase_all, the unlock-all page.
 */
public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FrameLayout purchaseAllCard;

  /**
   * Nested binding for the included card; its own fields hold the card's views.
   */
  @NonNull
  public final LayoutRemoveAdsBinding layoutRemoveAds;

  @NonNull
  public final TextView allBuyTag;

  @NonNull
  public final TextView ownedAllView;

  @NonNull
  public final ImageView ownedAllBadge;

  @NonNull
  public final LinearLayout unlockAllSection;

  @NonNull
  public final TextView unlockAllRibbon;

  @NonNull
  public final ProgressBar unlockAllBadge;

  @NonNull
  public final TextView allPriceView;

  @NonNull
  public final LinearLayout allBuyRow;

  @NonNull
  public final TextView unlockAllButton;

  @NonNull
  public final TextView allOwnedView;

  @NonNull
  public final ImageView closeButtonAll;

  private LayoutRemoveAdsPurchaseAllBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    contentView = rootView.findViewById(R.id.contentView);
    purchaseAllCard = rootView.findViewById(R.id.purchaseAllCard);
    // The view with id layoutRemoveAds is handed to the card binding, which casts it to
    // LinearLayout and looks up the card's ids beneath it.
    layoutRemoveAds = LayoutRemoveAdsBinding.bind(rootView.findViewById(R.id.layoutRemoveAds));
    allBuyTag = rootView.findViewById(R.id.allBuyTag);
    ownedAllView = rootView.findViewById(R.id.ownedAllView);
    ownedAllBadge = rootView.findViewById(R.id.ownedAllBadge);
    unlockAllSection = rootView.findViewById(R.id.unlockAllSection);
    unlockAllRibbon = rootView.findViewById(R.id.unlockAllRibbon);
    unlockAllBadge = rootView.findViewById(R.id.unlockAllBadge);
    allPriceView = rootView.findViewById(R.id.allPriceView);
    allBuyRow = rootView.findViewById(R.id.allBuyRow);
    unlockAllButton = rootView.findViewById(R.id.unlockAllButton);
    allOwnedView = rootView.findViewById(R.id.allOwnedView);
    closeButtonAll = rootView.findViewById(R.id.closeButtonAll);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller adds getRoot to its own container.
    return bind(inflater.inflate(R.layout.layout_remove_ads_purchase_all, null, false));
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
    // Works on a view that is already inflated and does no inflation itself.
    return new LayoutRemoveAdsPurchaseAllBinding(rootView);
  }
}
