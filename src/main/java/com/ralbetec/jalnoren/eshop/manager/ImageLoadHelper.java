/*
 * Chooses a loading call on the shared ImageLoaderManager by the ending of the path and wraps that
 * choice in convenience methods. Every public method funnels into loadByType. The fallback
 * variants first short-circuit an empty path by setting a local drawable resource directly;
 * otherwise they build an ImageLoadConfig carrying placeholder and error ids.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class ImageLoadHelper {

    public static void loadByType(ImageView imageView, String path, ImageLoadConfig config, ImageLoaderListener listener) {
        // An empty or null path is still handed to the loader as an empty string; loadImage and
        // loadImageWithListener rely on this branch.
        if (TextUtils.isEmpty(path)) {
            ImageLoaderManager.getInstance().loadImage(imageView, "", config,listener);
        } else if (path.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(imageView, path, config,listener);
        } else if (path.endsWith("webp")) {
            ImageLoaderManager.getInstance().loadWebp(imageView, path, config,listener);
        } else {
            ImageLoaderManager.getInstance().loadImage(imageView, path, config,listener);
        }
    }

    public static void loadImage(ImageView imageView, String path) {
        loadByType(imageView, path, null, null);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String path, int placeholderResId, int errorResId) {
        // For an empty path the error drawable is shown and the placeholder is never used.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(errorResId);
            return;
        }
        ImageLoadConfig config = new ImageLoadConfig.Builder()
                .setErrorResId(errorResId)
                .setPlaceHolderResId(placeholderResId)
                .build();

        loadByType(imageView, path, config, null);
    }

    public static void loadImageWithListener(ImageView imageView, String path, ImageLoaderListener listener) {
        loadByType(imageView, path, null, listener);
    }

    public static void loadImageOrResource(ImageView imageView, String path, int resId) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(resId);
            return;
        }
        // One resource serves as both placeholder and error image, so the view shows it while
        // loading and on failure.
        ImageLoadConfig config = new ImageLoadConfig.Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .build();
        loadByType(imageView, path, config, null);
    }

    public static void loadImageWithFallbackAndListener(ImageView imageView, String path, int resId, ImageLoaderListener listener) {
        // Same as loadImageOrResource but passes the listener on; the listener is not called for
        // an empty path, because that branch returns before reaching the loader.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(resId);
            return;
        }
        ImageLoadConfig config = new ImageLoadConfig.Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .build();

        loadByType(imageView, path, config, listener);
    }

}
