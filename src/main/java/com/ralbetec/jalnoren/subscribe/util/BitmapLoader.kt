/*
 * Decodes a Bitmap from a drawable name, an asset URL or a file path. The file path is resolved
 * against the given context, and the other two sources use the application context.
 */
package com.ralbetec.jalnoren.subscribe.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralbetec.jalnoren.base.AppContextHolder
import java.io.File
import java.io.IOException

/**
 * 按 PathType 的三种路径读取图片；读不到时为 null
 */
object BitmapLoader {
    /** drawable 资源名 */
    fun loadResourceBitmap(name: String): Bitmap? {
        val context = AppContextHolder.getContext()
        // getIdentifier returns 0 for an unknown name, and that case is checked before decoding.
        // For example, a name with no matching drawable gives null.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else BitmapFactory.decodeResource(context.resources, id)
    }

    /** file:///android_asset/ 开头的路径 */
    fun loadAssetBitmap(path: String): Bitmap? = try {
        // Strips the URL prefix to get the asset-relative path, and use() closes the stream after
        // decoding. A missing asset throws IOException, which becomes null.
        AppContextHolder.getContext().assets.open(path.removePrefix(PathType.ASSET_PREFIX)).use {
            BitmapFactory.decodeStream(it)
        }
    } catch (e: IOException) {
        null
    }

    /** 绝对路径，或 context 的 files 目录下的相对路径 */
    fun loadBitmapFromContext(context: Context, path: String): Bitmap? =
        BitmapFactory.decodeFile(if (path.startsWith("/")) path else File(context.filesDir, path).path)
}
