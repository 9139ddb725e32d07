/*
 * Gives typed access to the eshop_layout_video_control_bar layout: a BBSeekBar, a background
 * image, a play image and a time text under an AutoRelativeLayout root. inflate builds the tree
 * and calls bind, which resolves the four children in a fixed order and throws a
 * NullPointerException naming the first absent ID; otherwise it returns a binding whose fields are
 * all set.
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

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.BBSeekBar;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class VideoControlBarBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final BBSeekBar seekBar;

  @NonNull
  public final ImageView controlBgImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final AutoTextView timeText;

  /**
   * Assigns the views without checking them, so a binding built here directly, rather than through
   * bind, carries whatever the caller supplies.
   */
  public VideoControlBarBinding(@NonNull AutoRelativeLayout rootView, @NonNull BBSeekBar seekBar,
      @NonNull ImageView controlBgImage, @NonNull ImageView playImage,
      @NonNull AutoTextView timeText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.controlBgImage = controlBgImage;
    this.playImage = playImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the explicit addView afterwards means
    // the returned root is the inflated view whether or not it gets attached.
    View root = inflater.inflate(R.layout.eshop_layout_video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bbsb;
      BBSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.iv_control_bg;
      ImageView controlBgImage = ViewBindings.findChildViewById(rootView, id);
      if (controlBgImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new VideoControlBarBinding((AutoRelativeLayout) rootView, seekBar, controlBgImage,
          playImage, timeText);
    }
    // Example: with bbsb and iv_control_bg present but iv_play absent, id is R.id.iv_play when the
    // break lands here, so the message names iv_play in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
