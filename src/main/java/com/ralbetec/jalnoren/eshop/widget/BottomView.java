/*
 * Shows a VIP promotion banner built from a VipConfigBean and opens its link through the
 * ShopCallback when tapped. setData runs refreshView, which hides the banner or fills its images
 * and text. refreshView then calls parseLink, which reads the link's type and, for purchase links,
 * a package id and price. parseLink sets isNavigable and sourceName, which the click handling and
 * the recordClick and recordExposure analytics rely on. The from value set through setFrom selects
 * the exposure type and the openProtocol flag.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.eshop.manager.SoundEffectPlayer;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONObject;

public class BottomView extends RelativeLayout {

    public static final String TAG = "BottomView";
    /**
     * 兜底位协议类型
     */
    public static final String VIP_PURCHASE_TYPE = "vipPurchase";
    public static final String MEMBER_CENTER_TYPE = "toMemberCenter";
    /**
     * Removed from the front of the link before it is split.
     */
    public static final String SCHEME = "jalnoren://";
    public AutoRelativeLayout buttonLayout;
    public ImageView bgImage;
    public ImageView payImage;
    public ImageView stoneImage;

    public View bottomRoot;
    public View holderView;
    public View buyLayout;
    public ShopCallback callback;
    public AutoTextView buyText;
    public AutoTextView contentText;
    public EshopVipConfigBean.VipConfigBean vipConfig;
    /**
     * Passed to the analytics calls. parseLink overwrites it only for the two recognised link
     * types.
     */
    public String sourceName = "套餐";//  套餐 VIP中心
    public String from;//来源页面，如 首页
    public String linkType;
    public String packageId;
    /**
     * 套餐类型点击时回调
     */
    public View.OnClickListener vipClickListener;
    public final int legacyCode = 666;
    public final float designWidth = 2338f;

    /**
     * 判断跳转链接是否可点击
     */
    public boolean isNavigable;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 底部曝光 1：首页 2：其他页
     */
    public int homeExposureType = 1;
    public int otherExposureType = 2;
    public float offsetDp = 588F;

    public final void initView() {
        inflate(getContext(), R.layout.eshop_layout_bottom, this);
        // Read once here, so a callback registered with ShopManager later is not seen by this
        // view.
        callback = ShopManager.INSTANCE.getCallback();
        bgImage = findViewById(R.id.ivBg);
        bottomRoot = findViewById(R.id.bottomRoot);
        buttonLayout = findViewById(R.id.rlBtn);
        payImage = findViewById(R.id.ivPay);
        stoneImage = findViewById(R.id.ivStone);
        buyText = findViewById(R.id.tvBuy);
        contentText = findViewById(R.id.tvContent);
        holderView = findViewById(R.id.rlHolder);
        buyLayout = findViewById(R.id.llBuy);
        // An empty listener makes the holder clickable, so taps on it are consumed instead of
        // reaching views behind it.
        findViewById(R.id.clickHolder).setOnClickListener(v -> {
        });
        UIUtils.INSTANCE.setButtonAni(buttonLayout);
        // Shifts the holder right by the sidebar width when ItemSizeManager asks for it.
        if (ItemSizeManager.getInstance().isNeedResetUi()) {
            AutoLayoutHelper.setMarginLeft(holderView, ItemSizeManager.getInstance().getSidebarWidth(), 0.0F);
        }
        float ratio = AutoLayoutUtil.getScaleRatio();
        float realScreenHeight = AutoLayoutUtil.getScreenHeight();
        // With ratio 0.5 and a screen height of 1000, disHeight is (1169.5 − 1000) / 2 = 84.75.
        // rightOffset is then 294 − 84.75 = 209.25, which is passed to setMargins divided by the
        // ratio as 418.5.
        float disHeight = (2339f * ratio - realScreenHeight) / 2f;
        float rightOffset = ratio * offsetDp - disHeight;
        AutoLayoutHelper.setMargins(contentText, 0, 0, rightOffset / ratio, 0, 0, 0);
        buyText.setTextColor(Color.parseColor("#FFF2D1"));
        buttonLayout.setOnClickListener(this::onBottomClick);
    }

    /**
     * Steps run in this order: debounce, the debug-only guard, the click sound, the link check,
     * the package listener for "套餐", analytics, then openProtocol. Any exception after the link
     * check is logged and swallowed.
     */
    private void onBottomClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // This guard runs only in debug builds, so in release builds an unrecognised link still
        // opens.
        if (!isNavigable && AppContextHolder.isDebug()) {
            ToastUtil.showToastShort("错误：当前位置只支持跳转会员中心、订阅界面与国内直接购买");
            return;
        }
        SoundEffectPlayer.INSTANCE.playClickSound(getContext());
        if (Objects.isNull(vipConfig) || TextUtils.isEmpty(vipConfig.getLink())) {
            return;
        }
        try {
            if (TextUtils.equals("套餐", sourceName)) {
                if (Objects.nonNull(vipClickListener)) {
                    vipClickListener.onClick(v);
                }
            }
            recordClick();
            if (Objects.nonNull(callback)) {
                // from equal to "首页" gives 0. Any other value, including null, gives 1.
                int willVipCenter = !TextUtils.equals(from, "首页") ? 1 : 0;
                callback.openProtocol(vipConfig.getLink(), 0, willVipCenter);
            }
        } catch (Exception exception) {
            EshopLogUtil.test("兜底界常" + exception.getMessage());
        }
    }

    public boolean isVisibleBottom = false;

    public boolean isBottomVisible() {
        return isVisibleBottom;
    }

    /**
     * Hides the banner when the config is missing, its isShow is 0, or a callback exists and
     * reports no subscription. A null callback does not hide it.
     */
    public final void refreshView() {
        if (Objects.isNull(vipConfig) || vipConfig.getIsShow() == 0) {
            this.setVisibility(GONE);
            isVisibleBottom = false;
            return;
        }
        if (Objects.nonNull(callback) && !callback.haveSubscribe()) {
            this.setVisibility(GONE);
            isVisibleBottom = false;
            return;
        }
        setVisibility(VISIBLE);
        isVisibleBottom = true;
        ImageLoadHelper.loadImageOrResource(bgImage, vipConfig.getBgPic(), R.drawable.eshop_bottom_bg_default);
        // An empty button picture uses the local resource directly, without going through the
        // image loader.
        if (TextUtils.isEmpty(vipConfig.getBtnPic())) {
            payImage.setImageResource(R.drawable.eshop_ic_bottom_btn);
        } else {
            ImageLoadHelper.loadImageOrResource(payImage, vipConfig.getBtnPic(), R.drawable.eshop_ic_bottom_btn);
        }
        buyLayout.setVisibility(vipConfig.isShowBtnTxt() ? VISIBLE : GONE);
        // An unparsable colour string is swallowed, and the previous text colour stays.
        if (!TextUtils.isEmpty(vipConfig.getFontColor())) {
            try {
                contentText.setTextColor(Color.parseColor(vipConfig.getFontColor()));
            } catch (Exception exception) {
                EshopLogUtil.test("未知异常");
            }
        }
        contentText.setText("");
        if (vipConfig.isShowDefaultText()) {
            contentText.setUnitTextSize(54f);
            contentText.setVisibility(VISIBLE);
            contentText.setText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(vipConfig.getText());
            contentText.setUnitTextSize(54f);
            contentText.invalidate();
        }
        // Runs after the text has been laid out so getLineCount reflects wrapping. Two or more
        // lines shrink the text to 38, and one line keeps 54.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("Dev", contentText.getLineCount() > 1);
                contentText.setUnitTextSize(contentText.getLineCount() > 1 ? 38f : 54);
            }
        });
        // Runs after the banner was made visible and may hide it again when no price is found.
        parseLink();
    }

    /**
     * 解析协议
     */
    @SuppressLint("SetTextI18n")
    public final void parseLink() {
        if (Objects.isNull(vipConfig)) {
            return;
        }
        String link = vipConfig.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            link = link.replaceFirst(SCHEME, "");
            String[] firstSplit = link.split("[?]");
            if (firstSplit.length == 0) {
                isNavigable = false;
                return;
            }
            //只有key 没参数
            if (firstSplit.length < 2) {
                isNavigable = false;
                return;
            }
            // When the part before "?" is empty, linkType keeps its value from an earlier call.
            if (!TextUtils.isEmpty(firstSplit[0])) {
                String[] secondSplit = firstSplit[0].split("[/]");
                // Exactly two segments are accepted: "a/b" passes, while "b" or "a/b/c" is
                // rejected.
                if (secondSplit.length != 2) {
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    isNavigable = false;
                    return;
                }
                linkType = secondSplit[1].trim();
            }
            if (TextUtils.equals(linkType, VIP_PURCHASE_TYPE)) {
                isNavigable = true;
                sourceName = "套餐";
                stoneImage.setVisibility(GONE);

                String p = firstSplit[1].replaceFirst(firstSplit[0], "");
                // An empty or one-character parameter returns early, leaving the banner navigable
                // with no price shown.
                if (TextUtils.isEmpty(p) || p.length() <= 1) {
                    return;
                }
                if (p.startsWith("?")) {
                    p = p.substring(1);
                }
                // Parameters not starting with "{" are percent-decoded as UTF-8 first, so
                // "%7B%22packageID%22%3A%227%22%7D" becomes {"packageID":"7"}.
                if (!p.startsWith("{")) {
                    p = URLDecoder.decode(p, "UTF-8");
                }
                JSONObject vipPurchaseParamJson = new JSONObject(p);
                // optString yields an empty string when packageID is absent.
                packageId = vipPurchaseParamJson.optString("packageID");
                stoneImage.setVisibility(GONE);
                String price = callback.getPrice(packageId);
                EshopLogUtil.e(TAG, "获取到的价格数据：" + price);
                // Without a price the whole banner is hidden, and later exposures are not
                // recorded.
                if (TextUtils.isEmpty(price)) {
                    this.setVisibility(GONE);
                    isVisibleBottom = false;
                    return;
                }
                buyLayout.setVisibility(VISIBLE);
                buyText.setText(callback.getPrice(packageId));
            } else if (TextUtils.equals(linkType, MEMBER_CENTER_TYPE)) {
                isNavigable = true;
                sourceName = "VIP中心";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void recordClick() {
        EshopAioManager.recordBottomBannerClick(from, sourceName);
        SharjahEventManager.get().recordBottomClick(from, sourceName);
    }

    /**
     * Exceptions from refreshView are logged and swallowed, so the banner may be left partly
     * updated.
     */
    public void setData(EshopVipConfigBean.VipConfigBean vipConfigBean) {
        this.vipConfig = vipConfigBean;
        try {
            refreshView();
        } catch (Exception exception) {
            EshopLogUtil.test("未知异常");
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnBottomVipClick(OnClickListener onBottomVipClick) {
        vipClickListener = onBottomVipClick;
    }

    /**
     * Skipped for the international app and while the banner is hidden. The two analytics shows
     * are recorded even when the callback or config is missing, and only the callback exposure
     * needs both.
     */
    public void recordExposure() {
        //国际版不上报曝光
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return;
        }
        if (!isVisibleBottom) {
            return;
        }
        EshopAioManager.recordBottomBannerShow(from, sourceName);
        SharjahEventManager.get().recordBottomShow(from, sourceName);
        if (Objects.isNull(callback) || Objects.isNull(vipConfig)) {
            return;
        }
        // Exposure type 1 is used for "首页" and 2 for any other source.
        callback.onExposure(TextUtils.equals(from, "首页") ? homeExposureType : otherExposureType, vipConfig.getLink());
    }


}
