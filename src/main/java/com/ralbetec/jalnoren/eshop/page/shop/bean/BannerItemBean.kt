package com.ralbetec.jalnoren.eshop.page.shop.bean

import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsImageView

/**
 * A banner picture and its height over its width; 0 while its size is not known yet.
 */
class BannerItemBean(val url: String, val aspectRatio: Double) {

    companion object {
        /**
         * Takes the size GoodsImageView stored for the url when it last loaded it.
         */
        fun fromUrl(url: String): BannerItemBean {
            val size = GoodsImageView.getSize(url)
            val ratio = if (size != null && size.width > 0) size.height.toDouble() / size.width else 0.0
            return BannerItemBean(url, ratio)
        }
    }
}
