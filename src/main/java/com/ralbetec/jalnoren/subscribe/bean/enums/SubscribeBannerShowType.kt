/*
 * Maps VIDEO to 2 and YOUTUBE_VIDEO to 3 for raw showType checks.
 */
package com.ralbetec.jalnoren.subscribe.bean.enums

/**
 * 轮播图的展示类型；其他值为图片（可带网页链接）
 */
enum class SubscribeBannerShowType(private val type: Int) {
    VIDEO(2),
    YOUTUBE_VIDEO(3);

    fun getType(): Int = type
}
