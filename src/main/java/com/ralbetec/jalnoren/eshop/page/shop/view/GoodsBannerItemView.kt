package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.databinding.GoodsBannerItemBinding
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * One page of the banner: the goods' banner picture, over a placeholder until it has loaded.
 */
class GoodsBannerItemView(context: Context, data: GoodsData) : AutoFrameLayout(context) {

    private val binding = GoodsBannerItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.goodsPlaceholder.setImageResource(
            if (ShopManager.INSTANCE.isInternationalApp) R.drawable.eshop_overseas_placeholder
            else R.drawable.eshop_inland_placeholder
        )
        val url = data.goodsDetail?.img ?: ""
        if (url.isNotEmpty()) {
            binding.goodsImage.load(context, url, true, object : GoodsImageView.ImageLoadListener {
                override fun onError(message: String, isCache: Boolean) {
                }

                override fun onBitmap(bitmap: Bitmap?, isCache: Boolean) {
                    HandlerUtil.runOnUiThread { binding.goodsPlaceholderBox.visibility = View.GONE }
                }

                // The size is kept, so the banner's height can follow the picture next time.
                override fun onSize(width: Int, height: Int) = true
            })
        }
    }
}
