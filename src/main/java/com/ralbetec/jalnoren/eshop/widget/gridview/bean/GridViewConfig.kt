/*
 * Settings for the grid adapter: splitCount sets the panel height in cells, boxWidth and boxHeight
 * size one cell in pixels, spaceWidth sets gaps, isHorizontal picks the packer and isReordering
 * sets its skipUnfit flag.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Description:初始化配置信息
 */
data class GridViewConfig(
    /**
     * 宫格数目，水平静止方向上表示行数，垂直滚动方向上表示列数
     */
    val splitCount: Int=2,

    /**
     * 间距宽度
     */
    val spaceWidth: Int=20,

    /**
     * 宫格宽度
     */
    val boxWidth: Int=200,

    /**
     * 宫格高度
     */
    val boxHeight: Int=200,

    /**
     * 是否是水平滚动的
     */
    val isHorizontal: Boolean=true,

    /**
     * 排列不下的情况下是否排到下一页
     */
    val isReordering: Boolean=false) {
    override fun toString(): String {
        return "GirdViewConfig(splitCount=$splitCount, spaceWidth=$spaceWidth, boxWidth=$boxWidth, boxHeight=$boxHeight, isHorizontal=$isHorizontal, isReordering=$isReordering)"
    }
}
