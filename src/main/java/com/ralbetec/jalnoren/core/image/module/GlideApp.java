package com.ralbetec.jalnoren.core.image.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry to Glide's request API (Glide's annotation processor would generate it from an
 * AppGlideModule; this module adds no options of its own).
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
