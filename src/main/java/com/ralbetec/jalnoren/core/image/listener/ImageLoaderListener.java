/*
 * Callback pair reporting only whether an image load succeeded or failed, with no details passed.
 */
package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载结果
 */
public interface ImageLoaderListener {

    void onSuccess();

    void onError();
}
