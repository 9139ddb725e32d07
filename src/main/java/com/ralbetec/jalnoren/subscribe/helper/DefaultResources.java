/*
 * Supplies the subscription screens with colors, drawable ids, banner sizes, a screen-size check
 * and dialogs, all from one shared instance. Each color is looked up through the application
 * context on every call and is not cached. The drawable getters return raw resource ids for
 * callers to load. The banner list and the loading view come from the host's ISubscribeUi, which
 * must be passed to setUi first; until then, banners are empty and the loading view is null.
 */
package com.ralbetec.jalnoren.subscribe.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView;
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView;
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi;
import com.ralbetec.jalnoren.subscribe.base.api.AccountAction;
import com.ralbetec.jalnoren.subscribe.base.api.AccountProvider;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean;
import com.ralbetec.jalnoren.subscribe.ui.dialog.AccountDialog;
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog;
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeErrorLayout;

import java.util.Collections;
import java.util.List;

/**
 * 订阅页的界面资源：颜色、背景、图标、轮播图尺寸和弹窗。默认轮播图和加载布局由宿主的 ISubscribeUi 提供
 */
public final class DefaultResources {
    /**
     * Created eagerly when the class loads. getInstance returns this same object, and Java callers
     * can also read the field directly.
     */
    public static final DefaultResources instance = new DefaultResources();

    /**
     * Stays null until setUi is called. Nothing here clears it, and a later setUi call replaces
     * it.
     */
    private ISubscribeUi ui;

    private DefaultResources() {
    }

    public static DefaultResources getInstance() {
        return instance;
    }

    public void setUi(ISubscribeUi ui) {
        this.ui = ui;
    }

    /** 宿主的默认轮播图；没有设置 ISubscribeUi 时为空 */
    public List<SubscribeBannerBean> getDefaultBanners() {
        // Collections.emptyList is immutable, so callers must not add to the list returned when no
        // host UI is set.
        return ui == null ? Collections.emptyList() : ui.banner();
    }

    public ISubscribeLoadingView createLoadingView(View root) {
        // Returns null when no ISubscribeUi is set, so callers must handle having no loading view.
        return ui == null ? null : ui.createLoadingView(root);
    }

    /** 加进订阅页根布局的错误布局 */
    public ISubscribeErrorView createErrorView(View root) {
        // root must be a ViewGroup, or the cast throws ClassCastException. The layout fills root
        // and is added as its last child, so it is drawn above the earlier children by default.
        // Each call adds another layout.
        SubscribeErrorLayout errorLayout = new SubscribeErrorLayout(root.getContext());
        ((ViewGroup) root).addView(errorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return errorLayout;
    }

    /** 页面背景色 */
    public int getPrimary() {
        return color(R.color.subs_primary);
    }

    /** 标题文字色 */
    public int getOnPrimary() {
        return color(R.color.subs_on_primary);
    }

    /** 标题描边色 */
    public int getStroke() {
        return color(R.color.subs_stroke);
    }

    /**
     * Like the other color getters, this resolves through color(), so it returns an ARGB int. The
     * drawable getters below return resource ids instead.
     */
    public int getText() {
        return color(R.color.subs_text);
    }

    /** 协议说明的底色 */
    public int getBackground() {
        return color(R.color.subs_background);
    }

    /** 恢复购买图标的颜色 */
    public int getIconTint() {
        return color(R.color.subs_icon_tint);
    }

    /** 协议展开图标的颜色 */
    public int getIconTint2() {
        return color(R.color.subs_icon_tint2);
    }

    /** 订阅按钮背景（多个商品时） */
    public int getSubscribeBg() {
        // Returns a drawable resource id, not a loaded Drawable.
        return R.drawable.subs_bg_subscribe;
    }

    /** 已订阅按钮背景（多个商品时） */
    public int getSubscribedBg() {
        return R.drawable.subs_bg_subscribed;
    }

    /** 订阅按钮背景（只有一个商品时） */
    public int getSingleBg() {
        return R.drawable.subs_bg_subscribe_single;
    }

    /** 已订阅按钮背景（只有一个商品时） */
    public int getSingleBg2() {
        return R.drawable.subs_bg_subscribed_single;
    }

    /** 权益区背景 */
    public int getBgImage() {
        return R.drawable.subs_bg_welfare;
    }

    public int getIcon1() {
        return R.drawable.subs_ic_welfare_1;
    }

    public int getIcon2() {
        return R.drawable.subs_ic_welfare_2;
    }

    public int getIcon3() {
        return R.drawable.subs_ic_welfare_3;
    }

    /** 大屏（平板） */
    public boolean isLarge() {
        // 600dp smallest width is the usual Android tablet threshold. For example, a phone with a
        // smallest width of 411dp gives false, and a device at 600dp gives true.
        return AppContextHolder.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** 轮播图的边框图，0 为没有边框 */
    public int getFrameResId() {
        // Always 0 here, which by its documented meaning is no frame. The framed width and the
        // frame paddings only matter once this returns a real id.
        return 0;
    }

    /** 轮播图宽度（设计稿尺寸） */
    public float getItemWidth() {
        return 640f;
    }

    /** 有边框时轮播图的宽度 */
    public float getFramedItemWidth() {
        // 600 plus the 20 horizontal padding on each side adds up to 640, the unframed item width.
        return 600f;
    }

    public float getFramePaddingVertical() {
        return 20f;
    }

    public float getFramePaddingHorizontal() {
        return 20f;
    }

    /** 账号弹窗 */
    public void openAccountPage(Activity activity, AccountProvider provider, AccountAction action) {
        // The dialog is shown at once on this activity's window, so call this from the main thread
        // while the activity is running.
        new AccountDialog(activity, provider, action).show();
    }

    /**
     * 结果弹窗
     *
     * @param type     SubscribeResultDialog.ResultTypeDef 的值
     * @param runnable 点击确认按钮后执行，可为 null
     */
    public void showResultDialog(Activity activity, String message, int type, Runnable runnable) {
        SubscribeResultDialog dialog = new SubscribeResultDialog(activity, message, type);
        if (runnable != null) {
            // A listener is attached only when a runnable is given. Otherwise the dialog's own
            // confirm handling is left as it is.
            dialog.setOnConfirmBtnClickListener(v -> runnable.run());
        }
        dialog.show();
    }

    private static int color(int colorRes) {
        // Uses the application context, so an activity's theme does not affect the resolved color.
        Context context = AppContextHolder.getContext();
        return ContextCompat.getColor(context, colorRes);
    }
}
