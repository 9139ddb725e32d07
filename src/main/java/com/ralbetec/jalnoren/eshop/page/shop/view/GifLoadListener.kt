/*
 * Adapts Glide's GIF request callbacks to the same two lambdas, reducing the animation to its
 * first frame before handing it on.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GifLoadListener(
    private val onFailed: () -> Boolean,
    private val onReady: (Bitmap?) -> Unit
) : RequestListener<GifDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailed()
        // True consumes the failure, so the target's own error handling is skipped. The result of
        // onFailed is discarded.
        return true
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any?,
        target: Target<GifDrawable>,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        onReady(resource.firstFrame)
        // False lets Glide still deliver the GifDrawable to the target after the first frame is
        // reported.
        return false
    }
}
