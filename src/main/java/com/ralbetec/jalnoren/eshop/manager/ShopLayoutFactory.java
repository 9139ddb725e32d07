/*
 * Supplies the shop's error and loading views. Each method takes the view the host binds through
 * ShopManager's callback when one is given, and otherwise adds a default view that fills the
 * container.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

/**
 * <pre>
 * Description:商城专用的布局View生产工厂。
 * </pre>
 */
public class ShopLayoutFactory {

    /**
     * 创建ErrorLayout。
     *
     * @param container 容器跟布局，必须为非空。
     * @return 返回商城专用Error布局
     */
    public static IEshopErrorLayout createErrorLayout(ViewGroup container) {
        // A host-bound view is returned as given and is not added here; only the default
        // ErrorLayout is attached, sized MATCH_PARENT in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        IEshopErrorLayout layout = null;
        try {

            ShopCallback shopManager = ShopManager.INSTANCE.getCallback();
            if (shopManager != null){
                layout = shopManager.bindErrorLayout(container);
            }

            if (layout == null) {
                ErrorLayout errorLayout = new ErrorLayout(container.getContext());
                container.addView(errorLayout, layoutParams);
                layout = errorLayout;
            }
        } catch (Exception e) {
            // Any exception, such as a null container when no host view is bound, is logged, and
            // the layout obtained so far is returned, which can be null.
            EshopLogUtil.logException(e);
        }
        return layout;
    }

    /**
     * 创建LoadingLayout。
     *
     * @param container 容器跟布局，必须为非空。
     * @return 返回商城专用Loading布局
     */
    public static IEshopLoading createLoadingLayout(ViewGroup container) {
        // Same order as createErrorLayout: a host-bound loading view first, otherwise a default
        // LoadingLayout added to fill the container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        IEshopLoading loading = null;
        try {
            //优先使用外部回调绑定的Loading
            ShopCallback shopManager = ShopManager.INSTANCE.getCallback();
            if (shopManager != null){
                loading = shopManager.bindLoadingLayout(container);
            }
            //未绑定则使用默认布局
            if (loading == null) {
                LoadingLayout loadingLayout = new LoadingLayout(container.getContext());
                container.addView(loadingLayout, layoutParams);
                loading = loadingLayout;
            }
        } catch (Exception e) {
            // Failures are logged rather than thrown, so callers must handle a null result.
            EshopLogUtil.logException(e);
        }
        return loading;
    }



}
