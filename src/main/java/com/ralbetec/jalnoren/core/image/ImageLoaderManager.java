/*
 * Eager singleton whose three load methods all forward the same arguments to
 * ImageManager.loadImage, so choosing loadGif or loadWebp changes nothing about how an image
 * loads.
 */
package com.ralbetec.jalnoren.core.image;

import android.widget.ImageView;

import com.jalnoren.managers.ImageManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载入口，经 ImageManager（Glide）加载；Glide 按内容识别 gif、webp，动图照常播放
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void loadImage(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        ImageManager.loadImage(imageView, url, config, listener);
    }

    public void loadGif(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // This is the same call as loadImage: no format is passed on, so detection is left to the
        // loader.
        ImageManager.loadImage(imageView, url, config, listener);
    }

    public void loadWebp(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        ImageManager.loadImage(imageView, url, config, listener);
    }
}
