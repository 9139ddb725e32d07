/*
 * Runs the product-detail overlay from loading through purchase and close. showDetailFromView and
 * loadDetailDirect store the ids and call loadGoodsData. That method asks ShopGoodsManager to
 * load, then on the UI thread looks up the product, builds payData, derives goodsType in
 * loadProductDetail, binds MainUiManager and EshopSideBarUiManager, and reports show events. The
 * click handlers branch on the shared goodsType and payData to unlock through the game callback,
 * open payment, or start a free try, then usually finish the activity. closeEnabled blocks closing
 * for one second after each show, and an RxBus subscription reloads payData on refresh actions
 * until release unsubscribes it.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.manager.ShopLayoutFactory;
import com.ralbetec.jalnoren.eshop.manager.SoundEffectPlayer;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.BBSoundUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 商品详情页面UI管理器
 */
public class DetailUiManager {
    public static final String TAG = "EshopDetailUiManager";
    /**
     * Root of every view this manager hides, animates or binds.
     */
    public final DetailActivityBinding binding;
    /**
     * Owns the main detail area, including its video, preview and release handling.
     */
    public final MainUiManager detailLayout;
    /**
     * Held weakly so the manager does not keep the activity alive; release clears it, after which
     * get() returns null.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Built by PayDataFactory for the loaded goods id and replaced by the refresh subscription;
     * the buy handlers and isPaid read it.
     */
    public EshopPayDataBean payData;
    /**
     * True from the moment a show or direct load starts until resetPage; release uses it to decide
     * on the stay-time record and onResume uses it to decide on a reload.
     */
    public boolean isShowing;
    /**
     * Stays null until a load succeeds; most handlers and analytics calls return early while it is
     * null.
     */
    public ProductDetailBean product;
    public String moduleId;
    /**
     * After a successful load this is overwritten with the product's own id as a string, so
     * retries and refreshes use that value.
     */
    public String goodsId;
    /**
     * When true, loading and error layouts are created, and closing finishes the activity instead
     * of only hiding the overlay.
     */
    public final boolean fromGame;
    /**
     * Kept false for 1000 ms after construction and after each showDetailFromView; close and back
     * are ignored while it is false.
     */
    public boolean closeEnabled = false; // 控制关闭延迟
    /**
     * Set after a successful unlock or free-try jump; showDetailFromView resets it to false.
     */
    public boolean purchased = false;
    public boolean clearDataOnExit; // 退出时清除数据

    /**
     * Set by loadGoodsData, so each retry restarts it; resetPage and release pass it to
     * recordStayTime and then zero it.
     */
    public long stayStartTime = 0;    // 停留时长起始时间
    public EshopSideBarUiManager eventBinder;
    public boolean autoFinish;

    public boolean showBackButton;

    /**
     * Stays -1 unless the close button (1) or the loading close button (3) ends the activity in
     * game mode.
     */
    public int exitCode = -1; // 退出状态码
    /**
     * Created at most once by subscribeRefresh and unsubscribed and nulled by release.
     */
    public Subscription refreshSubscription;

    public Subscription otherSubscription;
    /**
     * Pay code from loadProductDetail, falling back to 0. The switches here act on 1 (limited
     * free), 2 (VIP), 3 (in-app), 5 (version error), 6 (free try) and 10 (special price).
     */
    public int goodsType; // 备份商品类型
    /**
     * Exists only when fromGame is true, so every use checks it for null; errorLayout follows the
     * same rule.
     */
    public IEshopLoading loadingView;

    public IEshopErrorLayout errorLayout;


    /**
     * @param binding 商城布局管理
     * @param activity 商城 Activity
     * @param fromGame 是否是从游戏打开的商城 Activity
     */
    public DetailUiManager(DetailActivityBinding binding, Activity activity, boolean fromGame) {
        this.binding = binding;
        // Both layouts are created before initListeners, which attaches the retry and close
        // listeners to them.
        if (fromGame) {
            loadingView = ShopLayoutFactory.createLoadingLayout(binding.getRootLayout());
            errorLayout = ShopLayoutFactory.createErrorLayout(binding.getRootLayout());
        }
        activityRef = new WeakReference<>(activity);
        detailLayout = new MainUiManager(binding, activity);
        this.fromGame = fromGame;
        // Blocks close and back for the first second after the manager is built.
        startCloseDelay();
        init();
        // Has to exist before initListeners, because the bind methods it calls register listeners
        // on eventBinder.
        eventBinder = new EshopSideBarUiManager(binding.layoutSideBar);
        initListeners();
    }

    /**
     * 初始化事件监听
     */
    public final void initListeners() {
        binding.root.setOnClickListener(v -> {
            // 消费点击事件
        });

        // A tap on the bottom VIP item only passes false to the video pause logic through
        // setBottomVisible.
        binding.bottomView.setOnBottomVipClick(this::onVipClick); // 底部栏处理

        if (errorLayout != null) {
            errorLayout.setOnRetryListener(this::onRetryClick);
            errorLayout.setOnCloseListener(this::onCloseClick);
        }

        detailLayout.bindListeners();

        // A tap on the preview closes the page the same way the close button does.
        detailLayout.setPreviewClickListener(this::onCloseClick);
        bindDetailBuy(); // 商品详情购买按钮事件绑定
        bindBuyClick();
        bindPlayClick();
        bindSpecialBuy();  // 特价购买事件绑定
        bindLoadingClose(); // loading 状态下的关闭事件
    }

    /**
     * 处理关闭按钮点击
     *
     * @param v 被点击的View
     */
    public final void onCloseClick(View v) {
        // A fast repeat tap and a tap during the close delay are both dropped without any
        // feedback.
        if (CommonUtil.isFastDoubleClick()) return;
        if (!closeEnabled) {
            return;
        }
        SoundEffectPlayer.INSTANCE.playClickSound(v.getContext());
        if (product != null) {
            SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "关闭页面"));
            EshopAioManager.recordBtnClick(product.getGoodsID() + "/" + product.getGoodsName(), "关闭页面");
        }
        // In game mode exitCode 1 tells the caller the user closed the page; outside game mode the
        // overlay is reset in place.
        if (fromGame) {
            exitCode = 1;
            activityRef.get().finish();
        } else {
            resetPage();
        }
    }

    /**
     * 处理重试按钮点击
     *
     * @param v 被点击的View
     */
    private void onRetryClick(View v) {
        if (CommonUtil.isFastDoubleClick()) return;
        // Retries with the stored ids; after an earlier success goodsId already holds the
        // product's id.
        loadGoodsData(moduleId, goodsId);
    }

    /**
     * 处理底部栏VIP按钮点击
     *
     * @param v 被点击的View
     */
    private void onVipClick(View v) {
        setBottomVisible(false);
    }

    /**
     * 处理购买按钮点击
     */
    private void onBuyClick(View v) {
        // Handles the reward button and dispatches on goodsType. Types 1, 2 and 3 map to unlock
        // types 2, 0 and 1; on success the page is marked purchased and the activity finishes.
        if (CommonUtil.isFastDoubleClick()) return;
        if (product == null) {
            return;
        }
        SoundEffectPlayer.INSTANCE.playClickSound(v.getContext());
        switch (goodsType) {
            case 1: {
                //限时免费
                recordClick("限时免费", "");
                // With no payData, the limit-free checks are skipped and the unlock is tried
                // directly.
                if (payData != null) {
                    if (!payData.isLimitFree()) {
                        ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                        return;
                    }
                    if (!payData.isRightUser()) {
                        ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                        return;
                    }
                }
                // grantUnlock fails only when no ShopCallback is registered, and in that case the
                // page stays open.
                if (grantUnlock(2)) {
                    purchased = true;
                    activityRef.get().finish();
                }
            }
            break;
            case 2: {
                recordClick("立即前往", "VIP购买");
                if (grantUnlock(0)) {
                    purchased = true;
                    activityRef.get().finish();
                }
            }
            break;
            case 3:
                recordClick("立即前往", "内购购买");
                if (grantUnlock(1)) {
                    purchased = true;
                    activityRef.get().finish();
                }
                break;
            case 5:
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            case 6: {
                // The try status only picks the analytics label: 1 means direct play, 2 a rewarded
                // ad, 3 an item trial. Any other status records nothing but still continues below.
                FreeTryApi freeTry = FreeTryManager.getInstance().createTry(String.valueOf(product.getGoodsID()));
                switch (freeTry.getStatus()) {
                    case 1: {
                        recordClick("立即前往", "直接试玩");
                    }
                    break;
                    case 2: {
                        recordClick("激励广告", "");
                    }
                    break;
                    case 3: {
                        recordClick("道具试玩", "");
                    }
                    break;
                }
                // moduleId is filled from the product's first module before the request;
                // onJumpResult receives the outcome.
                if (freeTry.hasFreeTry(String.valueOf(product.getGoodsID()))) {
                    fillModuleId();
                    freeTry.requestFreeTry(String.valueOf(product.getGoodsID()), moduleId, this::onJumpResult);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns Void to satisfy the callback type that requestFreeTry expects. Only a true result
     * marks the page purchased, records the jump and finishes; false leaves the page open.
     */
    private Void onJumpResult(Boolean success) {
        if (success) {
            purchased = true;
            SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "跳转成功"));
            activityRef.get().finish();
        }
        return null;
    }

    /**
     * 处理商品详情页购买按钮点击
     */
    private void onDetailBuyClick(View v) {
        // Handles the detail buy button. Types 5 and 1 only show a hint. Every other type pauses
        // the video and, once a product is loaded, opens payment through
        // EshopSessionManager.toPay2.
        if (CommonUtil.isFastDoubleClick()) return;
        SoundEffectPlayer.INSTANCE.playClickSound(v.getContext());
        switch (goodsType) {
            case 5:
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            case 1:
                ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
                break;
            default:
                setBottomVisible(false);
                if (product != null) {
                    SharjahEvent.CREATE create = SharjahEvent.CREATE;
                    // Bundles the pay event, the click-feedback event and a label in the form
                    // prefix_name/id; for name "Puzzle" and id 12 the label ends in "_Puzzle/12".
                    EshopAnalyse analyse = new EshopAnalyse(false,
                            create.pay(String.valueOf(product.getGoodsID()), product.getGoodsName(), "商城详情页", "商城详情页"),
                            create.clickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), ""),
                            "商品详情页_" + product.getGoodsName() + "/" + product.getGoodsID());
                    analyse.setFromView("详情页购买");

                    EshopSessionManager.getInstance().toPay2(activityRef.get(), payData, analyse
                            , true);
                }
                break;
        }
    }


    /**
     * 显示商品详情页
     *
     * @param goodsId  商品ID
     * @param moduleId 模块ID
     * @param fromView 点击的View
     */
    public void showDetailFromView(final String goodsId, String moduleId, final View fromView) {
        // When offline this returns before changing any state, so the previous ids and visibility
        // remain.
        if (!NetUtil.isNetActive()) {// 无网络状态
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        // Restarts the one-second close guard for every new show.
        startCloseDelay();

        isShowing = true;
        purchased = false;
        // Clears any leftover full-screen content from the previous product.
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);

        this.moduleId = moduleId;
        this.goodsId = goodsId;
        binding.root.setVisibility(View.VISIBLE);
        binding.root.setAlpha(1f);

        // Sets the analytics source to "7" for this visit; resetPage sets it back to an empty
        // string.
        SharjahEventManager.get().updateSource("7");

        loadGoodsData(this.moduleId, goodsId);

        // The animation starts right away, in parallel with the load started above.
        playEnterAnimation(fromView);
    }

    /**
     * 播放进入动画
     *
     * @param fromView 点击的View
     */
    public final void playEnterAnimation(View fromView) {
        // Makes the overlay grow from the centre of the tapped view. For a view at (100, 200) that
        // is 80 by 40, the start point is (140, 220); the translation then animates from there to
        // 0.
        int x, y;
        int[] location = new int[2];
        if (fromView != null) {
            fromView.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            y += fromView.getHeight() / 2;
            x += fromView.getWidth() / 2;
        } else {
            // With no source view the overlay starts from the top-left corner.
            x = y = 0;
        }
        // 透明度动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 0, 1f);
        alphaAnimator.setDuration(300);
        binding.root.setTranslationX((float) x);
        binding.root.setTranslationY((float) y);
        // Y轴平移动画
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(binding.root, "translationY"
            , binding.root.getTranslationY(), 0f);
        translationYAnimator.setDuration(300);
        // X轴平移动画
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(binding.root, "translationX"
            , binding.root.getTranslationX(), 0f);
        translationXAnimator.setDuration(300);

        // 尺寸动画
        int baseSize = (int) (300 * AutoLayoutUtil.getScale());
        RelativeLayout.LayoutParams rootLp = (RelativeLayout.LayoutParams) binding.root.getLayoutParams();
        rootLp.width = baseSize;
        rootLp.height = baseSize;
        binding.root.requestLayout();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        // These are the growth amounts. At scale 1 on a 1920 by 1080 screen, the width grows by
        // 1620 and the height by 780, so at fraction 0.5 the size is 1110 by 690.
        final int screenWidthScale = AutoLayoutUtil.getScreenWidth() - baseSize;
        final int screenHeightScale = AutoLayoutUtil.getScreenHeight() - baseSize;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) binding.root.getLayoutParams();
                params.height = (int) (baseSize + screenHeightScale * fraction);
                params.width = (int) (baseSize + screenWidthScale * fraction);
                binding.root.setLayoutParams(params);
                binding.root.requestLayout();
            }

        });

        valueAnimator.setDuration(300);

        ArrayList<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        // 尺寸放大动画
        animators.add(valueAnimator);
        // 透明度与平移动画
        animators.add(alphaAnimator);
        animators.add(translationYAnimator);
        animators.add(translationXAnimator);
        // createTextFadeIn takes the duration before the start time; both are 300 here, so every
        // text starts at 300 ms and lasts 300 ms.
        animators.add(createTextFadeIn(binding.layoutSideBar.goodsName, 300, 300));
        animators.add(createTextFadeIn(binding.layoutSideBar.goodsDesc, 300, 300));
        animators.add(createTextFadeIn(binding.layoutSideBar.priceText, 300, 300));
        animators.add(createTextFadeIn(binding.layoutSideBar.discountTxt, 300, 300));
        long startTime;
        // Fade-in schedule: text fades in at 300 ms. The discount tag, if visible, fades in at 600 ms,
        // and each visible button after it adds 300 ms. With the tag, reward and buy visible,
        // reward starts at 900, buy at 1200 and the bottom bar at 1500.
        if (binding.layoutSideBar.tagLayout.getVisibility() == View.VISIBLE) {
            startTime = 600;
            animators.add(createFadeIn(binding.layoutSideBar.tagLayout, 600, 300));
        } else {
            startTime = 300;
        }
        // 各个按钮依次延时一个动画时间淡入
        if (binding.layoutSideBar.freeButton.getVisibility() == View.VISIBLE) {
            startTime += 300;
            animators.add(createFadeIn(binding.layoutSideBar.freeButton, startTime, 300));
        }
        if (binding.layoutSideBar.goButton.getVisibility() == View.VISIBLE) {
            startTime += 300;
            animators.add(createFadeIn(binding.layoutSideBar.goButton, startTime, 300));
        }
        if (binding.layoutSideBar.buyButton.getVisibility() == View.VISIBLE) {
            startTime += 300;
            animators.add(createFadeIn(binding.layoutSideBar.buyButton, startTime, 300));
        }

        // The discount button and the goods tips extend the same 300 ms chain as the buttons
        // above.
        if (binding.layoutSideBar.discountButton.getVisibility() == View.VISIBLE) {
            startTime += 300;
            animators.add(createErrorFadeIn(startTime, 300));
        }

        if(binding.layoutSideBar.goodsTips.getVisibility() == View.VISIBLE){
            startTime+=300;
            animators.add(fadeInPackage(startTime,300));
        }

        // The bottom bar starts 300 ms after the last scheduled start. With no tag and only the
        // buy button visible, startTime ends at 600 and the bar starts at 900.
        ObjectAnimator bottomAnimator = createScaleInAnimation(startTime + 300);
        if (bottomAnimator != null) {
            animators.add(bottomAnimator);
        }
        // All animators start together, so the stagger comes only from their start delays.
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Sets alpha to 0 at once, so the view stays hidden during its start delay. The argument order
     * is view, start, duration.
     */
    public ObjectAnimator createFadeIn(View view, long startTime, long duration) {
        view.setAlpha(0f);
        ObjectAnimator fadeInAnimator;
        fadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setStartDelay(startTime);
        return fadeInAnimator;
    }

    /**
     * 创建文字淡入动画
     */
    public final ObjectAnimator createTextFadeIn(AutoTextView nameText, long duration, long startTime) {
        // Unlike createFadeIn, the duration comes before the start time here.
        nameText.setAlpha(0f);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(nameText, "alpha", 0, 1f);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setStartDelay(startTime);
        return fadeInAnimator;
    }

    /**
     * 创建错误页淡入动画
     */
    public ObjectAnimator createErrorFadeIn(long startTime, long duration) {
        // Acts only on the sidebar discount button, which is hidden right away until its delay
        // ends.
        binding.layoutSideBar.discountButton.setAlpha(0f);
        ObjectAnimator fadeInAnimator =
            ObjectAnimator.ofFloat(binding.layoutSideBar.discountButton, "alpha", 0, 1f);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setStartDelay(startTime);
        return fadeInAnimator;
    }

    public ObjectAnimator fadeInPackage(long startTime, long duration){
        // Same delayed fade for the goods tips view, which is hidden until its start.
        binding.layoutSideBar.goodsTips.setAlpha(0f);
        ObjectAnimator fadeInAnimator =
                ObjectAnimator.ofFloat(binding.layoutSideBar.goodsTips, "alpha", 0, 1f);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setStartDelay(startTime);
        return fadeInAnimator;
    }
    /**
     * 设置底部栏VIP信息并创建出现动画
     */
    public ObjectAnimator createScaleInAnimation(long startTime) {
        // The VIP config is always pushed and scaleY is always set to 0, even when null is
        // returned, so a bar that is not visible stays collapsed.
        binding.bottomView.setData(RemoteConfigCache.getInstance().getDetailVip());
        binding.bottomView.setScaleY(0f);
        if (binding.bottomView.isBottomVisible()) {
            // 底部栏出现动画
            binding.bottomView.setPivotY(AutoLayoutUtil.getScale() * 204f);
            ObjectAnimator bottomAnimator =
                ObjectAnimator.ofFloat(binding.bottomView, "scaleY", 0f, 1f);
            bottomAnimator.setInterpolator(new OvershootInterpolator());
            bottomAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bar becomes visible only when its delayed start fires, not when the
                    // animator is created.
                    binding.bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            bottomAnimator.setStartDelay(startTime);
            bottomAnimator.setDuration(500);
            return bottomAnimator;
        }
        return null;

    }

    /**
     * 显示商品详情页
     *
     * @param goodsId       商品ID
     * @param moduleId      模块ID
     * @param isNeedClear   是否需要清空数据
     */
    public void loadDetailDirect(String goodsId, String moduleId, boolean isNeedClear,
                                 boolean doesntAnimate, String from) {
        // Entry point without the enter animation or the network check; loadGoodsData does the
        // offline handling. This path neither restarts the close delay nor resets purchased.
        this.moduleId = moduleId;
        this.goodsId = goodsId;
        // release reads this flag to decide whether to clear shop data.
        this.clearDataOnExit = isNeedClear;
        showBackButton = doesntAnimate;
        isShowing = true;
        loadGoodsData(moduleId, goodsId);
    }

    /**
     * 加载商品数据
     *
     * @param moduleId 模块ID
     * @param goodsId  商品ID
     */
    public void loadGoodsData(String moduleId, String goodsId) {
        // When offline, the loading view is hidden and the network error is shown, and
        // stayStartTime is left unchanged.
        if (!NetUtil.isNetActive()) {// 无网络状态
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            if (errorLayout != null) {
                errorLayout.showNetError();
            }
            return;
        }
        // The loading spinner shows only in game mode, because only that mode creates it.
        if (fromGame) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }
        if (errorLayout != null) {
            errorLayout.hideLayout();
        }

        // The stay timer restarts on every load attempt, including retries.
        stayStartTime = System.currentTimeMillis(); // 开始计算停留时长

        //加载商品信息
        ShopGoodsManager.LoadCallback callback = new ShopGoodsManager.LoadCallback() {
            @Override
            public void onFail() {
                // 使用主线程处理业务
                HandlerUtil.runOnUiThread(() -> showLoadError(moduleId, goodsId));
            }

            @Override
            public void onSuccess() {
                try{
                    // Drops the result when the activity is destroyed or finishing, so a closing
                    // screen is not rebound; any exception here is logged instead of thrown.
                    if(activityRef.get()!=null&&activityRef.get().isDestroyed()||activityRef.get().isFinishing()){
                        return;
                    }
                    HandlerUtil.runOnUiThread(() -> showLoadSuccess(moduleId, goodsId));
                }catch (Exception e){
                    EshopLogUtil.logException(e);
                }


            }

            // Leaves product and payData as they were and only switches the loading view to the
            // error state.
            private void showLoadError(String moduleId, String goodsId) {
                EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);

                if (loadingView != null) {
                    loadingView.hideLoading();
                }

                if (errorLayout != null) {
                    errorLayout.showNetError();
                }
            }

            private void showLoadSuccess(String moduleId, String goodsId) {
                // Looks up the product that the load made available, by module and goods id; when
                // none is found the load counts as failed.
                ProductDetailBean detailBean =
                    ShopGoodsManager.instance.findProduct(moduleId, goodsId);

                if (detailBean == null) {
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                    if (errorLayout != null) {
                        errorLayout.showNetError();
                    }
                    return;
                }
                EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 moduleId: " + moduleId + " goodsId: " + goodsId);

                // 开始加载数据
                product = detailBean; // 商品基本数据
                // From here on, goodsId holds the product's own id.
                DetailUiManager.this.goodsId = String.valueOf(detailBean.getGoodsID());
                payData = PayDataFactory.getInstance().create()
                    .getPayData(String.valueOf(detailBean.getGoodsID()));

                //从游戏中进入时延时处理
                if (fromGame) {
                    HandlerUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            // loadProductDetail sets goodsType before refreshButtons reads it for
                            // the show events.
                            loadProductDetail();
                            refreshButtons();
                            if (loadingView != null) {
                                loadingView.hideLoading();
                            }
                        }
                    },800L);
                } else {
                    loadProductDetail();
                    refreshButtons();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                }
            }
        };
        // International builds load the product detail and other builds ensure the in-app product;
        // both report to the same callback.
        if(ShopManager.INSTANCE.isInternationalApp()){
            ShopGoodsManager.instance.loadProductDetail(callback);
        }else{
            ShopGoodsManager.instance.ensureInAppProduct(callback);
        }
    }

    /**
     * 上报详情页展示埋点
     */
    public final void refreshButtons() {
        // Reports analytics only and changes no buttons. goodsType picks the button label: 6 uses
        // the free-try status, 1 is limited free, 2 and 3 are go, 10 is special price. The left
        // label stays the buy text only for types 6, 10 and 4; for example, type 3 gives the go
        // label and a null left label.
        if (product == null) return;
        String buttonType;
        String buttonLeftText = "购买按钮";
        switch (goodsType) {
            case 6: {
                FreeTryApi freeTry = FreeTryManager.getInstance().createTry(String.valueOf(product.getGoodsID()));
                switch (freeTry.getStatus()) {
                    case 1: {
                        buttonType = "免费解锁";
                    }
                    break;
                    case 2: {
                        buttonType = "免费解锁";
                    }
                    break;
                    case 3: {
                        buttonType = "道具试玩";
                    }
                    break;
                    default:
                        buttonType = null;
                        break;
                }
                break;
            }
            case 1: {
                buttonType = "限时免费";
                buttonLeftText = null;
                break;
            }
            case 2:
            case 3: {
                buttonType = "立即前往";
                buttonLeftText = null;
                break;
            }
            case 10: {
                buttonType = "特惠购买";
                break;
            }
            case 4: {
                buttonType = null;
                break;
            }
            default:
                buttonType = null;
                buttonLeftText = null;
                break;
        }
        // The game-entrance label is used only when opened from the game with a module id;
        // otherwise the home label is used.
        String entrance =
            (fromGame && !TextUtils.isEmpty(moduleId)) ? "游戏入口" : "商城首页";
        SharjahEvent.CREATE create = SharjahEvent.CREATE;
        SharjahEvent detailShowEvent = create.detailShow(String.valueOf(product.getGoodsID()),
            product.getGoodsName(), buttonType, buttonLeftText);

        // Whether a preview is available travels with the show event.
        Boolean canPreview = detailLayout.canShowPreview(String.valueOf(product.getGoodsID())
                , goodsType, product);
        SharjahEventManager.get().recordDetailShow(entrance, detailShowEvent, canPreview);

        // A second event with null button fields records the page entry separately from the show.
        SharjahEvent detailEnterShowEvent = create.detailShow(String.valueOf(product.getGoodsID()),
            product.getGoodsName(), null, null);

        SharjahEventManager.get().recordDetailEnter(detailEnterShowEvent);
    }

    /**
     * goodsType comes from getPayCode only when a ShopCallback is registered, the product is
     * loaded and it has a module list; otherwise, and on any exception, it is 0. The finally block
     * still binds a loaded product after an exception.
     */
    public final void loadProductDetail() {
        try {
            if (ShopManager.INSTANCE.getCallback() != null && product != null && product.getModuleIDList() != null) {
                goodsType = EshopSessionManager.getInstance().getPayCode(payData, "");
            } else {
                goodsType = 0;
            }


        } catch (Exception e) {
            goodsType = 0;
        } finally {
            if (product != null) {
                showDetail(goodsType, product, payData);
            }

        }

    }

    /**
     * 绑定特价购买点击事件
     */
    public final void bindSpecialBuy() {
        // The sidebar discount button leads to onSpecialBuyClick.
        eventBinder.setDiscountListener(this::onSpecialBuyClick);
    }

    /**
     * 绑定立即购买点击事件
     */
    public final void bindBuyClick() {
        // The sidebar reward button leads to onBuyClick.
        eventBinder.setRewardListener(this::onBuyClick);
    }

    /**
     * 详情页商品购买按钮点击事件
     */
    public final void bindDetailBuy() {
        // The sidebar buy button leads to onDetailBuyClick.
        eventBinder.setBuyListener(this::onDetailBuyClick);
    }

    /**
     * 绑定立即前往按钮点击事件
     */
    public final void bindPlayClick() {
        // The sidebar enter button leads to onBuyResultClick.
        eventBinder.setEnterListener(this::onBuyResultClick);
    }

    /**
     * 绑定数据
     *
     * @param goodsType 商品类型
     * @param product   商品详情
     * @param payData   支付数据
     */
    public final void showDetail(int goodsType, ProductDetailBean product, EshopPayDataBean payData) {
        // A null product closes the activity in game mode and only hides the overlay otherwise. A
        // loaded product is recorded and then rebound to the main area, the sidebar and the bottom
        // bar using goodsType.
        if (product == null) {
            if (fromGame) {
                activityRef.get().finish();
            } else {
                binding.root.setVisibility(View.GONE);
            }
            return;
        }

        EshopAioManager.recordDetailShow(product.getGoodsName() + "/" + product.getGoodsID());
        this.product = product;
        detailLayout.bindProduct(product, goodsType);

        eventBinder.refresh(goodsType, product, payData);
        binding.bottomView.setFrom("详情");
        binding.bottomView.refreshView();
    }

    /**
     * 特价购买点击事件
     */
    private void onSpecialBuyClick(View v) {
        // Needs a registered ShopCallback. Discount type 1 opens the VIP center; any other type
        // opens a new detail activity for the discount goods with request code 100, keeping shop
        // data on exit.
        if (CommonUtil.isFastDoubleClick()) return;
        BBSoundUtil.get().playSound(R.raw.eshop_audio_click);
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return;
        }
        recordClick("特惠购买", "");
        if(payData.getDiscountType() == 1) {
            callback.openVipCenter();
        } else {
            EshopConfigBean configBean = new EshopConfigBean();
            configBean.setGoodsId(payData.getDiscountGoodsId());
            configBean.setNeedClear(false);

            // Marks the source as "7" before the new detail page starts.
            SharjahEventManager.get().updateSource("7");
            EshopDetailActivity.start(activityRef.get(), configBean, 100);
        }

    }

    /**
     * 立即前往按钮点击事件
     */
    private void onBuyResultClick(View v) {
        // Acts only for goodsType 3 (unlock type 1) and 2 (unlock type 0); any other type just
        // plays the click sound. Unlike onBuyClick, it sets RESULT_OK before finishing.
        if (CommonUtil.isFastDoubleClick()) return;
        BBSoundUtil.get().playSound(R.raw.eshop_audio_click);
        if (3 == goodsType) {
            // 内购购买
            recordClick("立即前往", "内购购买");
            if (grantUnlock(1)) {
                purchased = true;
                activityRef.get().setResult(Activity.RESULT_OK);
                activityRef.get().finish();
            }
        } else if (2 == goodsType) {
            // VIP购买
            recordClick("立即前往", "VIP购买");
            if (grantUnlock(0)) {
                purchased = true;
                activityRef.get().setResult(Activity.RESULT_OK);
                activityRef.get().finish();
            }
        }
    }

    /**
     * 记录点击
     *
     * @param click   点击事件名
     * @param goodEnd 商品状态
     */
    public final void recordClick(String click, String goodEnd) {
        // Does nothing before a product has loaded. Otherwise it sends a button click to
        // EshopAioManager and a detail click with id and name; goodState is added only for a
        // non-empty state, so the map holds at most three keys.
        if (product == null) return;
        EshopAioManager.recordBtnClick(product.getGoodsName() + "/" + product.getGoodsID(), click);
        HashMap<String, String> map = new HashMap<>(3);
        map.put("productId", String.valueOf(product.getGoodsID()));
        map.put("productName", product.getGoodsName());
        if (!TextUtils.isEmpty(goodEnd)) {
            map.put("goodState", goodEnd);
        }
        SharjahEventManager.get().recordDetailClick(new String[]{click}, map);
    }

    /**
     * 授予访问权限
     *
     * @param type 解锁类型
     */
    public final boolean grantUnlock(int type) {
        // Returns false only when no ShopCallback is registered; otherwise it hands an unlock bean
        // to the game and always returns true. Callers pass 2 for limited free, 0 for VIP and 1
        // for in-app.
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }
        // Makes sure moduleId is set before the unlock.
        fillModuleId();
        EshopUnlockBean transferBean =
            EshopUnlockBean.createByGoodsId(type, String.valueOf(product.getGoodsID()));
        callback.gameCallback(transferBean);
        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "跳转成功"));
        return true;
    }

    public final void fillModuleId() {
        // Takes the product's first module id, and only when no module id was given.
        if (TextUtils.isEmpty(moduleId) && product != null && product.getModuleIDList() != null) {
            moduleId = product.getModuleIDList().get(0);
        }
    }

    /**
     * 绑定Loading页面事件
     */
    public final void bindLoadingClose() {
        // Acts only in game mode, where it ends the activity with exitCode 3.
        if (loadingView != null) {
            loadingView.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromGame) {
                        exitCode = 3;
                        activityRef.get().finish();
                    }
                }
            });
        }
    }

//======================================生命周期====================================================//
    public boolean onBackPressed() {
        // Returns false, leaving back handling to the caller, while the overlay is hidden or
        // during the close delay. Otherwise it records the close, resets the overlay and consumes
        // the event, even in game mode.
        if (binding.root.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            if (!closeEnabled) {  // 防止刚进入商城时回退
                return false;
            }
            if (product != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(product.getGoodsID() + "/" + product.getGoodsName(), "关闭页面");
            }
            resetPage();
            return true;
        }
    }

    /**
     * 重置页面
     */
    public final void resetPage() {
        // Hides and tears down the overlay and records the stay time, using empty id and name when
        // no product loaded. product and payData are kept, but isShowing false stops onResume from
        // reloading.
        isShowing = false;
        detailLayout.pauseVideo(false); // 退出
        detailLayout.release();
        binding.rv.removeAllViews();
        binding.root.setVisibility(View.GONE);
        try {
            if (product != null) {
                SharjahEventManager.get().recordStayTime(stayStartTime, "商城详情页", String.valueOf(product.getGoodsID()), product.getGoodsName());
            } else {
                SharjahEventManager.get().recordStayTime(stayStartTime, "商城详情页", "", "");
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
        stayStartTime = 0; // 重置开始时间
        SharjahEventManager.get().updateSource("");
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            // 写入停留时长
            if (activityRef != null && activityRef.get() != null && product != null && isShowing()) {
                SharjahEventManager.get().recordStayTime(stayStartTime, "商城详情页", String.valueOf(product.getGoodsID()), product.getGoodsName());
                SharjahEventManager.get().updateSource("");
            }
            stayStartTime = 0;
            detailLayout.release();
            // Set by loadDetailDirect from its isNeedClear argument.
            if (clearDataOnExit) {
                ShopManager.INSTANCE.clearData();
            }
            if (activityRef != null) {
                activityRef.clear();
            }
            // Unsubscribing stops refresh events from reaching this manager after it is released.
            if (refreshSubscription != null) {
                refreshSubscription.unsubscribe();
                refreshSubscription = null;
            }

            if (otherSubscription != null) {
                otherSubscription.unsubscribe();
                otherSubscription = null;
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }


    }

    /**
     * 页面恢复时刷新
     */
    public void onResume() {
        detailLayout.clearVideoPaused();
        // Reloads only when data exists and the page is showing, so returning from a payment
        // screen recomputes the pay code.
        if (payData != null && isShowing()) {
            reloadDetail();
        }

    }

    /**
     * 刷新页面
     */
    public void reloadDetail() {
        // Does not fetch payData again; callers that want new pay data assign it first, as the
        // refresh subscription does.
        loadProductDetail();
        detailLayout.setGoodsType(goodsType);
    }

    /**
     * 初始化数据
     */
    public final void init() {
        subscribeRefresh();
    }

    /**
     * 订阅商城数据刷新
     */
    public final void subscribeRefresh() {
        // Guards against a second subscription, so repeated calls keep only the first one.
        if (refreshSubscription!=null){
            return;
        }
        // Observed on the io scheduler, so the new pay data is built off the main thread and only
        // the swap and reload are posted to the UI thread; errors reach an empty onError.
        refreshSubscription = RxBus.get().autoUnRegister("HOME_REFRESH_ACTION",
            Action.class)
            .observeOn(Schedulers.io())
            .subscribe(new Observer<Action>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Action action) {
                    try {
                        // Events that arrive before the first successful load are ignored.
                        if(payData==null){
                            return;
                        }
                        if ("KEY_REFRESH_ITEM".equals(action.getKey())){
                            // Refreshes for the all-items tag or for this page's own pay goods id;
                            // any other id is ignored.
                            if ( TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM") || TextUtils.equals(action.getGoodsId(),payData.getRxGoodsId())){
                                EshopLogUtil.e("支付回调","goodsId ="+action.getGoodsId());
                                EshopLogUtil.e("支付回调","当前界面goodsId ="+goodsId);
                                // Prefers the current goodsId and falls back to payData's goods id
                                // when it is empty.
                                final EshopPayDataBean newPayData = PayDataFactory.getInstance().create()
                                        .getPayData(TextUtils.isEmpty(goodsId)?payData.getRxGoodsId():goodsId);
                                HandlerUtil.runOnUiThread(()->{
                                    // Assigned on the UI thread so the click handlers see the new
                                    // payData together with the reload.
                                    payData = newPayData;
                                    reloadDetail();
                                });
                            }
                        }
                    } catch (Exception e) {
                        EshopLogUtil.logException(e);
                    }
                }
            });
    }

    /**
     * 设置详情页边距
     *
     * @param left   最左边
     * @param top    最上面
     * @param right  最右边
     * @param bottom 最下面
     */
    public void setDetailMargins(int left, int top, int right, int bottom) {
        // Padding is applied by the main detail layout.
        detailLayout.applyLayoutPadding(left, top, right, bottom);

    }

    /**
     * 设置是否是已购状态
     *
     * @param purchased 是否已购
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public int getExitCode() {
        // Stays -1 when the page closes through back or an unlock.
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    /**
     * 控制底部是否显示
     * @param isVisible 是否显示
     */
    public void setBottomVisible(boolean isVisible){
        // 去处理视频暂停播放操作逻辑
        detailLayout.pauseVideo(isVisible);
    }

//===================================内部工具类=====================================================//

    /**
     * 延时1秒后才允许关闭
     */
    public final void startCloseDelay() {
        // Each call sets the flag to false and posts a new 1000 ms task without cancelling older
        // ones. With calls at 0 and 600 ms, closing is enabled at 1000 ms, only 400 ms after the
        // second call.
        closeEnabled = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                closeEnabled = true;
            }
        }, 1000);
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isPaid(){
        // Counts as paid only when pay data exists and its pay state is 3; with no pay data the
        // result is false.
        return payData == null ? false : payData.getPayState()==3;
    }

}
