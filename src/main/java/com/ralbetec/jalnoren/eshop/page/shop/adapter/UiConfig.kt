/*
 * Derives item, spacing and banner sizes for a row of four items from the screen size, and is
 * marked deprecated. A screen counts as wide when its width-to-height ratio exceeds a fixed
 * threshold. Wide screens narrow the group width by 100 scaled units, and every other size is a
 * fixed fraction of that width.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import com.superdo.magina.autolayout.AutoLayoutUtil

@Deprecated( "过期的类")
data class UiConfig(
    val screenWidth: Int,
    val screenHeight: Int,
    var itemWidth: Int = 0,
    var itemHeight: Int = 0,
    var itemSpace: Int = 0,
    var bannerHeight: Int = 0,
    var groupWidth: Int = 0,
    var isWidescreen: Boolean = false) {

    init {
        // If either dimension is zero, all derived fields keep their constructor values.
        if (screenHeight == 0 || screenWidth == 0) {
        } else {
            // Float division: 2340/1080 gives about 2.17, so that screen counts as wide;
            // 1920/1080 gives about 1.78.
            isWidescreen = screenWidth.toFloat() / screenHeight > 1.962963f
            groupWidth = if(isWidescreen){
                (screenWidth - 100 * AutoLayoutUtil.getWidthScale()).toInt()
            }else{
                screenWidth
            }
            // For groupWidth 1080, itemWidth is 239, itemHeight 219, itemSpace 22 and bannerHeight
            // 202, each truncated toward zero.
            itemWidth = (groupWidth * 0.22135417f).toInt()
            itemHeight = (groupWidth * 0.20364584f).toInt()
            itemSpace = (groupWidth * 0.020833334f).toInt()
            bannerHeight = (groupWidth * 0.1875f).toInt()
        }
    }

    fun computeTotalSpace(): Int{
        // Four items with three gaps between them, so groupWidth 1080 gives 239 * 4 + 22 * 3 =
        // 1022.
        return itemWidth * 4 + itemSpace * 3
    }

}
