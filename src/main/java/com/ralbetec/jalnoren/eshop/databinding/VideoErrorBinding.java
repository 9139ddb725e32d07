/*
 * Binds the eshop_layout_video_error layout: an AutoRoundShadowView with ID btn_error, an SVGA
 * image view and two tip texts under an AutoRelativeLayout root. inflate creates the tree and
 * passes it to bind, which checks the four children in order and reports the first missing one by
 * name; the result is a holder of final view references with no other state.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoErrorBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundShadowView errorButton;

  @NonNull
  public final SVGAImageView errorImage;

  @NonNull
  public final AutoTextView tipText1;

  @NonNull
  public final AutoTextView tipText2;

  /**
   * Fields are set in the same order bind finds them; no null checks happen here.
   */
  public VideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundShadowView errorButton, @NonNull SVGAImageView errorImage,
      @NonNull AutoTextView tipText1, @NonNull AutoTextView tipText2) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorImage = errorImage;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; attachment, when asked for, is the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.eshop_layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_error;
      AutoRoundShadowView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.iv_error;
      // findChildViewById is generic, so the cast to SVGAImageView happens at this assignment; a
      // view of another type with ID iv_error fails here with ClassCastException.
      SVGAImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      AutoTextView tipText1 = ViewBindings.findChildViewById(rootView, id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AutoTextView tipText2 = ViewBindings.findChildViewById(rootView, id);
      if (tipText2 == null) {
        break missingId;
      }

      return new VideoErrorBinding((AutoRelativeLayout) rootView, errorButton, errorImage, tipText1,
          tipText2);
    }
    // Only reached via a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
