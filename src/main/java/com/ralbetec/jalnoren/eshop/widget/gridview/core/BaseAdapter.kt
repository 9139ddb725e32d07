/*
 * Shows data as pages in a RecyclerView, each page a GridLayout of items of different sizes.
 * reloadData runs a background task that wraps each subclass item in a GridItem, packs the items
 * into GridItemGroups with the chosen GridPacker, stores them in pages under keys 0, 1, 2 and so
 * on, then notifies. onBindViewHolder returns the previous page's item holders to per-key
 * ObjectPools, then obtains or creates a holder for each item, binds it and places it by its
 * LayoutData. Each item view's ViewState tag feeds both the pools and click routing.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.annotation.SuppressLint
import android.database.CursorIndexOutOfBoundsException
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItem
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemGroup
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.OnItemActionListener
import com.ralbetec.jalnoren.eshop.widget.gridview.pool.ObjectPool

/**
 * Description:继承的时候需要实现:
 *              getItemKey(position),
 *              createItemViewHolder,
 *              bindItemView,
 *              getDataSize(),
 *              getItem()
 */
abstract class BaseAdapter:RecyclerView.Adapter<BaseAdapter.GridViewHolder>(),View.OnClickListener,View.OnLongClickListener {
    companion object{
        const val TAG="BaseAdapter"
    }
    /**
     * 项目初始配置
     */
    private var config:GridViewConfig?=null

    /**
     * Falls back to a fresh default GridViewConfig whenever none has been applied.
     */
    fun getConfig():GridViewConfig=this.config?: GridViewConfig()

    /**
     * Pixel height of space cells plus the gaps between them; with defaults, 2 cells give 200*2 +
     * 1*20 = 420.
     */
    fun measureHeight(space:Int):Int=getConfig().boxHeight*space+(space-1)*getConfig().spaceWidth

    fun measureWidth(space:Int):Int=getConfig().boxWidth*space+(space-1)*getConfig().spaceWidth

    /**
     * Sizes the view to splitCount cells, but does not reset a packer already chosen by
     * getLayoutStrategy.
     */
    fun applyConfig(config: GridViewConfig,view:View){
        this.config=config
        UIUtils.setViewHeight(view,measureHeight(config.splitCount))
    }

    /**
     * 用来传递中间Data
     */
    private var loadTask: LoadDataTask? = null

    /**
     * 全局点击事件监听
     */
    private var listener:OnItemActionListener?=null

    fun setListener(action:OnItemActionListener){
        this.listener=action
    }

    /**
     * 每一页数据
     */
    private val pages:MutableMap<Int,GridItemGroup> = HashMap()

    fun reloadData(){
        // Cancels a load still in flight and empties pages at once, so the new task's results
        // start again at key 0; the serial executor runs loads one at a time.
        if (loadTask!=null&&!loadTask!!.isCancelled){
            loadTask?.cancel(true)
        }
        pages.clear()
        loadTask=LoadDataTask()
        loadTask!!.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    /**
     * 指定数据是如何布局的，例如此处提供一个横向和一个纵向方向的不用的排列类型，用来适配Grid内容的不同填充顺序
     */
    private var layoutStrategy:GridPacker?=null

    fun getLayoutStrategy():GridPacker{
        // The packer is chosen once from isHorizontal and cached, so later config changes do not
        // switch it; apply the config before the first load.
        if (layoutStrategy==null){
            layoutStrategy= if (getConfig().isHorizontal)
                GridPacker.WidthFirstPacker()
            else GridPacker.HeightFirstPacker()
        }

        return layoutStrategy?: GridPacker.WidthFirstPacker()
    }

    inner class LoadDataTask:AsyncTask<Void,Void,List<GridItemGroup>>(){
        override fun doInBackground(vararg p0: Void?): List<GridItemGroup> {
            val items=mutableListOf<GridItem>()
            getDataSize().let { n ->
                repeat(n){
                    // An item whose lookup throws CursorIndexOutOfBoundsException is dropped, so
                    // the list can skip positions while each GridItem keeps its own data index.
                    try {
                    items.add(GridItem(it,getItem(it)))
                    }catch (cursorIndex:CursorIndexOutOfBoundsException){
                        cursorIndex.printStackTrace()
                    }
                }
            }
            // skipUnfit is set on the cached packer before each packing, so it follows the current
            // isReordering value.
            getLayoutStrategy().skipUnfit = getConfig().isReordering
            return getLayoutStrategy().packIntoGroups(items,getConfig().splitCount)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(items: List<GridItemGroup>) {
            // itemCount is pages.count(), so each group lands at the next free key: with pages
            // empty, three groups get keys 0, 1 and 2. A cancelled task never reaches this
            // callback.
            items.forEach { group ->
                pages[itemCount]=group
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 从子类返回每个存储数据类
     */
    abstract fun getItem(position:Int): GridItemSize

    /**
     * 将页作为数据的集合方式，拿到总的页数
     */
    final override fun getItemCount(): Int =pages.count()

    /**
     * 将所有对象起到单元格的作用，而每个单元格和每个对象一样都是一些固定尺寸的格子，采用大池子(key-value)来收纳属于该格子的ViewHolder
     * 返回指定格子的复制类型
     */
    abstract fun getItemKey(position:Int):String

    class GridViewHolder(itemView: GridLayout):RecyclerView.ViewHolder(itemView){
        fun getGridLayout():GridLayout=itemView as GridLayout
    }
    abstract class ItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    /**
     * Stored as each item view's tag, so its holder can go back to the right pool and a click can
     * find the data index.
     */
    inner class ViewState(val viewType:String,val item:GridItem,val viewHolder:ItemViewHolder)

    /**
     * 存储ViewHolder
     */
    private var viewHolderPools: MutableMap<String, ObjectPool<ItemViewHolder>> = mutableMapOf()

    /**
     * 数据总数
     */
    abstract fun getDataSize(): Int

    /**
     * 创建指定位置的ItemViewHolder
     */
    abstract fun createItemViewHolder(parent: ViewGroup, position: Int): ItemViewHolder

    /**
     * 通过配置的GridViewConfig对网格面板的宽高进行设置
     */
    fun prepareLayout(width: Int, height: Int, layout: GridLayout): GridLayout {
        // Before clearing, every child tagged with a ViewState returns its holder to the pool for
        // its key, so the next bind can reuse it.
        for (i in 0 until layout.childCount) {
            (layout.getChildAt(i).tag as? ViewState)?.let { viewHolderPools[it.viewType]?.release(it.viewHolder) }
        }
        layout.removeAllViews()
        layout.clipChildren = false
        layout.clipToPadding = false
        layout.layoutParams=AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        layout.columnCount=width
        layout.rowCount=height
        layout.useDefaultMargins=false

        UIUtils.setViewWidthAndHeight(layout,measureWidth(width),measureHeight(height))
        return layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        Log.d(TAG,"onCreateViewHolder()")
        /**
         * 这里传递的容器是ViewHolder中的ViewGroup容器，而不是Adapter或RecyclerView传递过来的Parent View容器
         */
        return GridViewHolder(GridLayout(parent.context))
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        Log.d(TAG,"onBindViewHolder($position)")
        val group=pages[position]?: return

        val groupItems=group.items

        // The loop below consumes a copy, which leaves group.items itself intact.
        val items= ArrayList(groupItems)

        group.apply {
            val root=prepareLayout(width,height,holder.getGridLayout())
            while (items.isNotEmpty()){
                // A failure on one item is printed and the loop moves on to the next.
                try {
                    val item=items.first()
                    items.remove(item)
                    /**
                     * 没有layoutData就不管
                     */
                    val layoutData=item.layout?:continue

                    val index=item.index
                    val viewType=getItemKey(index)

                    if (!viewHolderPools.containsKey(viewType)){
                        viewHolderPools[viewType]= ObjectPool()
                    }

                    /**
                     * 尝试从小池子获取key所对应的ViewHolder并复用
                     */
                    var viewHolder:ItemViewHolder?=viewHolderPools[viewType]?.obtain()
                    if (viewHolder==null){
                        viewHolder=createItemViewHolder(holder.getGridLayout(),index)
                    }

                    bindItemView(holder.getGridLayout(),viewHolder,index)

                    val itemView = viewHolder.itemView

                    // Rows come from y and rowSpan, columns from x and columnSpan; hasLeft and
                    // hasBottom add spaceWidth as the right and bottom margins.
                    val layoutParam = GridLayout.LayoutParams(
                        GridLayout.spec(layoutData.y, layoutData.rowSpan),
                        GridLayout.spec(layoutData.x, layoutData.columnSpan)
                    ).apply {
                        setMargins(
                            0,
                            0,
                            if (layoutData.hasLeft) getConfig().spaceWidth else 0,
                            if (layoutData.hasBottom) getConfig().spaceWidth else 0
                        )
                    }

                    itemView.layoutParams=layoutParam
                    // Size in pixels: a 2-cell-wide item with defaults gets 420, and with its 20
                    // right margin it lines up with two 200-wide cells, each followed by a 20 gap.
                    UIUtils.setViewWidthAndHeight(itemView, measureWidth(item.item.width),measureHeight(item.item.height))
                    itemView.tag=ViewState(viewType,item,viewHolder)
                    itemView.setOnClickListener(this@BaseAdapter)
                    itemView.setOnLongClickListener(this@BaseAdapter)

                    // A pooled holder's view may still sit in another page's GridLayout, and
                    // addView fails on a view that already has a parent.
                    if (itemView.parent!=null){
                        (itemView.parent as ViewGroup).removeView(itemView)
                    }

                    root.addView(itemView)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    abstract fun bindItemView(parent:ViewGroup,holder: ItemViewHolder,position:Int)

    override fun onClick(view: View) {
        if (null == listener) return
        // The tag set during binding carries the data index that is reported to the listener.
        val item=view.tag as ViewState
        listener?.onItemClick(item.item.index, view)
    }

    override fun onLongClick(view: View): Boolean {
        // Returns the listener's result, or false when no listener is set, leaving the event
        // unconsumed.
        if (null == listener) return false
        val item=view.tag as ViewState
        return listener?.onItemLongClick(item.item.index,view) ?: false
    }
}
