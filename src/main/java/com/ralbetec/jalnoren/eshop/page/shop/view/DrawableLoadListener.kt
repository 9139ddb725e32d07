/*
 * Adapts Glide's drawable request callbacks to two plain lambdas: one for failure, and one that
 * receives the loaded image as a Bitmap. Glide calls one of the two methods for each request
 * outcome.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class DrawableLoadListener(
    private val onFailed: () -> Boolean,
    private val onReady: (Bitmap?) -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        onFailed()
        // Returning true marks the failure as handled, so Glide does not pass the error on to the
        // target. The Boolean from onFailed is ignored.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A BitmapDrawable gives its bitmap, a GifDrawable its first frame, and any other type
        // gives null. Returning false lets Glide still deliver the drawable to the target.
        onReady((resource as? BitmapDrawable)?.bitmap ?: (resource as? GifDrawable)?.firstFrame)
        return false
    }
}
