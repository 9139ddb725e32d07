/*
 * Drives the product detail sidebar: it fills in the name, price, description and icon, shows the
 * right set of action buttons for a purchase status, and sizes the description area to fit the
 * screen. The constructor reads colour and icon config once from RemoteConfigCache, and the rest
 * of the class reads those fields. refresh runs loadPayInfo, updatePackageVisibility,
 * updateGoodsIcon, refreshBtnState and then updateLayout. loadPayInfo either fills the prices from
 * local data or asks ShopCallback for store product info, which later fills the views and calls
 * updateLayout again. Button visibility must be set before the layout pass, because the height
 * budget for the description subtracts a fixed amount for each visible button.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.annotation.SuppressLint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopDetailLayoutSidebarBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.utils.ColorUtils;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 详情页侧边栏 UI 相关操作封装 */
public class EshopSideBarUiManager {
    /**
     * Log tag passed to EshopLogUtil.d when store product info is requested.
     */
    public static final String TAG = "EshopSideBarUiManager";
    public final EshopDetailLayoutSidebarBinding binding;
    /**
     * Auto-layout scale, read once in the constructor; several methods still call
     * AutoLayoutUtil.getScale() directly instead of using this field.
     */
    public final float scale;
    /**
     * Snapshot taken in loadConfigs; it is not refreshed afterwards unless loadConfigs is called
     * again.
     */
    public CommonConfigBean commonConfig;
    /**
     * When null, applyTextColors does nothing and refreshBtnState returns without touching any
     * button.
     */
    public CommonConfigBean.DetailConfigBean detailConfig;
    /**
     * Any of these may stay null; the dispatch methods then ignore the click.
     */
    public View.OnClickListener discountListener, buyListener, rewardListener, enterListener;

    /**
     * Can be called after construction, because the button handlers read this field each time they
     * are clicked.
     */
    public void setDiscountListener(View.OnClickListener discountListener) {
        this.discountListener = discountListener;
    }

    public void setBuyListener(View.OnClickListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setRewardListener(View.OnClickListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setEnterListener(View.OnClickListener enterListener) {
        this.enterListener = enterListener;
    }

    /**
     * The config must be loaded before applyTextColors runs, because that method reads
     * detailConfig.
     */
    public EshopSideBarUiManager(EshopDetailLayoutSidebarBinding binding) {
        this.binding = binding;
        this.scale = AutoLayoutUtil.getScale();

        loadConfigs();
        initViews();
        bindClickListeners();
        applyTextColors();
    }

    public final void loadConfigs() {
        commonConfig = RemoteConfigCache.getInstance().getCommonConfig();
        detailConfig = RemoteConfigCache.getInstance().getDetailConfig();
    }

    public final void initViews() {
        UIUtils.INSTANCE.setButtonAni(binding.goButton);
        UIUtils.INSTANCE.setButtonAni(binding.freeButton);
        UIUtils.INSTANCE.setButtonAni(binding.buyButton);
        UIUtils.INSTANCE.setButtonAni(binding.discountButton);

        // Forces the root layout to the full screen width.
        AutoLayoutHelper.setWidth(binding.getRootLayout(), AutoLayoutUtil.getScreenWidth(), 0);
        // A shared-element transition pairs views by this name, so the view on the other screen
        // needs the same name.
        ViewCompat.setTransitionName(binding.iconLayout, "shareIcon");
        binding.defaultIcon.setImageResource(
                ShopManager.INSTANCE.isInternationalApp()
                        ? R.drawable.eshop_ic_default_google
                        : R.drawable.eshop_ic_default);
    }

    /** 绑定点击事件 */
    public final void bindClickListeners() {
        // Clicks go through the dispatch methods rather than straight to the listener fields, so a
        // listener set later still takes effect.
        binding.buyButton.setOnClickListener(this::dispatchBuyClick);
        binding.freeButton.setOnClickListener(this::dispatchRewardClick);
        binding.discountButton.setOnClickListener(this::dispatchDiscountClick);
        binding.goButton.setOnClickListener(this::dispatchEnterClick);
    }

    private void dispatchEnterClick(View v) {
        if (enterListener != null) enterListener.onClick(v);
    }

    private void dispatchRewardClick(View v) {
        if (rewardListener != null) rewardListener.onClick(v);
    }

    private void dispatchBuyClick(View v) {
        if (buyListener != null) buyListener.onClick(v);
    }

    private void dispatchDiscountClick(View v) {
        if (discountListener != null) discountListener.onClick(v);
    }

    /** 颜色设值 */
    public final void applyTextColors() {
        // With no detail config, the text colours from the layout XML are kept.
        if (detailConfig != null) {
            binding.goodsName.setTextColor(
                    ColorUtils.getDetailGoodsNameColor(detailConfig.getGoodsTitleColor()));
            binding.priceText.setTextColor(
                    ColorUtils.getDetailPriceColor(detailConfig.getPriceTxtColor()));
            binding.originPrice.setTextColor(
                    ColorUtils.getOriginPriceColor(detailConfig.getLinePriceTxtColor()));
            binding.originPrice.setTextColor(
                    ColorUtils.getOriginPriceColor(detailConfig.getLinePriceTxtColor()));
            binding.originPrice.setStrikeThroughColor(
                    ColorUtils.getOriginPriceColor(detailConfig.getLinePriceTxtColor()));

            binding.goodsDesc.setTextColor(
                    ColorUtils.getDetailDesColor(detailConfig.getDescriptionTxtColor()));
            binding.payLabel.setTextColor(
                    ColorUtils.getPayBtnColor(detailConfig.getBuyBtnColor()));
            binding.discountLabel.setTextColor(
                    ColorUtils.getPayBtnColor(detailConfig.getDiscountBtnColor()));
            binding.freeLabel.setTextColor(
                    ColorUtils.getDetailFreeColor(detailConfig.getLimitFreeBtnColor()));
            binding.goodsTips.setTextColor(
                    ColorUtils.getDetailGroupDes(detailConfig.getGroupBuyDescColor()));
        }
    }

    /**
     * Measures at an exact width of 460 * scale with no height limit, so the result is the height
     * the text needs at that width. For example, scale 1.5 gives a 690 px width. This overwrites
     * the view's measured size until its next layout pass.
     */
    public int measureTextHeight(TextView textView) {
        // 设置TextView的固定宽度
        int fixedWidth = (int) (460f * AutoLayoutUtil.getScale());
        int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
        // 执行测量
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        // 返回测量后的高度
        return textView.getMeasuredHeight();
    }

    /**
     * Clears every button, tip, badge and the grey filter on the free icon, so each status update
     * starts from a blank state and nothing from the previous status stays visible.
     */
    public final void resetButtons() {
        binding.freeIcon.setColorFilter(null);
        binding.goButton.setVisibility(View.GONE);
        binding.freeButton.setVisibility(View.GONE);
        binding.buyButton.setVisibility(View.GONE);
        binding.discountButton.setVisibility(View.GONE);
        binding.rewardTipsLayout.setVisibility(View.GONE);
        binding.purchasedIcon.setVisibility(View.GONE);
        binding.tagLayout.setVisibility(View.GONE);
    }

    /** 按钮状态刷新 */
    @SuppressLint("SetTextI18n")
    public void refreshBtnState(int status, ProductDetailBean bean) {
        // Status 2 or 3 shows enter with the purchased badge. Status 10 shows buy, discount and an
        // optional discount tag. Status 1 shows limited free plus buy. Status 6 shows free trial
        // plus buy. Any other status shows buy only.
        if (detailConfig == null) return;
        try {
            resetButtons();
            // Default background, used as-is by statuses 2 and 3 and by any free-try status that
            // no inner case handles.
            int bgId = R.drawable.eshop_detail_bg_enter;
            String url;
            // The one icon view that the shared loadButtonBg call at the end fills. Any other
            // button icon shown in the same status is loaded inside its own case.
            ImageView imageView;
            switch (status) {
                case 2:
                case 3:
                    binding.goButton.setVisibility(View.VISIBLE);
                    binding.purchasedIcon.setVisibility(View.VISIBLE);
                    url = detailConfig.getEnterBtnIcon();
                    imageView = binding.btnGoIcon;
                    break;
                case 10:
                    binding.buyButton.setVisibility(View.VISIBLE);
                    binding.purchasedIcon.setVisibility(View.GONE);
                    url = detailConfig.getBuyBtnIcon();
                    bgId = R.drawable.eshop_detail_bg_pay;
                    imageView = binding.btnPayIcon;

                    binding.discountButton.setVisibility(View.VISIBLE);
                    String discountIcon = detailConfig.getDiscountBtnIcon();
                    int discountBgId = R.drawable.eshop_detail_bg_discount;
                    // The discount button's icon is loaded here, because the final call only fills
                    // the buy icon for this status.
                    loadButtonBg(binding.btnDiscountIcon, discountIcon, discountBgId);

                    // The tag is shown only when the bean has non-empty discount text.
                    if (!TextUtils.isEmpty(bean.getDiscountTxt())) {
                        binding.tagLayout.setVisibility(View.VISIBLE);
                        binding.discountTxt.setText(bean.getDiscountTxt());
                    } else {
                        binding.tagLayout.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    binding.freeButton.setVisibility(View.VISIBLE);
                    binding.freeLabel.setText(R.string.eshop_limit_free);
                    url = detailConfig.getLimitFreeBtnIcon();
                    imageView = binding.freeIcon;
                    binding.freeLabel.setPadding(0, 0, 0, 0);
                    bgId = R.drawable.eshop_detail_bg_limited;
                    binding.freeLabel.setTextColor(
                            ColorUtils.getDetailFreeColor(detailConfig.getLimitFreeBtnColor()));
                    // The buy button appears next to the limited free button, so its icon is
                    // loaded here directly.
                    loadButtonBg(
                            binding.btnPayIcon,
                            detailConfig.getBuyBtnIcon(),
                            R.drawable.eshop_detail_bg_pay);
                    binding.buyButton.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    binding.freeButton.setVisibility(View.VISIBLE);

                    // 获取游戏免费状态
                    FreeTryApi freeTryApi =
                            FreeTryManager.getInstance()
                                    .createTry(String.valueOf(bean.getGoodsID()));
                    binding.freeButton.setVisibility(View.VISIBLE);
                    binding.freeButton.setVisibility(
                            freeTryApi.getStatus() == -1
                                    ? View.GONE
                                    : View.VISIBLE);

                    binding.freeLabel.setText(R.string.eshop_reward_txt);

                    // 获取免费试玩配置
                    GameFreeConfigBean freeConfig =
                            FreeTryManager.getInstance()
                                    .findConfig(String.valueOf(bean.getGoodsID()));

                    binding.buyButton.setVisibility(View.VISIBLE);
                    imageView = binding.freeIcon;
                    loadButtonBg(
                            binding.btnPayIcon,
                            detailConfig.getBuyBtnIcon(),
                            R.drawable.eshop_detail_bg_pay);
                    binding.freeIcon.setColorFilter(null);
                    binding.freeLabel.setPadding(0, 0, 0, 0);
                    // Stays null for any try status that no inner case sets, so the final load
                    // gets a null url with the enter background.
                    url = null;
                    switch (freeTryApi.getStatus()) {
                        case 2:
                            // Ad-reward state. The unlock-time tip is shown only when the trial
                            // config asks for it.
                            url = detailConfig.getAdBtnIcon();
                            bgId = R.drawable.eshop_detail_bg_reward;
                            binding.freeLabel.setTextColor(
                                    ColorUtils.getDetailTrailColor(
                                            detailConfig.getAdBtnColor()));
                            if (freeConfig.isShowUnlockTimeTips()) {
                                binding.rewardTipsLayout.setVisibility(View.VISIBLE);
                                binding.tpsText.setStrokeText(freeConfig.getUnlockTimeTips());
                            } else {
                                binding.rewardTipsLayout.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            url = detailConfig.getEnterBtnIcon();
                            bgId = R.drawable.eshop_detail_bg_limited;
                            binding.freeLabel.setTextColor(
                                    ColorUtils.getDetailTrailColor(
                                            detailConfig.getEnterBtnColor()));
                            break;
                        case 3:
                            url = detailConfig.getTrialBtnIcon();
                            bgId = R.drawable.eshop_detail_bg_prop;
                            binding.freeLabel.setTextColor(
                                    ColorUtils.getDetailTrailColor(
                                            detailConfig.getTrialBtnColor()));
                            // Prop state: the label shows the needed count, such as "x3", shifted
                            // right by 90 * scale, for example 135 px at scale 1.5.
                            binding.freeLabel.setText("x" + freeConfig.getNeedPropsNum());
                            binding.freeLabel.setPadding((int) (AutoLayoutUtil.getScale() * 90f), 0, 0, 0);

                            // Saturation 0 turns the prop icon grey while the trial cannot be
                            // used. resetButtons clears the filter on the next refresh.
                            if (!freeTryApi.isFreeTryEnabled()) {
                                ColorMatrix colorMatrix = new ColorMatrix();
                                colorMatrix.setSaturation(0);
                                ColorMatrixColorFilter grayColorFilter =
                                        new ColorMatrixColorFilter(colorMatrix);
                                binding.freeIcon.setColorFilter(grayColorFilter);
                            }
                            break;
                        case -1:
                            // Try status -1: the free button stays hidden, and a null url with
                            // resource 0 is passed to the final load.
                            bgId = 0;
                            binding.freeButton.setVisibility(View.GONE);
                            break;
                    }
                    break;
                default:
                    binding.buyButton.setVisibility(View.VISIBLE);
                    binding.purchasedIcon.setVisibility(View.GONE);
                    url = detailConfig.getBuyBtnIcon();
                    bgId = R.drawable.eshop_detail_bg_pay;
                    imageView = binding.btnPayIcon;
                    break;
            }
            // One call loads the chosen icon from its url or falls back to the background
            // resource.
            loadButtonBg(imageView, url, bgId);
        } catch (Exception e) {
            // Any exception is only logged, and the method stops there, so the buttons may be left
            // partly updated.
            EshopLogUtil.test("refreshBtnState:" + e.getMessage());
        }
    }

    /**
     * A null view is skipped; otherwise the url or the fallback resource is loaded into it.
     */
    public final void loadButtonBg(ImageView iconView, String url, int bgResId) {
        if (iconView != null) ImageLoadHelper.loadImageOrResource(iconView, url, bgResId);
    }

    /** 数据刷新 */
    @SuppressLint("SetTextI18n")
    public void refresh(int btnStatus, ProductDetailBean productDetailBean, EshopPayDataBean payData) {
        // Price and text come first, and the button state must be set before updateLayout, because
        // calcRemainHeight reads which buttons are visible.
        loadPayInfo(productDetailBean, payData);
        updatePackageVisibility(payData);
        updateGoodsIcon(productDetailBean);
        refreshBtnState(btnStatus, productDetailBean);
        updateLayout();
    }

    /** vip标识布局 */
    public final void updateLayout() {
        // An IsShow value of 1 reserves 130 * scale in the last margin argument next to the 10 *
        // scale one. For example, at scale 2 the two values are 20 and 260.
        int show = RemoteConfigCache.getInstance().getDetailVip().getIsShow();
        float height = scale * 10f;
        if (show == 1) {
            AutoLayoutHelper.setMargins(binding.btnContainer, 0, 0, 0, 0, height, 130 * scale);
        } else {
            AutoLayoutHelper.setMargins(binding.btnContainer, 0, 0, 0, 0, height, 0);
        }

        // Runs after layout so the tip text has a real width. The tip is widened only past 225 *
        // scale and never beyond 460 * scale. At scale 1, a width of 300 gives 300, 500 gives 460,
        // and 200 leaves it unchanged.
        binding.tpsText.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int width = binding.tpsText.getWidth();
                        int maxWidth = (int) (225f * AutoLayoutUtil.getScale());
                        int bgWidth = (int) (460f * AutoLayoutUtil.getScale());
                        if (width > maxWidth) {
                            AutoLayoutHelper.setWidth(binding.tips, Math.min(width, bgWidth), 0);
                        }
                    }
                });
        adjustDescHeight();
    }

    /**
     * Starts from the screen height, subtracts 125 * scale for the VIP bar and 321 * scale
     * (truncated) for the fixed content, then 121 * scale for each visible button, the reward tip
     * and the goods tip. At scale 1 on a 1080 px screen with VIP, buy and discount: 1080 - 125 -
     * 321 - 242 = 392. The local scale hides the field of the same name.
     */
    public final int calcRemainHeight(boolean vipShow) {
        float measuredHeight = AutoLayoutUtil.getScreenHeight();

        float scale = AutoLayoutUtil.getScale();
        if (vipShow) measuredHeight -= 125f * scale;
        measuredHeight -= (int) (321 * scale);

        if (binding.goButton.getVisibility() == View.VISIBLE) measuredHeight -= 121f * scale;
        if (binding.freeButton.getVisibility() == View.VISIBLE) measuredHeight -= 121f * scale;
        if (binding.buyButton.getVisibility() == View.VISIBLE) measuredHeight -= 121f * scale;
        if (binding.discountButton.getVisibility() == View.VISIBLE) measuredHeight -= 121f * scale;
        if (binding.rewardTipsLayout.getVisibility() == View.VISIBLE)
            measuredHeight -= 121f * scale;
        if (binding.goodsTips.getVisibility() == View.VISIBLE) measuredHeight -= 121f * scale;
        return (int) measuredHeight;
    }

    public final void adjustDescHeight() {
        // Worked out now, from the visibility at call time, before the posted measurement runs.
        final int remainHeight =
                calcRemainHeight(
                        RemoteConfigCache.getInstance().getDetailVip().getIsShow() == 1);

        // Posted so that the measurement sees the texts just set in this refresh.
        binding.productInfo.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int goodsNameHeight = measureTextHeight(binding.goodsName);
                        int goodsPriceHeight = measureTextHeight(binding.priceText);
                        int goodsDescHeight = measureTextHeight(binding.goodsDesc);
                        EshopLogUtil.test("goodsNameHeight =" + goodsNameHeight);
                        EshopLogUtil.test("goodsPriceHeight =" + goodsPriceHeight);
                        // Space left for the description after the name, the price and an 8 *
                        // scale gap, and also the original price when it is visible.
                        int targetHeight =
                                (int) (remainHeight - goodsNameHeight - goodsPriceHeight - 8f * scale);
                        EshopLogUtil.test("remainHeight =" + targetHeight);
                        if (binding.originPrice.getVisibility() == View.VISIBLE) {
                            targetHeight -= measureTextHeight(binding.originPrice);
                        }

                        LinearLayout.LayoutParams lp =
                                (LinearLayout.LayoutParams) binding.productInfo.getLayoutParams();
                        // A description taller than the space left gets weight 1 and height 0, so
                        // it fills the remaining room and scrolls. Otherwise it wraps its content.
                        // For example, a target of 300 with a 450 px description takes the
                        // weighted branch.
                        if (goodsDescHeight > targetHeight) {
                            lp.weight = 1;
                            lp.height = 0;
                        } else {
                            lp.weight = 0;
                            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }

                        // Returns the description to the top, so a new product does not open at an
                        // old scroll offset.
                        binding.descriptionScroll.smoothScrollTo(0, 0);

                        // Text of more than one line is aligned to the start, and a single line is
                        // centred.
                        if (binding.goodsDesc.getLineCount() > 1)
                            binding.goodsDesc.setGravity(Gravity.START);
                        else
                            binding.goodsDesc.setGravity(Gravity.CENTER);
                    }
                });
    }

    public final void updatePackageVisibility(EshopPayDataBean payData) {
        // Goods type 1 shows the package tip, which also costs 121 * scale in calcRemainHeight.
        if (payData.getOriginGoodsType() == 1) binding.goodsTips.setVisibility(View.VISIBLE);
        else binding.goodsTips.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void fillPriceInfo(EshopPayDataBean payData, ProductDetailBean productDetailBean) {
        // Price text is the localized unit, a space, then the raw price string.
        binding.priceText.setText(AppContextHolder.getContext().getString(R.string.eshop_price_unit) + " " + payData.getPrice());
        if (productDetailBean.showOriginPrice()) {
            binding.originPrice.setVisibility(View.VISIBLE);
            binding.originPrice.setText(
                    AppContextHolder.getContext().getString(R.string.eshop_price_unit) + " " + payData.getOriginPrice());
        } else {
            binding.originPrice.setVisibility(View.GONE);
        }
        binding.goodsName.setText(payData.getGoodsName());
        binding.goodsDesc.setText(productDetailBean.getDescription());
        // Equal price strings hide the original price even when showOriginPrice is true; different
        // ones show it only when showOriginPrice is true.
        if (TextUtils.equals(payData.getPrice(), payData.getOriginPrice()))
            binding.originPrice.setVisibility(View.GONE);
        else if (productDetailBean.showOriginPrice()) binding.originPrice.setVisibility(View.VISIBLE);

        // Posted so that the line count reflects the new name text once it has been laid out.
        binding.goodsName.post(this::adjustGoodsNameGravity);
    }

    /**
     * When the callback asks for a reload, the original price is made INVISIBLE, keeping its
     * space, until the async store data arrives. The rest of refresh still runs with the current
     * text.
     */
    public final void loadPayInfo(ProductDetailBean productDetailBean, EshopPayDataBean payData) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback != null && callback.reloadPayInfo()) {
            binding.originPrice.setVisibility(View.INVISIBLE);
            requestComProductInfo(productDetailBean, payData);
        } else {
            fillPriceInfo(payData, productDetailBean);
        }
    }

    private void adjustGoodsNameGravity() {
        if (binding.goodsName.getLineCount() > 1) binding.goodsName.setGravity(Gravity.START);
        else binding.goodsName.setGravity(Gravity.CENTER);
    }

    /**
     * An empty or null url shows the placeholder and default icon, and the real icon is made
     * INVISIBLE so its space is kept.
     */
    public final void updateGoodsIcon(ProductDetailBean productDetailBean) {
        String iconUrl = productDetailBean.getGoodsIcon();
        if (TextUtils.isEmpty(iconUrl)) {
            binding.icon.setVisibility(View.INVISIBLE);
            binding.placeHolderImage.setVisibility(View.VISIBLE);
            binding.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.placeHolderImage.setVisibility(View.GONE);
            binding.defaultIcon.setVisibility(View.GONE);
            ImageLoadHelper.loadImage(binding.icon, iconUrl);
        }
    }

    /**
     * Asks the store for the sku and, only when it differs, the in-app product ID, so the same ID
     * is never listed twice. For example, sku "a" with in-app "b" gives ["a","b"], and equal IDs
     * give ["a"]. The reply map is read by those same IDs.
     */
    public final void requestComProductInfo(
            final ProductDetailBean productDetailBean, EshopPayDataBean payData) {
        if (productDetailBean == null) return;
        List<String> pidList = new ArrayList<>();
        final String inApp_id = productDetailBean.getInAppProductID();
        final String sku = payData.getSku();
        pidList.add(sku);
        if (!TextUtils.equals(sku, inApp_id)) pidList.add(inApp_id);

        assert ShopManager.INSTANCE.getCallback() != null;
        EshopLogUtil.d(TAG, "请求谷歌或者华为后台商品信息：" + JsonUtil.toJson(payData));
        ShopManager.INSTANCE.getCallback().getComProductInfo(pidList,
                stringStringMap -> {
            try {
                EshopComInfoBean skuBean, inAppBean = null;
                String skuJson = stringStringMap.get(sku);
                String inAppJson = stringStringMap.get(inApp_id);
                // With no store data for the sku, non-international builds fall back to local
                // prices. International builds leave the views unchanged, with the original price
                // still INVISIBLE.
                if (TextUtils.isEmpty(skuJson)) {
                    if (!ShopManager.INSTANCE.isInternationalApp()) {
                        fillPriceInfo(payData, productDetailBean);
                        updateLayout();
                    }
                    return;
                }
                skuBean = JsonUtil.fromJson(skuJson, EshopComInfoBean.class);
                if (!TextUtils.isEmpty(inAppJson)) {
                    inAppBean = JsonUtil.fromJson(inAppJson, EshopComInfoBean.class);
                }

                String googleName = skuBean.getName();
                String googleDesc = skuBean.getDes();
                // The in-app entry's name and description are used instead of the sku's when its
                // ID differs and store data came back for it.
                if (!TextUtils.equals(sku, inApp_id) && inAppBean != null) {
                    googleName = inAppBean.getName();
                    googleDesc = inAppBean.getDes();
                }

                String el_desc = productDetailBean.getDescription();
                String el_name = productDetailBean.getGoodsName();
                // A non-blank local description or name overrides the store text.
                if (!TextUtils.isEmpty(el_desc.trim())) {
                    googleDesc = el_desc;
                }
                if (!TextUtils.isEmpty(el_name.trim())) {
                    googleName = el_name;
                }

                // The unit comes from the store's price tag when it is set. Otherwise
                // international builds use no unit, and other builds use the localized unit
                // string.
                String priceTag =
                        AppContextHolder.getContext().getString(R.string.eshop_price_unit);
                if (!TextUtils.isEmpty(skuBean.getPriceTag())) {
                    priceTag = skuBean.getPriceTag();
                } else if (ShopManager.INSTANCE.isInternationalApp()) {
                    priceTag = "";
                }
                binding.priceText.setVisibility(View.VISIBLE);
                binding.priceText.setText(String.format("%s %s", priceTag, skuBean.getPrice()));
                binding.goodsName.setText(googleName);

                binding.goodsDesc.setText(googleDesc);
                if (!productDetailBean.showOriginPrice()) {
                    binding.originPrice.setVisibility(View.GONE);
                } else {
                    binding.originPrice.setVisibility(View.VISIBLE);
                    // International builds format the original price from the store's micros value
                    // through the product bean. Other builds use the store's original price
                    // string.
                    if (ShopManager.INSTANCE.isInternationalApp()) {
                        binding.originPrice.setText(
                                String.format(
                                        "%s %s",
                                        priceTag,
                                        productDetailBean.getFormatOriginPrice(
                                                skuBean.getPriceAmountMicros())));
                    } else {
                        String originPrice = skuBean.getOriginPrice();
                        binding.originPrice.setText(
                                String.format("%s %s", priceTag, originPrice));
                    }
                }
                // Runs the layout again, since the name, price and description heights may have
                // changed.
                updateLayout();
            } catch (Exception e) {
                EshopLogUtil.logException(e);
            }
        });
    }

    /**
     * 格式化价格字符串
     *
     * @param priceAmountMicros 价格数值，以微为单位
     * @param priceCurrencyCode 换算比例的分子
     * @param st 换算比例的分母，解析失败时直接返回
     * @return 格式化后的价格字符串
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(
            long priceAmountMicros, String priceCurrencyCode, String st) {
        // Divides the two parsed strings to get a rate, then converts micros to whole units by
        // dividing by the rate and by one million. A whole result prints with no decimals, and any
        // other result prints two decimals with a period. With 14,000,000 micros and "7" over "1",
        // the result is "2". A parse failure returns st unchanged.
        try {
            double exchangeRate =
                    Double.parseDouble(priceCurrencyCode) / Double.parseDouble(st);
            double priceAmount = priceAmountMicros / exchangeRate / 1000000;
            double currentService = Math.round(priceAmount) - priceAmount;
            if (currentService == 0) {
                return String.valueOf((long) priceAmount);
            }

            return String.format(Locale.CHINESE, "%.2f", priceAmount);
        } catch (Exception e) {
            return st;
        }
    }

    /**
     * Returns true for equal strings, including both null. Otherwise it compares the numeric
     * values, so "10" and "10.0" match. Any parse failure, such as a null or non-numeric string,
     * also counts as the same price.
     */
    public final boolean isSamePrice(String price, String originPrice) {
        if (TextUtils.equals(price, originPrice)) {
            return true;
        }

        try {
            return Double.parseDouble(price) == Double.parseDouble(originPrice);
        } catch (Exception e) {
            return true;
        }
    }
}
