/*
 * Computes the detail page layout sizes (sidebar width, item width, item height and spacing) in
 * 1920-wide design units and shares them through one lazily created instance. The constructor runs
 * calculateSizes once, which rescales the defaults from AutoLayoutUtil's scale and screen width
 * and raises needResetUi when it does. parseSizeParams reads w and h from a URL query and falls
 * back to the instance's item width and spacing, so calling it also creates the instance if
 * needed.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ItemSizeManager {
    public static final String KEY_WIDTH = "w";
    public static final String KEY_HEIGHT = "h";
    public static final int DEFAULT_SIDEBAR_WIDTH = 589;
    public static final double DESIGN_WIDTH = 1920;
    public static final double SCALE_FACTOR = 0.961;
    //0.315 乘上宽 得到推荐区的宽度
    public final double ratio = 0.315;
    //推荐区宽度 上限
    public static final float MAX_SIDEBAR_WIDTH = 648;
    public static final float MAX_ITEM_WIDTH = 1559;
    //详情区的宽度
    public static final int DEFAULT_ITEM_WIDTH = 1278;
    public static final double SCREEN_RATIO = 1.05;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance, including the sizes computed in the constructor.
     */
    public volatile static ItemSizeManager instance;

    public static ItemSizeManager getInstance() {
        if (instance == null) {
            synchronized (ItemSizeManager.class) {
                if (instance == null) {
                    instance = new ItemSizeManager();
                }
            }
        }
        return instance;
    }

    /**
     * These layout fields hold design units, not pixels; calculateSizes divides its pixel results
     * by the scale before storing them.
     */
    public float sidebarWidth = DEFAULT_SIDEBAR_WIDTH;
    public static final String TAG = "ItemSizeManager";
    public float itemWidth = DEFAULT_ITEM_WIDTH;
    public float itemHeight = 719;
    public float spacing = 570;
    //是否需要重新设置ui
    public boolean needResetUi = false;
    public int margin = 30;

    /**
     * 读取 item 的宽高 和 间距
     */
    @NonNull
    public static Map<String, Float> parseSizeParams(String url) {
        Map<String, Float> map = new HashMap<>(2);
        if (!TextUtils.isEmpty(url)) {
            try {
                // 创建 url 对象
                URL url1 = new URL(url);
                // 取出参数
                String query = url1.getQuery();
                // URL.getQuery returns null when the URL has no query, so split throws here and
                // the catch block writes the defaults.
                String[] params = query.split("&");
                for (String param : params) {
                    // 从 url 参数 中取key
                    int i = param.indexOf("=");
                    String key = param;
                    if (i > 0) {
                        key = URLDecoder.decode(param.substring(0, i), "UTF-8");
                    }
                    // 从 url 参数 中取value
                    String value = null;
                    // A parameter with no '=' or with an empty value leaves value null, and
                    // parsing it throws. The catch then writes default w and h over the map, and
                    // keys parsed earlier stay. A query of w=800&h=450 gives {w=800.0, h=450.0}.
                    if (i > 0 && param.length() > i + 1) {
                        value = URLDecoder.decode(param.substring(i + 1), "UTF-8");
                    }
                    // 将取出的 key-value 存入结果 map 中
                    map.put(key, Float.parseFloat(value));
                }
            } catch (Exception e) {
                EshopLogUtil.logException(e);
                // The fallback height is the spacing, not itemHeight.
                map.put(ItemSizeManager.KEY_WIDTH, ItemSizeManager.getInstance().getItemWidth());
                map.put(ItemSizeManager.KEY_HEIGHT, ItemSizeManager.getInstance().getSpacing());
            }
        } else {
            map.put(ItemSizeManager.KEY_WIDTH, ItemSizeManager.getInstance().getItemWidth());
            map.put(ItemSizeManager.KEY_HEIGHT, ItemSizeManager.getInstance().getSpacing());

        }
        return map;
    }


    public float getItemHeight() {
        return itemHeight;
    }

    public final void calculateSizes() {
        float pxWidth = AutoLayoutUtil.getScale();
        int pxMContainer = AutoLayoutUtil.getScreenWidth();
        // 实际宽度与设计宽度差距较大时，重新计算边栏和 item 的尺寸
        if (Math.abs((int) (pxWidth * DESIGN_WIDTH) - pxMContainer) > 10 && pxWidth != 0 ) {
            float sidebarWidth = 0;
            // The sidebar takes 31.5% of the screen width only when that exceeds the 589 default
            // in pixels, and it is capped at 648 units. With scale 1.0 and a 2400 px screen: 756 >
            // 589, so it is capped to 648, leaving 1752. Item width is min(1559, 1752 × 0.961 ≈
            // 1683.7) = 1559, spacing ≈ 657.9 and height ≈ 874.6.
            if ((sidebarWidth = (float) (pxMContainer * ratio)) > DEFAULT_SIDEBAR_WIDTH * pxWidth) {
                needResetUi = true;
                sidebarWidth = Math.min(MAX_SIDEBAR_WIDTH * pxWidth, sidebarWidth);
                this.sidebarWidth = sidebarWidth / pxWidth;
                float availableWidth = pxMContainer - sidebarWidth;
                this.itemWidth = Math.min(MAX_ITEM_WIDTH * pxWidth, (float) (availableWidth * SCALE_FACTOR)) / pxWidth;
                this.spacing = (float) (itemWidth * 0.422);
                this.itemHeight = (float) (itemWidth * 0.561);
            }
            EshopLogUtil.test(TAG + ":边栏的宽度是" + this.sidebarWidth);
            EshopLogUtil.test(TAG + ":itemView宽度" + this.itemWidth);
        }

    }

    public float getSpacing() {
        return spacing;
    }

    public boolean isNeedResetUi() {
        EshopLogUtil.test("是否需要重置UI:"+needResetUi);
        return needResetUi;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getSidebarWidth() {
        return sidebarWidth;
    }

    public ItemSizeManager() {
        calculateSizes();
    }
}
