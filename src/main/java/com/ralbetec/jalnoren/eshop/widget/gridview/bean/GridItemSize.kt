/*
 * Size of one item counted in grid cells, which the adapter turns into pixels.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Description:每个格子的尺寸
 */
interface GridItemSize{
    val width:Int
    val height:Int
}
