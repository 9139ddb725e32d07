/*
 * Loads the in-app shop configuration each time ConfigManager finishes a request and stores it in
 * EshopConfigManager. registerConfigCallback hooks loadConfigs into ConfigManager. loadConfigs
 * saves the VIP config at once, then hands the home config to downloadBackground. The home config
 * is saved only after its background picture is found on disk or a download of it completes or
 * fails. A null home config is not saved.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.FileChooserUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ResourceUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;

/**
 * File Describe:
 *
 * 配置加载器，加载内购相关的所有配置，包括数据配置以及背景图等
 */
@SuppressWarnings("all")
public class ShopConfigLoader {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile ShopConfigLoader instance;

    /**
     * 内购模块信息配置下载成功时的背景图片下载目录
     */
    private static final String BG_DIR_PATH = AppConstants.Paths.ROOT_PATH + "/eshop/bg/";

    public static ShopConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ShopConfigLoader.class) {
                if (instance == null) {
                    instance = new ShopConfigLoader();
                }
            }
        }
        return instance;
    }

    public void registerConfigCallback() {
        // Each call passes a new method reference to ConfigManager. loadConfigs ignores the
        // success flag and reads both configs either way.
        ConfigManager.getInstance().addRequestCallback(this::loadConfigs);
    }

    /**
     * 加载所有的配置信息
     */
    private void loadConfigs(boolean success) {
        /**
         * 注意：内购配置加载失败没有专门的处理逻辑
         */
        EshopHomeConfigBean homeConfig = ConfigManager.getInstance().getConfig("matrix_InAppShop_Common", null, EshopHomeConfigBean.class);

        EshopVipConfigBean vipConfig = ConfigManager.getInstance().getConfig("matrix_InAppShop_VipLink", null, EshopVipConfigBean.class);
        // The VIP config is saved exactly as getConfig returned it. It is also saved before the
        // home config, whose save may have to wait for a download.
        saveVipConfig(vipConfig);
        downloadBackground(homeConfig);
    }

    /**
     * 首页配置数据
     *
     * @param homeConfigBean 首页配置数据
     */
    private void saveHomeConfig(EshopHomeConfigBean homeConfigBean) {
        EshopConfigManager.get().setHomeConfigBean(homeConfigBean);
    }

    private void saveVipConfig(EshopVipConfigBean configBean) {
        EshopConfigManager.get().setVipConfigBean(configBean);
    }


    /**
     * 下载背景，并且回调的时候将home信息保存
     */
    private void downloadBackground(EshopHomeConfigBean home) {
        // Logs before the null check, so a missing home config is logged too.
        Logger.debug("Nemo", JsonUtil.toJson(home));
        // Nothing is saved for a null home config. Otherwise the local path joins BG_DIR_PATH with
        // the picture's file name, and an existing file of that name is used without downloading.
        if (home == null) {
            return;
        }
        // 下载背景图
        String localPath = BG_DIR_PATH + ResourceUtil.getFileName(home.getPageBgPic());
        // 存在就调用保存本地地址
        if (FileChooserUtil.exists(localPath)) {
            //直接使用本地地址构建回调数据
            home.setLocalBgPath(localPath);
            // 保存数据
            saveHomeConfig(home);
        } else {
            // 直接下载图片
            DownloadManager.download(
                    home.getPageBgPic(),
                    localPath, new DownloadManagerImpl() {

                        @Override
                        public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                            // Runs DownloadManagerImpl's own completion handling before the home
                            // config is updated and saved.
                            super.onCompleted(task, downloadInfo);
                            // 更新首页信息
                            home.setLocalBgPath(localPath);
                            // 保存数据
                            saveHomeConfig(home);
                        }

                        @Override
                        public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMessage) {
                            // On failure the config is still saved, without this method setting
                            // localBgPath, so the shop gets its data without a local background.
                            super.onFailed(task, downloadInfo, errorCode, errorMessage);
                            // 下载失败时不设置本地背景图，直接保存数据
                            saveHomeConfig(home);
                        }
                    });
        }
    }
}
