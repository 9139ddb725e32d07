/*
 * Loads an image from a URL or path into an ImageView with Glide. It turns an optional
 * ImageLoadConfig into RequestOptions and reports the outcome to an optional listener. The shorter
 * overloads either pass a null listener or build a config whose placeholder and error image are
 * the same resource.
 */
package com.jalnoren.managers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 用 Glide 把网络或本地图片加载到 ImageView
 */
public class ImageManager {

    public static void loadImage(ImageView imageView, String url, ImageLoadConfig config) {
        loadImage(imageView, url, config, null);
    }

    /**
     * 加载失败时显示 config 的失败图，结果交给 listener
     */
    public static void loadImage(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // A null view ends the call without loading anything or calling the listener.
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (config != null) {
            // A resource id of 0 means none. Placeholder, error image, size and crop are each
            // applied only when set, and a null config loads with Glide's defaults.
            if (config.getPlaceHolderResId() != 0) {
                options = options.placeholder(config.getPlaceHolderResId());
            }
            if (config.getErrorResId() != 0) {
                options = options.error(config.getErrorResId());
            }
            if (config.getSize() != null) {
                // override fixes the decode size in pixels, for example 200 by 100, instead of
                // using the view's measured size.
                options = options.override(config.getSize().width, config.getSize().height);
            }
            // Only CROP_CENTER adds a transformation. Every other crop type loads untransformed.
            if (config.getCropType() == ImageLoadConfig.CROP_CENTER) {
                options = options.centerCrop();
            }
        }
        Glide.with(imageView.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                // Returning false lets Glide go on to show the error drawable in the view.
                // Returning true would leave the target untouched.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // Returning false lets Glide set the drawable into the view as usual after the
                // listener has run.
                return false;
            }
        }).into(imageView);
    }

    /**
     * 加载中和加载失败都显示 resId
     */
    public static void loadImageWithResId(ImageView imageView, String url, int resId) {
        loadImage(imageView, url, new ImageLoadConfig.Builder()
                .setPlaceHolderResId(resId)
                .setErrorResId(resId)
                .build());
    }
}
