/*
 * Gives typed access to the eshop_layout_item_video layout: an ExoPlayer PlayerView, a control
 * bar, a loading layout, cover and default images, a play button, three inner relative layouts and
 * a rounded foreground view. inflate builds the tree and hands it to bind, which resolves the ten
 * children one by one in a fixed order and throws on the first missing ID, so a binding returned
 * by bind has all ten set. The binding only holds final references to views of the inflated tree.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ControlBarLayout;
import com.ralbetec.jalnoren.eshop.widget.EshopVideoLoadingLayout;
import com.ralbetec.jalnoren.eshop.widget.VideoRoundRectForegroundView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ControlBarLayout controlBar;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final EshopVideoLoadingLayout loadingLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AutoRelativeLayout coverLayout;

  @NonNull
  public final AutoRelativeLayout playLayout;

  /**
   * Bound from the child with ID root, not from the top view: the lookup in bind skips the view it
   * is given, so contentLayout and rootView are different views.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final VideoRoundRectForegroundView roundView;

  /**
   * Takes the eleven views by position; several share a type, so swapping coverLayout, playLayout
   * and contentLayout, or defaultImage and playButton, compiles but binds the wrong views.
   */
  public VideoItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ControlBarLayout controlBar, @NonNull AutoRoundImageView coverImage,
      @NonNull ImageView defaultImage, @NonNull ImageView playButton,
      @NonNull EshopVideoLoadingLayout loadingLayout, @NonNull PlayerView playerView,
      @NonNull AutoRelativeLayout coverLayout, @NonNull AutoRelativeLayout playLayout,
      @NonNull AutoRelativeLayout contentLayout, @NonNull VideoRoundRectForegroundView roundView) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.coverImage = coverImage;
    this.defaultImage = defaultImage;
    this.playButton = playButton;
    this.loadingLayout = loadingLayout;
    this.playerView = playerView;
    this.coverLayout = coverLayout;
    this.playLayout = playLayout;
    this.contentLayout = contentLayout;
    this.roundView = roundView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the inflated layout; a true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.eshop_layout_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.controlBar;
      ControlBarLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Example of the order rule: if both loading and playView are missing, bind stops here and
      // the error names loading, not playView.
      id = R.id.loading;
      EshopVideoLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rlCover;
      AutoRelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.rlPlay;
      AutoRelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      // Same ID as the inner layout in ImageItemBinding; each lookup searches only below its own
      // root, so the two never collide.
      id = R.id.root;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.roundView;
      VideoRoundRectForegroundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      // The root cast to AutoRelativeLayout throws ClassCastException if bind is given a tree with
      // another root type, after all ten lookups pass.
      return new VideoItemBinding((AutoRelativeLayout) rootView, controlBar, coverImage,
          defaultImage, playButton, loadingLayout, playerView, coverLayout, playLayout,
          contentLayout, roundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
