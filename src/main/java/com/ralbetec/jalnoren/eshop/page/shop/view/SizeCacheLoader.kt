/*
 * Supplies the initial content of GoodsImageView.sizeCache by reading back the JSON map that
 * saveSize persists.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.util.SpUtil

internal object SizeCacheLoader : () -> MutableMap<String, GoodsImageView.ImageSize> {
    override fun invoke(): MutableMap<String, GoodsImageView.ImageSize> {
        val json = SpUtil.getInstance().getString("ESHOP_IMAGE_SIZE_CACHE", "")
        val type = object : TypeToken<Map<String, GoodsImageView.ImageSize>>() {}.type
        // When nothing usable is stored and Gson yields null, an empty mutable map is returned
        // instead.
        return Gson().fromJson<MutableMap<String, GoodsImageView.ImageSize>>(json, type) ?: mutableMapOf()
    }
}
