/*
 * Shows a list of goods records passed in through the launching Intent as a JSON map of name to id
 * list. onCreate builds the views and adapter first, then loads the records. Loading checks the
 * network and parses the extra. It then either shows the empty state or fills the adapter, keeping
 * the loading overlay up for at least 800 ms. The error layout's retry button re-runs the same
 * load.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.TransactionRecordsBinding
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseRecordAdapter
import com.ralbetec.jalnoren.eshop.page.record.adapter.RecordViewHolder
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class TransactionRecordsActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy {
        TransactionRecordsBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initViews. Calling loadRecords before initViews would reach showRecords with it
     * unset.
     */
    lateinit var mAdapter: BaseRecordAdapter<GoodsOrderBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before loadRecords, which needs mAdapter and the listeners set here.
        initViews()
        loadRecords()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Moves the close button right by the left inset, so a notch on that side does not cover
        // it.
        binding.buttonClose.translationX = left.toFloat()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * 初始化视图
     */
    fun initViews() {
        AutoLayoutHelper
            .setPadding(binding.goodsList, 0f, 40f, 0f, 40f)
        // 标题栏背景色
        if (ShopManager.INSTANCE.isInternationalApp()) {
            binding.titleBackground.setBackgroundResource(R.drawable.eshop_shape_title)
        }
        binding.goodsList.layoutManager = LinearLayoutManager(this)
        mAdapter =
            RecordAdapter(R.layout.layout_transaction_records)
        binding.goodsList.adapter = mAdapter
        binding.layoutError.setOnRetryListener {
            loadRecords()
        }

        binding.buttonClose.setOnClickListener {
            finish()
        }
    }

    /**
     * 加载记录
     */
    fun loadRecords() {
        // Without an active network, no parsing happens: a toast appears and the error layout
        // shows its network state, from which retry calls this method again.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetError()
            return
        }

        // Start time of the load, used by showRecords to compute how long the loading overlay
        // stays.
        val currentMillis = System.currentTimeMillis()

        binding.layoutLoading.showLoading()
        binding.layoutError.hideLayout()

        try {
            val json = intent.getStringExtra("json")
            val isFromPc = intent.getBooleanExtra("isFromPc", false)
            val recordList = mutableListOf<GoodsOrderBean>()
            // A missing or blank extra leaves the list empty, which leads to the empty state
            // rather than an error.
            if (!json.isNullOrBlank()) {
                val type = object : TypeToken<Map<String, List<String>>>() {}.type
                val dataMap: Map<String, List<String>> = Gson().fromJson(json, type)
                // Each JSON key becomes a record name and its string array becomes goodsId. For
                // example, {"A":["1","2"]} yields one record with name A and ids 1 and 2.
                for (item in dataMap) {
                    recordList.add(GoodsOrderBean(item.key, item.value))
                }
            }
            if (isFromPc) {
                applyBlueTitle()
            }
            showRecords(recordList, currentMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetError()
        }
    }

    fun applyBlueTitle() {
        try {
            binding.titleBackground.setBackgroundColor(
                Color.parseColor("#27B1F1")
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 显示记录列表
     * @param recordList MutableList<GoodsOrderBean>
     * @param currentMillis Long
     */
    fun showRecords(
        recordList: MutableList<GoodsOrderBean>,
        currentMillis: Long
    ) {
        try {
            if (recordList.isEmpty()) {
                binding.layoutError.showEmpty()
            } else {
                // Only called with a non-empty list. An empty list keeps the adapter's previous
                // items and shows the empty view instead.
                mAdapter.setItems(recordList)
            }
            val endMillis = System.currentTimeMillis()
            //  不足800ms则需要继续显示加载布局
            val mockDelay = 800 - (endMillis - currentMillis)
            binding.layoutLoading.postDelayed(
                {
                    binding.layoutLoading.hideLoading()
                }, mockDelay
            )
        } catch (e: Exception) {
            e.printStackTrace()
            binding.layoutLoading.hideLoading()
            binding.layoutError.showNetError()
        }
    }

    /**
     * 记录适配器
     * @constructor
     */
    class RecordAdapter(layoutId: Int) :
        BaseRecordAdapter<GoodsOrderBean>(layoutId){
        /**
         * Sets the name text, then sizes the row's shadow view to the content box.
         */
        override fun bindItem(
            holder: RecordViewHolder,
            item: GoodsOrderBean
        ) {
            holder.itemView.findViewById<AutoTextView>(R.id.goods_name).text =
                item.name
            //  动态调整背后阴影的高度
            holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).post {
                val sdView = holder.itemView.findViewById<AutoRoundShadowView>(R.id.roundShadowView)
                val params = sdView.layoutParams
                params.height =
                    holder.itemView.findViewById<AutoLinearLayout>(R.id.content_box).height
                sdView.layoutParams = params
            }
        }
    }

}
