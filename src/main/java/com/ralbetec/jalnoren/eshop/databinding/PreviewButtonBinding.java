/*
 * Binds the preview button layout to fields for its AutoRelativeLayout root and three required
 * children. inflate loads the layout, attaches it to a parent only when asked, and passes the root
 * to bind. bind builds the binding only if all three ids are found, and otherwise throws naming
 * the missing one.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * A view binding class for the {@code eshop_preview_button.xml} layout.
 */
public final class PreviewButtonBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final AutoRelativeLayout rlBtnPreview;

  @NonNull
  public final AutoTextView tvPreview;

  public PreviewButtonBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull ImageView ivPreview, @NonNull AutoRelativeLayout rlBtnPreview,
      @NonNull AutoTextView tvPreview) {
    this.rootLayout = rootLayout;
    this.ivPreview = ivPreview;
    this.rlBtnPreview = rlBtnPreview;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, typed as AutoRelativeLayout.
   */
  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PreviewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is what gets returned; parent only supplies layout
    // params. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.eshop_preview_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rl_btn_preview;
      AutoRelativeLayout rlBtnPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnPreview == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      AutoTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // If rootView is not an AutoRelativeLayout, this cast throws ClassCastException.
      return new PreviewButtonBinding((AutoRelativeLayout) rootView, ivPreview, rlBtnPreview,
          tvPreview);
    }
    // For example, if tv_preview is missing, the message ends with package:id/tv_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
