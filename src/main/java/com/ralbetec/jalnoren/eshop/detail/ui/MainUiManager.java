/*
 * Drives the product detail screen: it styles the page from remote config, lays out the media list
 * and feeds it the product's video and pictures, and routes clicks to preview, full-screen video
 * or page close. The constructor must run initLayout before initDetailUi and before bindProduct,
 * because initLayout creates the adapter and scroll listener the others use without null checks.
 * bindProduct builds the list once per release cycle, then a delayed attachVideoView lets the
 * scroll listener start the visible video. videoPaused, videoItemView and itemsLoaded are shared
 * between binding, pausing and release.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopExtendConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：商品详情页UI管理
 */
public class MainUiManager {
    public static final String TAG = "EshopMainUiManager";
    public final ShopCallback callback;
    /**
     * Set in setupRecyclerView; tracks which video item is in view and plays it.
     */
    public com.ralbetec.jalnoren.eshop.detail.manger.VideoScrollListener scrollListener;
    public String productId;
    public String productName;
    public int goodsType;
    public String productKey;
    /**
     * Set by pauseVideo and release so that the delayed attachVideoView pauses the video it
     * attaches instead of leaving it playing.
     */
    public boolean videoPaused;
    public DetailItemAdapter adapter;
    public VideoItemView videoItemView;
    public View.OnClickListener previewClickListener;
    public boolean previewEnabled = false;
    /**
     * Guards the list build in bindProduct; only release clears it, so a second bind of the same
     * screen keeps the existing items.
     */
    public boolean itemsLoaded;
    public DetailActivityBinding binding;
    public CommonConfigBean.DetailConfigBean detailConfig;
    public CommonConfigBean config;
    public ProductDetailBean productDetail;

    public MainUiManager(DetailActivityBinding detailViewBinding, Context context) {
        this.binding = detailViewBinding;
        this.config = RemoteConfigCache.getInstance().getCommonConfig();
        this.detailConfig = RemoteConfigCache.getInstance().getCommonConfig().getGoodsDetailConfig();
        this.callback = ShopManager.INSTANCE.getCallback();
        initLayout();
        initDetailUi();
    }

    /**
     * Clicking the full-screen container moves the video back into its list item; fast repeat
     * clicks are ignored.
     */
    private void onVideoClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopAioManager.recordBtnClick(productKey, "视频");
        restorePlayView2();
    }

    /**
     * Hands playback to whichever video item the scroll listener sees, then re-pauses it if the
     * screen was paused in the meantime; errors are swallowed.
     */
    private void attachVideoView() {
        try {
            if (scrollListener != null) {
                scrollListener.updateAndPlay(binding.rv);
                videoItemView = scrollListener.getCurrentVideoView();
            }
            if (videoPaused && videoItemView != null) {
                videoItemView.pauseWithRecord(false);
            }
        } catch (Exception e) {

        }
    }

    private void onItemClick(int position, BaseItemView itemView, EshopDetailItemBean itemBean) {
        // Position 0 with the preview on means the preview button: it opens the first module's
        // preview with the price and subscribe flag, then closes this page; with no module ID
        // nothing happens.
        if (position == 0 && previewEnabled) {
            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (callback != null) {
                Boolean showSubscribe = RemoteConfigCache.getInstance().getCommonConfig().getGoodsDetailConfig().getPreviewShowSubscribe();
                if (productDetail.getModuleIDList() != null && !productDetail.getModuleIDList().isEmpty()) {
                    recordPreviewClick();
                    callback.openProductPreview(productDetail.getModuleIDList().get(0), productDetail.getPrice(), showSubscribe);
                    closePage();
                }
            }
        } else {
            // Other clicks only matter for video items, which go full screen.
            if (itemView instanceof VideoItemView) {
                playVideo((VideoItemView) itemView);
            }
        }
    }

    /**
     * Reached from the close button, so setPreviewClickListener has to be called before that
     * button can be clicked.
     */
    private void onPreviewButtonClick(View view) {
        previewClickListener.onClick(view);
    }

    public void setPreviewClickListener(View.OnClickListener listener) {
        previewClickListener = listener;
    }

    public final void closePage() {
        SharjahEventManager.get().recordHomeItemClickFeedback(new SharjahEvent(null, null, null, null, "关闭页面", null, null, null
                , null, null, null, null, null));
        EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面");
        // Finishes whichever activity is on top, not one held by this class.
        AppContextHolder.getTopActivity().finish();
    }

    public void bindProduct(ProductDetailBean productDetailBean, int goodType) {
        if (productDetailBean == null) {
            return;
        }

        this.productDetail = productDetailBean;
        goodsType = goodType;
        // Decided before the items are built so the adapter knows whether item 0 gets a preview
        // button.
        previewEnabled = canShowPreview(String.valueOf(productDetailBean.getGoodsID()), goodsType, this.productDetail);

        videoPaused = false;
        productId = String.valueOf(productDetailBean.getGoodsID());
        productName = productDetailBean.getGoodsName();
        productKey = productName + "/" + productId;

        // Items are built only on the first bind after construction or release; later binds just
        // refresh the preview state.
        if (!itemsLoaded) {
            itemsLoaded = true;
            List<EshopDetailItemBean> detailItems = new ArrayList<>(1);
            // The introduction video, when present and memory is not limited, is added first as
            // type 1, so it takes position 0 where the preview button sits.
            if (!TextUtils.isEmpty(productDetailBean.getIntroduceUrl())) {
                if (!callback.needLimitMemoryUsage()) {
                    detailItems.add(new EshopDetailItemBean(
                            productDetailBean.getIntroduceCoverUrl(),
                            productDetailBean.getIntroduceUrl(),
                            1,
                            String.valueOf(productDetailBean.getGoodsID())
                    ));
                }
            }
            if (!TextUtils.isEmpty(productDetailBean.getIntroducePicList())) {
                // The picture list is one string split on "$": "a.jpg$b.jpg" gives two image items
                // of type 0 after any video.
                String[] imgPathArray = productDetailBean.getIntroducePicList().split("\\$");
                for (String imgUrl : imgPathArray) {
                    detailItems.add(new EshopDetailItemBean(imgUrl, "", 0, String.valueOf(productDetailBean.getGoodsID())));
                }
            }
            adapter.setShowPreview(previewEnabled);
            adapter.setItems(detailItems);
        }
        // Item 0 is redrawn on every bind so the preview button follows the latest previewEnabled
        // even when the list was not rebuilt.
        refreshPreview(previewEnabled);
        // The one-second delay leaves time for the list to lay out its items before the scroll
        // listener looks for a visible video.
        HandlerUtil.postTaskDelay(this::attachVideoView, 1000);
    }

    public final void playVideo(VideoItemView videoItemView) {
        try {
            EshopAioManager.recordBtnClick(productKey, "视频");
            String[] clickNames = {"视频"};
            HashMap<String, String> params = new HashMap<>(3);
            params.put("productId", productId);
            params.put("productName", productName);
            SharjahEventManager.get().recordDetailClick(clickNames, params);
            this.videoItemView = videoItemView;
            // Keeping the view lets pauseVideo, release and restorePlayView2 act on the one that
            // went full screen.
            videoItemView.switchToFullScreen(binding.rlFullScreenView);
        } catch (Exception e) {

        }
    }


    public void refreshPreview(Boolean showPreview) {
        if (adapter != null) {
            adapter.setShowPreview(showPreview);
            adapter.notifyItemChanged(0);
        }
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void pauseVideo(boolean changeConfig) {
        videoPaused = true;
        if (videoItemView != null) {
            videoItemView.pauseWithRecord(changeConfig);
        }
    }

    public void applyLayoutPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        try {
            // Only paddingRight is applied, as the close button's right spacing.
            AutoLayoutHelper.setSpacing(binding.ivClose, 0.0f, 0.0f, 0.0f, 0.0f, paddingRight, 0.0f);
        } catch (Exception e) {

        }
    }


    /**
     * 描述：初始化详情UI配置
     */
    public final void initDetailUi() {

        detailConfig = RemoteConfigCache.getInstance().getCommonConfig().getGoodsDetailConfig();

        // A missing detail config falls back to an empty bean, and the colour helpers then supply
        // the hard-coded defaults.
        if (detailConfig == null) {
            detailConfig = new CommonConfigBean.DetailConfigBean();
        }

        try {
            //背景图片或者颜色
            UIUtils.INSTANCE.setDetailImageBackground(detailConfig.getLeftBgImg(), detailConfig.getLeftBbgColor(), binding.ivBg);
            // ColorUtils.getColor is given a default, such as "#EDF8FC" for the right background,
            // for when the config gives none.
            String rightColor = ColorUtils.getColor(detailConfig.getRightBgColor(), "#EDF8FC");
            String shadowColor = ColorUtils.getColor(detailConfig.getShadowColor(), "#14000000");
            String spanColor = ColorUtils.getColor(detailConfig.getSpanColor(), "#FFFFFFFF");
            binding.rlLeft.setBackgroundColor(Color.parseColor(rightColor));
            binding.viewShadow.setBackgroundColor(Color.parseColor(shadowColor));
            binding.viewSpan.setBackgroundColor(Color.parseColor(spanColor));

            //关闭按钮
            ImageLoadHelper.loadImageOrResource(binding.ivClose, config.getCloseBtnImg(), R.drawable.eshop_detail_ic_close);
        } catch (Exception e) {
            EshopLogUtil.test("初始化UI配置");
        }
    }

    /**
     * 描述：初始化view
     */
    public final void initLayout() {
        // Resizes the sidebar only when the size manager asks for it; the list width below is
        // derived from the same sidebar width.
        if (ItemSizeManager.getInstance().isNeedResetUi()) {
            AutoLayoutHelper.setSize(binding.rlLeft, ItemSizeManager.getInstance().getSidebarWidth(), 0);
        }
        setupRecyclerView();
    }

    /**
     * 描述：释放视频播放并重置状态
     */
    public void release() {
        // Leaves the screen ready for a fresh bind: paused, items to be rebuilt, no current video
        // view in this class or in the scroll listener.
        videoPaused = true;
        itemsLoaded = false;
        if (videoItemView != null) {
            videoItemView.releasePlayer();
            videoItemView = null;
        }
        if (scrollListener != null) {
            scrollListener.clearCurrentVideoView();
        }
    }

    /**
     * 描述：清除暂停状态
     */
    public void clearVideoPaused() {
        videoPaused = false;
    }

    /**
     * 描述：绑定按键监听
     */
    public void bindListeners() {
        binding.rlFullScreenView.setOnClickListener(this::onVideoClick);
        binding.ivClose.setOnClickListener(this::onPreviewButtonClick);

    }

    public final void recordPreviewClick() {
        String goodsState = "";
        // Maps goodsType 2, 3 and 6 to event labels; any other type is recorded with an empty
        // state.
        switch (goodsType) {
            case 2:
                goodsState = "VIP购买";
                break;
            case 3:
                goodsState = "内购购买";
                break;
            case 6:
                goodsState = "直接试玩";
                break;
        }
        HashMap<String, String> params = new HashMap<>(2);
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("goodState", goodsState);
        SharjahEventManager.get().recordDetailClick(new String[]{"预览按钮"}, params);
    }

    /**
     * 描述：恢复播放画面
     */
    public final void restorePlayView2() {
        Log.d(TAG, "restorePlayView() called");
        if (videoItemView != null) {
            Log.d(TAG, "restorePlayView() videoItemView!=null");
            videoItemView.switchToSmallScreen(binding.rlFullScreenView);
        }
    }

    /**
     * 描述：根据扩展配置判断商品是否显示预览
     */
    public Boolean canShowPreview(String goodsId, int goodsType, ProductDetailBean productDetailBean) {
        // Types 1, 2, 3 and 6 never show the preview; other types depend on the remote extend
        // config list.
        if (goodsType != 2 && goodsType != 3 && goodsType != 1 && goodsType != 6) {
            String moduleID = productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty() ? (String) productDetailBean.getModuleIDList().get(0) : "";
            EshopConfigBean config = RemoteConfigCache.getInstance().getEshopConfig();
            // A null config is treated as an empty list, which means no preview.
            List<EshopExtendConfigBean> extendConfigBeans = (List<EshopExtendConfigBean>) (config != null ? config.getExtendConfigList() : new ArrayList());
            if (extendConfigBeans.isEmpty()) {
                return false;
            } else {
                // The first entry matching wins: either its module ID equals the product's first
                // module ID while the product's own goods type is 0, or its goods ID equals
                // goodsId. For example goodsId "12" and an entry with goods ID "12" returns that
                // entry's showPreview; no match returns false.
                for (EshopExtendConfigBean extendConfigBean : extendConfigBeans) {
                    if (extendConfigBean.getModuleID().equals(moduleID) && productDetailBean.getGoodsType() == 0) {
                        return extendConfigBean.getShowPreview();
                    }

                    if (extendConfigBean.getGoodsID().equals(goodsId)) {
                        return extendConfigBean.getShowPreview();
                    }
                }
                return false;
            }
        } else {
            return false;
        }
    }

    public final void setupRecyclerView() {
        float screenWidth = AutoLayoutUtil.getScreenWidth();
        float expectRate = ItemSizeManager.getInstance().getSidebarWidth();
        // The list fills the screen minus the scaled sidebar: a 1920-wide screen, scale 1.0 and
        // sidebar 400 give 1520.
        int width = (int) (screenWidth - AutoLayoutUtil.getScale() * expectRate);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.rv.getLayoutParams();
        layoutParams.width = width;
        binding.rv.requestLayout();
        binding.rv.setPadding(0, (int) (AutoLayoutUtil.getScale() * 40), 0, 0);
        adapter = new DetailItemAdapter();
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(binding.rootView.getContext(), RecyclerView.VERTICAL, false);
        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);
        // No item animator, so notifyItemChanged(0) from refreshPreview redraws the first item
        // without an animation.
        binding.rv.setItemAnimator(null);

        adapter.setOnItemClickListener(this::onItemClick);
        // The VIP subscribe check only runs when the detail VIP entry is configured to show;
        // otherwise it counts as not subscribed.
        boolean showSubscribe = RemoteConfigCache.getInstance().getDetailVip().getIsShow() != 0 ? callback.haveSubscribe() : false;
        scrollListener = new com.ralbetec.jalnoren.eshop.detail.manger.VideoScrollListener();
        binding.rv.addOnScrollListener(scrollListener);
        // Keeps the left, top and right padding set above and sets the bottom to 189 scaled units
        // when the subscribe area shows, else 40.
        binding.rv.setPadding(binding.rv.getPaddingLeft(), binding.rv.getPaddingTop(), binding.rv.getPaddingRight(), showSubscribe ? (int) (AutoLayoutUtil.getScale() * 189) : (int) (AutoLayoutUtil.getScale() * 40));

    }
}
