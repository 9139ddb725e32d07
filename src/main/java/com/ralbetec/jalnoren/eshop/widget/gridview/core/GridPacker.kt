/*
 * Packs grid items into groups by filling a 2D occupancy grid in which -1 marks a free cell and
 * any other value is the index of the item covering it. One side of the grid stays at
 * numberOfSegments cells. The other side starts at one cell and grows when an item needs more
 * room: width in WidthFirstPacker, height in HeightFirstPacker. After each growth the grid is
 * cleared and placement restarts from the first item. PlacementChecker does the cell search, and
 * packIntoGroups calls packItems repeatedly, removing each packed item from the caller's list.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.graphics.Point
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItem
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemGroup

/**
 * 网格包装器，负责将多个 GridItem 组装成一个 GridItemGroup。
 */
interface GridPacker {
    
    /**
     * 尝试将单个 GridItem 放置在网格中第一个可用的位置。
     * 
     * @param item 要放置的网格项
     * @param grid 相对坐标系的二维数组
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @return 是否放置成功
     */
    fun tryPlace(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean

    /**
     * 检查网格项是否比当前网格更宽，且网格第 0 列有足够的连续空位。
     * 
     * @param item 要检查的网格项
     * @param grid 相对坐标系的二维数组
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @return 是否需要并可以加宽
     */
    fun checkEdgeFit(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean

    /**
     * 将可用的项组装成一个网格组。
     * 
     * @param items 原始网格项列表
     * @param numberOfSegments 固定方向上的格子数量
     * @return 组装好的 GridItemGroup
     */
    fun packItems(items: List<GridItem>, numberOfSegments: Int): GridItemGroup

    /**
     * 将缓存中所有 GridItems 组装成多个完整的网格组，已组装的项会从缓存中移除。
     * 
     * @param cache 缓存的网格项
     * @param numberOfSegments 固定方向上的格子数量
     * @return 多个网格组
     */
    fun packIntoGroups(cache: MutableList<GridItem>, numberOfSegments: Int): List<GridItemGroup>

    /**
     * 是否跳过不适合的项目
     */
    var skipUnfit: Boolean

    /**
     * 基于宽度优先的网格包装器，扩展宽度来适应更多的网格项。
     */
    class WidthFirstPacker : GridPacker {

        override fun checkEdgeFit(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            return PlacementChecker.isEdgeFree(this, item, grid, maxWidth, maxHeight)
        }

        override fun tryPlace(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            return PlacementChecker.placeInGrid(this, item, grid, maxWidth, maxHeight)
        }

        override var skipUnfit = false

        /**
         * Rows are the fixed segments and columns the growing lineLength, and currentArea counts
         * the free cells. The loop ends when the area reaches zero, when the items run out, or at
         * the first unfit item unless skipUnfit is set. Example with two segments, B (2x2) then A
         * (1x1): B is wider than one column and column 0 is empty, so the grid becomes 2x2 with
         * area 4. B fills it and A is left for the next group.
         */
        override fun packItems(items: List<GridItem>, numberOfSegments: Int): GridItemGroup {
            var operatorIndex = 0
            var currentArea = numberOfSegments
            val groupItems = mutableListOf<GridItem>()
            var lineLength = 1
            var grid = Array(numberOfSegments) { IntArray(lineLength) { -1 } }
            
            var fit = true
            
            while (fit && currentArea > 0 && operatorIndex < items.size) {
                val gridItem = items[operatorIndex]
                val itemArea = gridItem.item.height * gridItem.item.width
                
                // 该项比当前宽度更宽且第 0 列有空位时，需要增加宽度
                val isFitEdge = PlacementChecker.isEdgeFree(this, gridItem, grid, lineLength, numberOfSegments)
                
                // 设置新的宽度，清空已放置的项并从头重新放置
                if (isFitEdge) {
                    // Each widening sets a width strictly larger than the one before, so restarts
                    // are bounded by the widest item. Earlier placements are discarded and redone
                    // in the wider grid.
                    lineLength = gridItem.item.width
                    currentArea = numberOfSegments * lineLength
                    groupItems.clear()
                    grid = Array(numberOfSegments) { IntArray(lineLength) { -1 } }
                    operatorIndex = 0
                    continue
                }
                
                // 检查并放置项目
                if (currentArea >= itemArea && PlacementChecker.placeInGrid(this, gridItem, grid, lineLength, numberOfSegments)) {
                    // placeInGrid has already written the item's index into the grid, so
                    // subtracting its area keeps currentArea equal to the free cell count. The
                    // area test runs first, so an oversized item writes nothing.
                    currentArea -= itemArea
                    groupItems.add(gridItem)
                } else if (!skipUnfit) {
                    // Without skipUnfit the group is always a run of items from the start of the
                    // list. With it, the item is passed over and later, smaller items may fill the
                    // gaps.
                    fit = false
                }
                
                operatorIndex++
            }
            
            // 为所有项目计算布局
            for (item in groupItems) {
                // Runs only after the loop, so each item gets the final grid and not one discarded
                // by a widening restart.
                item.computeLayout(grid)
            }
            
            return GridItemGroup(lineLength, numberOfSegments, groupItems)
        }

        /**
         * remainingCache is the caller's own list, so packed items leave it. If the first
         * remaining item cannot be placed and skipUnfit is off, packItems returns an empty group.
         * The break stops a pass that would otherwise repeat forever, and such items stay in the
         * cache.
         */
        override fun packIntoGroups(cache: MutableList<GridItem>, numberOfSegments: Int): List<GridItemGroup> {
            val groups = mutableListOf<GridItemGroup>()
            var remainingCache = cache
            
            while(remainingCache.isNotEmpty()) {
                val group = packItems(remainingCache, numberOfSegments)
                if (group.items.isEmpty()) break
                
                group.items.forEach { remainingCache.remove(it) }
                groups.add(group)
            }
            return groups
        }
    }

    class HeightFirstPacker : GridPacker {
        override fun checkEdgeFit(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            return PlacementChecker.isEdgeFree(this, item, grid, maxWidth, maxHeight)
        }

        override fun tryPlace(item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            return PlacementChecker.placeInGrid(this, item, grid, maxWidth, maxHeight)
        }

        override var skipUnfit: Boolean = false

        override fun packItems(items: List<GridItem>, numberOfSegments: Int): GridItemGroup {
            var operatorIndex = 0
            var currentArea = numberOfSegments
            val groupItems = mutableListOf<GridItem>()
            var lineLength = 1
            // Here rows are the growing lineLength and columns the fixed segments. For that reason
            // placeInGrid below gets numberOfSegments as maxWidth and lineLength as maxHeight.
            var grid = Array(lineLength) { IntArray(numberOfSegments) { -1 } }
            
            var fit = true
            
            while (fit && currentArea > 0 && operatorIndex < items.size) {
                val gridItem = items[operatorIndex]
                val itemArea = gridItem.item.height * gridItem.item.width
                
                // 需要确保高度足够，增加高度后从头重新放置
                if (lineLength < gridItem.item.height) {
                    // Growth needs no free-space check. Example with three segments and a first
                    // item 1 wide and 2 tall: the rows go from 1 to 2 and the area becomes 6.
                    // After the restart the item takes column 0, rows 0 and 1, leaving 4. An item
                    // wider than the segments never grows the grid and fails in placeInGrid.
                    groupItems.clear()
                    lineLength = gridItem.item.height
                    currentArea = numberOfSegments * lineLength
                    grid = Array(lineLength) { IntArray(numberOfSegments) { -1 } }
                    operatorIndex = 0
                    continue
                }
                
                // 检查是否能放置项目
                if (currentArea >= itemArea && PlacementChecker.placeInGrid(this, gridItem, grid, numberOfSegments, lineLength)) {
                    currentArea -= itemArea
                    groupItems.add(gridItem)
                } else if (!skipUnfit) {
                    fit = false
                }
                
                operatorIndex++
            }
            
            // 为所有项目计算布局
            for (item in groupItems) {
                item.computeLayout(grid)
            }
            
            // Width and height are in swapped order compared with the width-first group.
            return GridItemGroup(numberOfSegments, lineLength, groupItems)
        }

        override fun packIntoGroups(cache: MutableList<GridItem>, numberOfSegments: Int): List<GridItemGroup> {
            val gridGroups = mutableListOf<GridItemGroup>()
            var currentCache = cache
            
            while (currentCache.isNotEmpty()) {
                val group = packItems(currentCache, numberOfSegments)
                if (group.items.isEmpty()) break
                
                group.items.forEach { currentCache.remove(it) }
                gridGroups.add(group)
            }
            return gridGroups
        }
    }

    /**
     * 网格空间检测和放置工具，处理第 0 列空位检测和常规项放置
     */
    object PlacementChecker {
        /**
         * 放置网格项到网格中，并检查是否成功
         */
        fun placeInGrid(packer: GridPacker, item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            // Tries columns left to right and, within each column, rows top to bottom, taking the
            // first window of width by height cells that are all -1. canFitItems gathers the
            // window's cells and is cleared on any taken cell, so it holds cells only after a full
            // fit. Example: in a 2x2 grid with only row 0, column 0 taken, a 1x1 item fails there
            // and lands at column 0, row 1.
            val gridIndex = item.index
            var isFit = true
            val canFitItems = mutableListOf<Point>()
            val width = item.item.width
            val height = item.item.height
            
            if (width > maxWidth || height > maxHeight) return false
            
            if (maxWidth - width >= 0) {
                for (i in 0..maxWidth - width) {
                    if (maxHeight - height >= 0) {
                        for (j in 0..maxHeight - height) {
                            // 检测当前位置是否可以放置项目
                            isFit = true
                            // A zero width or height leaves these loops empty, so the first window
                            // counts as a fit and true is returned with no cell marked.
                            for (k in 0..width - 1)
                                for (l in 0..height - 1)
                                    if (grid[j + l][i + k] == -1 && isFit) {
                                        canFitItems.add(Point(i + k, j + l))
                                    } else {
                                        isFit = false
                                        canFitItems.clear()
                                    }
                            if (isFit || j == maxHeight - height) break
                        }
                    }
                    if (isFit || i == maxWidth - width) break
                }
            }
            
            // 放置项目，如果找到空间
            for (position in canFitItems) {
                // Point.x is the column and Point.y the row, matching grid[row][column].
                grid[position.y][position.x] = gridIndex
            }
            
            return isFit
        }

        /**
         * 检查网格项是否比当前网格更宽，且网格第 0 列有足够的连续空位。
         */
        fun isEdgeFree(packer: GridPacker, item: GridItem, grid: Array<IntArray>, maxWidth: Int, maxHeight: Int): Boolean {
            // Returns true only when the item is wider than maxWidth and some run of height
            // consecutive rows in column 0 is free, scanning down from the top. Other columns are
            // never read, and an item taller than maxHeight gives false. Example with 2 empty
            // rows, 1 column and a 2x2 item: rows 0 to 1 are free, so the result is true.
            var isEdged = false
            val width = item.item.width
            val height = item.item.height
            
            if (maxWidth >= width) return false // 网格已足够宽时无需加宽
            
            if (maxHeight - height >= 0) {
                // 检查第 0 列的空间
                for (i in 0..maxHeight - height) {
                    var isFit = true
                    // 检查第 0 列从第 i 行开始的 height 个格子是否都为空
                    for (j in 0..height - 1) {
                        if (grid[i + j][0] != -1) {
                            isFit = false
                        }
                    }
                    
                    if (isFit) {
                        isEdged = true
                        break
                    }
                    
                    if (i == maxHeight - height) {
                        break
                    }
                }
            }
            
            return isEdged
        }
    }
}
