/*
 * A process-wide singleton that turns storefront analytics calls (home, detail, navigation, bottom
 * banner, payment, stay time) into calls on one pluggable ISharjahEvent sink. Each call passes an
 * event key from the constants above, a source string array and a string parameter map. Until
 * registerShajiahImp installs a sink, every record goes to NoOpSharjahEvent and is discarded. Most
 * methods put getFrom() first in the source array, so the shared EshopSharjahBean, changed through
 * setSharjahBean or updateSource, decides the source that those events carry.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：Sharjah 事件记录管理类
 */
public class SharjahEventManager {
    // 商城首页进入次数
    private static final String EVENT_HOME_ENTER = "商城首页进入次数";
    // 首页内购商品点击
    private static final String EVENT_HOME_ITEM_CLICK = "首页内购商品点击";
    // 首页内购商品点击反馈
    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "首页内购商品点击反馈";
    // 内购首页页面曝光
    private static final String EVENT_HOME_PAGE_SHOW = "内购首页页面曝光";
    // 组合商品
    private static final String EVENT_HOME_ITEM_PURCHASED_SHOW = "组合商品";
    // 商品详情页进入次数
    private static final String EVENT_DETAIL_ENTER = "商品详情页进入次数";
    // 内购详情页曝光
    private static final String EVENT_KEY_DETAIL_SHOW = "内购详情页曝光";
    // 内购详情页点击
    private static final String EVENT_KEY_DETAIL_CLICK = "内购详情页点击";
    // 内购详情页点击反馈
    private static final String EVENT_KEY_DETAIL_CLICK_FEEDBACK = "内购详情页点击反馈";
    // 导航栏点击
    private static final String EVENT_KEY_NAVIGATION_CLICK = "导航栏点击";
    //导航栏点击反馈
    private static final String EVENT_NAVIGATION_CLICK_FEEDBACK = "导航栏点击反馈";
    // 导航栏曝光
    private static final String EVENT_NAVIGATION_SHOW = "导航栏曝光";
    // 底部banner曝光
    private static final String EVENT_KEY_BOTTOM_SHOW = "底部banner曝光";
    // 底部banner点击
    private static final String EVENT_KEY_BOTTOM_CLICK = "底部banner点击";
    // 支付成功
    private static final String EVENT_KEY_PAY_SUCCESS = "支付成功";
    // 支付失败
    private static final String EVENT_KEY_PAY_FAIL = "支付失败";
    // 界面停留时间
    private static final String EVENT_STAY_TIME = "界面停留时间";

    /**
     * Volatile is needed for the double-checked locking in get(), so that a thread reading a
     * non-null reference also sees a fully constructed object.
     */
    private volatile static SharjahEventManager instance;
    /**
     * Starts non-null, but setSharjahBean accepts null, so getFrom and updateSource both check for
     * null before use.
     */
    private EshopSharjahBean sharjahBean = new EshopSharjahBean();

    /**
     * The no-op default lets every record method call the sink without a null check; passing null
     * to registerShajiahImp would make every later record call throw NullPointerException.
     */
    private ISharjahEvent iSharjahEvent = new NoOpSharjahEvent();

    /**
     * A sink that ignores all its arguments, used as the default until a real one is registered.
     */
    public static class NoOpSharjahEvent implements ISharjahEvent {
        @Override
        public void recordEvent(String eventKey, String[] source, Map<String, String> param) {
        }
    }

    private SharjahEventManager() {
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check, made under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SharjahEventManager get() {
        if (instance == null) {
            synchronized (SharjahEventManager.class) {
                if (instance == null) {
                    instance = new SharjahEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取来源描述
     */
    public String getFrom() {
        // "其它" is the fallback when the bean has been cleared; otherwise the bean's own
        // description is returned, which may itself be null.
        if (sharjahBean == null) {
            return "其它";
        } else {
            return sharjahBean.getSourceDes();
        }
    }

    @Nullable
    public EshopSharjahBean getSharjahBean() {
        return sharjahBean;
    }

    /**
     * 记录底部banner点击
     *
     * @param selectType 模式，包含课程、主题
     */
    public void recordBottomClick(final String moduleTitle, final String selectType) {
        // The parameter map is an anonymous HashMap subclass filled by an instance initializer; it
        // always holds exactly the key selectType, even when the value is null.
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_CLICK, new String[]{getFrom(), moduleTitle}, new HashMap<String, String>() {
            {
                put("selectType", selectType);
            }
        });
    }

    /**
     * 记录底部banner曝光
     *
     * @param selectType 模式，包含课程、主题
     */
    public void recordBottomShow(final String moduleTitle, String selectType) {
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_SHOW, new String[]{getFrom(), moduleTitle}, new HashMap<String, String>() {
            {
                put("selectType", selectType);
            }
        });
    }

    /**
     * Passes the caller's source array and map straight through, without adding getFrom().
     */
    public void recordDetailClick(String[] enter, Map<String, String> params) {
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK, enter, params);
    }

    public void recordDetailClickFeedback(SharjahEvent event) {
        // Sends no source array, and calls toMap on the event without a check, so a null event
        // throws here.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK_FEEDBACK, null, event.toMap());
    }

    /**
     * 记录商品详情页进入事件
     */
    public void recordDetailEnter(SharjahEvent event) {
        // A null event yields an empty parameter map rather than an exception.
        iSharjahEvent.recordEvent(EVENT_DETAIL_ENTER, new String[]{getFrom()}, event == null ? new HashMap<String, String>() : event.toMap());
    }

    /**
     * 记录内购详情页曝光事件
     */
    public void recordDetailShow(String source, SharjahEvent event, Boolean isShowPreview) {
        // The map returned by toMap is modified in place below; event must not be null, and a null
        // isShowPreview throws when it is unboxed at the if.
        Map<String, String> extra = event.toMap();
        if (isShowPreview) {
            // 预览曝光
            extra.put("PreviewExposure", "预览按钮");
        }
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_SHOW, new String[]{source}, extra);
    }

    /**
     * 记录首页打开、返回首页事件
     */
    public void recordHomeEnter() {
        // Home entry carries only the source and an empty map.
        iSharjahEvent.recordEvent(EVENT_HOME_ENTER, new String[]{getFrom()}, new HashMap<String, String>());
    }

    public void recordHomeItemClick(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK, new String[]{getFrom()}, event.toMap());
    }

    public void recordHomeItemClickFeedback(SharjahEvent event) {
        // Null-safe in the same way as recordDetailEnter, unlike recordHomeItemClick and
        // recordHomePageShow, which dereference the event directly.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK_FEEDBACK, new String[]{getFrom()}, event != null ? event.toMap() : new HashMap<String, String>());
    }

    public void recordHomePageShow(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_PAGE_SHOW, new String[]{getFrom()}, event.toMap());
    }

    /**
     * 记录导航栏点击
     */
    public void recordNavigationClick(String categoryName, HashMap<String, String> event) {
        // The category name is the second source entry, and the caller's map is handed on as
        // given, even if null.
        iSharjahEvent.recordEvent(EVENT_KEY_NAVIGATION_CLICK, new String[]{getFrom(), categoryName}, event);
    }

    /**
     * 记录导航栏点击后的点击
     */
    public void recordNavigationClickFeedback(String categoryName, HashMap<String, String> event) {
        iSharjahEvent.recordEvent(EVENT_NAVIGATION_CLICK_FEEDBACK, new String[]{getFrom(), categoryName}, event);
    }

    /**
     * 记录导航栏曝光
     */
    public void recordNavigationShow(String categoryName, HashMap<String, String> event) {
        iSharjahEvent.recordEvent(EVENT_NAVIGATION_SHOW, new String[]{getFrom(), categoryName}, event);
    }

    /**
     * 记录支付失败事件
     */
    public void recordPayFail(String productId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_FAIL, new String[]{getFrom(), productId}, event.toMap());
    }

    /**
     * 记录支付成功事件
     */
    public void recordPaySuccess(String productId, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_SUCCESS, new String[]{getFrom(), productId}, event.toMap());
    }

    /**
     * 记录组合商品展示事件
     */
    public void recordPurchasedShow(Map<String, String> param) {
        // Uses the fixed source "首页" instead of getFrom().
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_PURCHASED_SHOW, new String[]{"首页"}, param);
    }

    /**
     * 记录界面停留时长
     */
    public void recordStayTime(long startTime, String pageEvent, String productId, String productName) {
        // productId and productName are added only when they are non-empty, so the map may hold
        // just the two time fields.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(productId)) {
            map.put("productId", productId);
        }
        if (!TextUtils.isEmpty(productName)) {
            map.put("productName", productName);
        }
        // 停留秒数字段
        long second = (System.currentTimeMillis() - startTime) / 1000;
        map.put("ReadSecond", String.valueOf(second));
        // 从什么时候开始停留
        map.put("createTime", String.valueOf(startTime));
        iSharjahEvent.recordEvent(EVENT_STAY_TIME, new String[]{getFrom(), pageEvent}, map);
    }

    public void registerShajiahImp(ISharjahEvent iSharjahEvent) {
        // Replaces the sink for every later record call, with no synchronization.
        this.iSharjahEvent = iSharjahEvent;
    }

    public void setSharjahBean(@Nullable EshopSharjahBean sharjahBean) {
        // Null is allowed; getFrom() then returns "其它" and updateSource does nothing.
        this.sharjahBean = sharjahBean;
    }

    public void updateSource(String newSource) {
        if (sharjahBean != null) {
            // Mutates the shared bean in place, so any holder of the reference from getSharjahBean
            // sees the new source.
            sharjahBean.newSource = newSource;
        }
    }
}
