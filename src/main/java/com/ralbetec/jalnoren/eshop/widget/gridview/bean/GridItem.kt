/*
 * Pairs a data position with its size in cells, and derives its LayoutData from a packed page grid
 * whose cells hold the index of the item that fills them.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Description:GridItem
 */
class GridItem internal constructor(val index: Int, val item: GridItemSize) {
    var layout: LayoutData? = null
    val itemWidth: Int
        get() = item.width
    val itemHeight: Int
        get() = item.height
    /**
     * layout在Grid中的布局
     */
    fun computeLayout(grid: Array<IntArray>) {
        // The first matching cell in row-major order is the top-left corner. The last match,
        // scanning right and down, sets both spans. So cells x 1..2, y 0..1 in a 3x2 grid give
        // spans 2x2 and no right or bottom gap. If no cell matches, layout stays null.
        for (y in grid.indices) {
            for (x in grid[y].indices) {
                if (grid[y][x] == index) {
                    var maxX = 1
                    var maxY = 1
                    for (i in y until grid.size) {
                        for (j in x until grid[i].size) {
                            if (grid[i][j] == index) {
                                maxY = i - y + 1
                                maxX = j - x + 1
                            }
                        }
                    }
                    val layoutData = LayoutData(x, y).apply {
                        columnSpan = maxX
                        rowSpan = maxY
                        setEdges(
                            x + maxX != grid[y].size,
                            y + maxY != grid.size
                        )
                    }
                    layout = layoutData
                    return
                }
            }
        }
    }
}
