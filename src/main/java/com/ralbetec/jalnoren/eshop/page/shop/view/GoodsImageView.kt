/*
 * An ImageView that shows an image from a URL and remembers each image's width and height per URL.
 * load first asks Glide for a disk-cached copy only and shows it. If that misses, it falls back to
 * loadBitmap when cache is set, or to loadDrawable otherwise. loadBitmap fetches a bare Bitmap to
 * read its size, lets the listener decide whether to store it, then hands over to loadDrawable,
 * which displays the image. All three entry points share the isLoading flag and do nothing unless
 * it is false, while the stored sizes live in one map shared by every instance and persisted as
 * JSON.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.android.base.util.SpUtil

/**
 *  描述：加载图片并缓存图片宽高的ImageView
 */
class GoodsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context, attrs, defStyleAttr
) {
    /**
     * Blocks overlapping requests: each entry method returns without doing anything while this is
     * true, and each callback path resets it before the next step starts.
     */
    var isLoading = false

    /**
     * Callbacks for one load. isCache is true only when the image came from the cache-only request
     * in load.
     */
    interface ImageLoadListener {
        fun onStart() {
        }

        fun onError(message: String, isCache: Boolean)

        fun onBitmap(bitmap: Bitmap?, isCache: Boolean)

        /**
         * Returning true asks loadBitmap to persist the measured size; the default stores nothing.
         */
        fun onSize(width: Int, height: Int): Boolean {
            return false
        }
    }

    /**
     * 判断Context是否可用
     */
    fun isActivityAlive(ctx: Context?): Boolean {
        // Null counts as unusable, and an Activity counts only while it is neither destroyed nor
        // finishing. Any other Context, such as an application context, is treated as alive.
        return when (ctx) {
            null -> {
                false
            }

            is Activity -> {
                !ctx.isDestroyed && !ctx.isFinishing
            }

            is FragmentActivity -> {
                !ctx.isDestroyed && !ctx.isFinishing
            }

            else -> {
                true
            }
        }
    }

    fun loadBitmap(
        context: Context,
        url: String,
        listener: ImageLoadListener
    ) {
        // Fetches a Bitmap without drawing it into this view, skipping the memory cache, only to
        // measure it. The image is displayed afterwards through loadDrawable.
        if (isActivityAlive(context) && !isLoading) {
            isLoading = true
            GlideApp.with(context)
                .asBitmap().load(url).skipMemoryCache(true)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                    ): Boolean {
                        // Posting runs the flag reset and the listener call on this view's UI
                        // thread. Returning true keeps Glide from passing the failure to the
                        // submit target.
                        this@GoodsImageView.post {
                            isLoading = false
                            listener.onError(e.toString(), false)
                        }
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        this@GoodsImageView.post {
                            // Reset before loadDrawable, otherwise it would see isLoading and
                            // return without loading.
                            isLoading = false
                            // Example: an 800x600 bitmap calls onSize(800, 600), and only if the
                            // listener returns true is ImageSize(800, 600) stored under url for
                            // later cache-enabled loads.
                            if (listener.onSize(
                                    resource.getWidth(), resource.getHeight()
                                )
                            ) {
                                saveSize(url, ImageSize(resource.getWidth(), resource.getHeight()))
                            }
                            if (target != null && isActivityAlive(context)) {
                                // Releases the measuring request's bitmap before the displaying
                                // request starts.
                                GlideApp.with(context).clear(target)
                            }
                            loadDrawable(context, url, listener)
                        }
                        // True stops Glide from also delivering the bitmap to the submit target.
                        return true
                    }
                })
                .submit()
        }
    }

    fun load(
        context: Context,
        url: String,
        cache: Boolean,
        listener: ImageLoadListener
    ) {
        if (isActivityAlive(context) && !isLoading) {
            isLoading = true

            if (cache) {
                // With cache set, a size saved earlier is reported at once, before any image data
                // arrives. The listener's return value is ignored here.
                getSize(url)?.also {
                    listener.onSize(it.width, it.height)
                }
            }

            // 缓存中没有图片时，改为从网络加载
            val onFailed = {
                isLoading = false
                listener.onStart()
                this@GoodsImageView.post {
                    // isLoading was reset just above, so the posted follow-up is not blocked by
                    // the guard. The cache flag decides whether the size is measured first through
                    // loadBitmap.
                    if (cache) {
                        loadBitmap(context, url, listener)
                    } else {
                        loadDrawable(context, url, listener)
                    }
                }
            }

            // A cache hit ends the sequence here: the image is already in this view and is
            // reported with isCache true.
            val onReady: (Bitmap?) -> Unit = {
                isLoading = false
                listener.onBitmap(it, true)
            }
            // Only URLs ending exactly in .gif use the GIF decoder, so a GIF URL with a query
            // string takes the generic path.
            if (url.endsWith(".gif")) {
                GlideApp.with(context)
                    .asGif().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .onlyRetrieveFromCache(true).fitCenter()
                    .listener(GifLoadListener(onFailed, onReady))
                    .into(this)
            } else {
                // onlyRetrieveFromCache makes Glide fail instead of going to the network when
                // nothing is cached, which routes control to onFailed.
                GlideApp.with(context)
                    .load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .onlyRetrieveFromCache(true)
                    .fitCenter()
                    .listener(DrawableLoadListener(onFailed, onReady))
                    .into(this)
            }
        }
    }

    fun loadDrawable(
        context: Context,
        url: String,
        listener: ImageLoadListener
    ) {
        if (isActivityAlive(context) && !isLoading) {
            isLoading = true
            // Cancels whatever request is attached to this view, such as the earlier cache-only
            // attempt, before starting a new one.
            GlideApp.with(context).clear(this)
            if (url.endsWith(".gif")) {
                GlideApp.with(context)
                    .asGif().load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .fitCenter()
                    .listener(object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean
                        ): Boolean {
                            isLoading = false
                            listener.onError(e.toString(), false)
                            // False lets Glide still apply its own error handling to the view
                            // after the listener is told.
                            return false
                        }

                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any?,
                            target: Target<GifDrawable>,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            isLoading = false
                            listener.onBitmap(resource.firstFrame, false)
                            return false
                        }
                    })
                    .into(this)
            } else {
                GlideApp.with(context)
                    .load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                        ): Boolean {
                            isLoading = false
                            listener.onError(e.toString(), false)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            isLoading = false
                            // Glide's default load can decode an animated file into a GifDrawable
                            // even without a .gif suffix, so its first frame is used; any other
                            // drawable type yields null.
                            listener.onBitmap(
                                (resource as? BitmapDrawable)?.bitmap ?: (resource as? GifDrawable)?.firstFrame,
                                false
                            )
                            return false
                        }
                    })
                    .into(this)
            }
        }
    }

    /**
     * Pixel width and height of a loaded bitmap, stored per URL in sizeCache and serialised by
     * Gson.
     */
    data class ImageSize(val width: Int, val height: Int) {
        override fun toString(): String {
            return "ImageSizeCache(width=$width, height=$height)"
        }
    }

    companion object {
        /**
         * Built on first access by SizeCacheLoader from the stored JSON. It is one map for every
         * instance, and saveSize mutates it.
         */
        val sizeCache by lazy(SizeCacheLoader)

        fun getSize(url: String) = sizeCache[url]

        fun saveSize(url: String, size: ImageSize) {
            sizeCache[url] = size
            // Each save rewrites the whole map as JSON under the key SizeCacheLoader reads, so the
            // stored text grows with every distinct URL and nothing is evicted.
            SpUtil.getInstance().putString("ESHOP_IMAGE_SIZE_CACHE", Gson().toJson(sizeCache))
        }
    }
}
