/*
 * Placement of one item within a page grid: its top-left cell, its spans and whether a right or
 * bottom gap follows it. As a data class with only x and y in the constructor, its equality and
 * hashCode ignore spans and edges.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Description:表格布局中每个Item的布局
 */
data class LayoutData(
    val x:Int,//从屏幕左上角看去，该item的x坐标
    val y:Int//从屏幕左上角看去，该item的y坐标
){
    /**
     * 占据的列数
     */
    var columnSpan=0

    /**
     * 占据的行数
     */
    var rowSpan=0

    /**
     * 是否有右间距
     */
    var hasLeft=false

    /**
     * 是否有底间距
     */
    var hasBottom=false

    fun setSpan(width:Int,height:Int){
        columnSpan=width
        rowSpan=height
    }

    fun setEdges(hasLeft:Boolean,hasBottom:Boolean){
        this.hasLeft=hasLeft
        this.hasBottom=hasBottom
    }

    override fun toString(): String {
        return "LayoutData(x=$x, y=$y)"
    }


}
