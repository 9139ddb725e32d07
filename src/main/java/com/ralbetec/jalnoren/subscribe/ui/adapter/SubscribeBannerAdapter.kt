/*
 * Binds subscription banners in a list that appears endless. getItemCount reports Int.MAX_VALUE,
 * and getRealPosition folds each position back into the real data range before getItemViewType,
 * getItem and onBindViewHolder use it. Frame drawable, item widths and frame paddings are read
 * from DefaultResources once, in init. In convert they decide whether each item gets the
 * nine-patch frame or a rounded, stroked shape, with the height taken from the banner's aspect
 * ratio. The adapter is its own click listener and opens a banner's video or web URL through
 * SubscribeBusinessHelper when the network is up.
 */
package com.ralbetec.jalnoren.subscribe.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.helper.DefaultResources
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.ui.widget.NinePatchView
import com.ralbetec.jalnoren.subscribe.util.ClickGuard
import com.ralbetec.jalnoren.utils.NetUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper.AutoLayoutScaler
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 此套订阅banner支持位及图/位视频/位网页
 * (1)位图：后台给一个image url，后端就让放一个显示image url图片的按钮；
 * (2)位视频：后台给一个image url 跟 一个 video url，后端就让放一个显示image url图片的按钮，
 *      同时在图片右下角放一个播放图标，点击image后跳转的webview显示video url的视频；
 * (3)位网页：后台给一个image url 跟 一个 web url，后端就让放一个显示image url图片的按钮，
 *      点击image后跳转webview 显示web url网页。
 */
class SubscribeBannerAdapter(data: List<SubscribeBannerBean>) :
    BaseQuickAdapter<SubscribeBannerBean, BaseViewHolder>(
        R.layout.subs_layout_item_banner,
        data
    ), BaseQuickAdapter.OnItemClickListener {

    /**
     * Loaded only when DefaultResources gives a positive resource id, and its presence sets
     * hasFrame, which picks the sizing and styling path in convert.
     */
    private var frameDrawable: Drawable? = null
    private var itemWidth = 0f
    private var framedItemWidth = 0f
    private var framePaddingHorizontal = 0f
    private var framePaddingVertical = 0f
    private var defaultDrawable: Drawable? = null
    private var hasFrame = false

    init {
        setEnableLoadMore(false)
        setLoadMoreView(null)
        // Clicks come back to onItemClick below with the raw position, which getItem folds into
        // the data range.
        onItemClickListener = this
        val frameResId = DefaultResources.instance.frameResId
        if (frameResId > 0) {
            frameDrawable =
                ContextCompat.getDrawable(AppContextHolder.getContext(), frameResId)
        }
        // These values are copied once, so later changes in DefaultResources do not reach an
        // adapter that already exists.
        itemWidth = DefaultResources.instance.itemWidth
        framedItemWidth = DefaultResources.instance.framedItemWidth
        framePaddingVertical = DefaultResources.instance.framePaddingVertical
        framePaddingHorizontal = DefaultResources.instance.framePaddingHorizontal
        defaultDrawable = ContextCompat.getDrawable(
            AppContextHolder.getContext().applicationContext,
            R.drawable.subs_ic_banner_default_google
        )
        hasFrame = frameDrawable != null
    }

    private fun getRealPosition(position: Int): Int {
        val dataCount: Int = getData().size
        // Positions past the data size wrap by modulo, so with 3 banners position 7 maps to 1;
        // smaller positions, and any position when the list is empty, are returned unchanged.
        return if (position >= dataCount && dataCount != 0) position % dataCount else position
    }

    /**
     * 按比例缩放
     */
    private fun scaleByAspectRatio(bean: SubscribeBannerBean, size: Float): Float {
        // Height follows the banner's height/width ratio, so size 600 with a 900x300 banner gives
        // 200; a missing or zero dimension falls back to half the size, which is 300.
        return if (bean.height != null && bean.height != 0 && bean.width != null && bean.width != 0) {
            size * (bean.height ?: 1) / (bean.width ?: 1)
        } else {
            size / 2
        }
    }

    override fun convert(helper: BaseViewHolder, item: SubscribeBannerBean) {
        // With a frame the framed width is the base for both width and height, otherwise the plain
        // item width is.
        val width = if (hasFrame) framedItemWidth else itemWidth
        val height = scaleByAspectRatio(item, if (hasFrame) framedItemWidth else itemWidth)
        val itemView: View = helper.itemView
        val ivFrame: NinePatchView = helper.getView(R.id.iv_frame)
        val rl: AutoRelativeLayout = helper.getView(R.id.rl_banner)
        val iv: AutoRoundImageView = helper.getView(R.id.iv)
        val ivDefault: AutoRoundImageView = helper.getView(R.id.iv_default)
        val ivVideo: ImageView = helper.getView(R.id.iv_video)
        itemView.apply {
            // The frame view is larger than the banner by the padding on each side, so width 600
            // with horizontal padding 20 gives 640.
            if (hasFrame) {
                // 设置图框
                AutoLayoutScaler.setSize(
                    ivFrame,
                    width + framePaddingHorizontal * 2,
                    height + framePaddingVertical * 2
                )
                frameDrawable?.apply {
                    ivFrame.visibility = View.VISIBLE
                    ivFrame.setStretchImg(this)
                }
                // Padding and corner radii are zeroed so that the frame drawable alone forms the
                // border.
                rl.setPadding(0, 0, 0, 0)
                AutoLayoutScaler.setRoundEdges(
                    rl,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f
                )
            } else {
                // Without a frame the container gets a dark fill, a white stroke and radius 40,
                // and the image below is rounded by the scaled 40 to match.
                ShapeBuilder.create()
                    .solidColor(R.color.subs_black3)
                    .stroke(6F, R.color.common_white80)
                    .radius(40F)
                    .applyTo(rl)
            }
            // 设置banner（网络图）
            iv.setRound(if (hasFrame) 0f else AutoLayoutScaler.scale(40f))
            AutoLayoutScaler.setSize(iv, width, height)
            // The image source is imageUrl first, then defaultImage through Glide; with neither,
            // the view is made INVISIBLE so it still keeps its size.
            if (item.imageUrl != null) {
                iv.visibility = View.VISIBLE
                SubscribeBusinessHelper.loadImage(iv, item.imageUrl)
            } else {
                if (item.defaultImage != null) {
                    iv.visibility = View.VISIBLE
                    Glide.with(AppContextHolder.getAppContext()).load(item.defaultImage)
                        .into(iv)
                } else {
                    iv.visibility = View.INVISIBLE
                }
            }

            // 设置默认banner
            val ivDefaultWidth = width / 2f
            // The placeholder is half the banner width and keeps the drawable's own aspect, so
            // width 600 with a 200x100 drawable gives 300x150; without the drawable the ratio is
            // 1.
            val ivDefaultHeight =
                ivDefaultWidth * (defaultDrawable?.intrinsicHeight ?: 1) / (defaultDrawable?.intrinsicWidth
                    ?: 1)
            AutoLayoutScaler.setSize(ivDefault, ivDefaultWidth, ivDefaultHeight)
            // The play icon shows only for video banners.
            ivVideo.visibility = if (item.isVideoType) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reporting Int.MAX_VALUE lets the list scroll on without end, while the real items come
     * through getRealPosition.
     */
    override fun getItemCount(): Int {
        // 无限轮播
        return Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(getRealPosition(position))
    }

    override fun getItem(position: Int): SubscribeBannerBean? {
        return super.getItem(getRealPosition(position))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Rapid repeat taps are dropped before any item lookup.
        if (ClickGuard.isFastClick()) {
            return
        }

        val item: SubscribeBannerBean? = getItem(position)
        if (item != null) {
            // Video banners open videoUrl and image banners open webUrl, both through
            // openVideoWebView; a null URL or any other banner type does nothing.
            if (item.isVideoType) {
                item.videoUrl?.apply {
                    // Without network a no-net sound plays, and return@apply leaves only this
                    // block, so nothing opens.
                    if (!NetUtil.isNetActive()) {
                        SubscribeSoundHelper.playNoNet()
                        return@apply
                    }
                    SubscribeBusinessHelper.openVideoWebView(
                        this
                    )
                }
            } else if (item.isImageType) {
                item.webUrl?.apply {
                    if (!NetUtil.isNetActive()) {
                        SubscribeSoundHelper.playNoNet()
                        return@apply
                    }
                    SubscribeBusinessHelper.openVideoWebView(
                        this
                    )
                }
            }
        }
    }

    /**
     * Binding is done here with the folded position, so convert gets the real item for any raw
     * position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        val item: SubscribeBannerBean = mData[getRealPosition(positions)]
        convert(holder, item)
    }

}
