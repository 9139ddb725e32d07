/*
 * Singleton facade for the market SDK that sends each market query or jump to one of three logic
 * objects, chosen by the configured run environment: 1 goes to Google Play, 2 goes to the
 * domestic-market logic, and most other values go to AppMarketLogic. The SDK must be set up with
 * init before anything else. init validates the config, checks MMKV storage, records whether this
 * is the main process, creates the shared executor and timer, and fills MarketDataStore. For
 * domestic products, the main process then starts a network fetch while other processes reload
 * market data from the SP store. Every query and jump method first passes the isNotInitialized
 * gate and returns a neutral value (0, "" or false) until init has completed. The logic objects
 * are created lazily by whichever method needs one first.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.bean.SupportHuaweiDownloadData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.logic.AppMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.DomesticMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.GooglePlayLogic;
import com.ralbetec.jalnoren.bbmarket.logic.MarketSuitabilityTask;
import com.ralbetec.jalnoren.bbmarket.network.BBMNetworkManager;
import com.ralbetec.jalnoren.bbmarket.network.MarketNetworkTask;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.BBMSpStore;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MarketInstallChecker;
import com.ralbetec.jalnoren.bbmarket.util.MarketLauncher;
import com.ralbetec.jalnoren.bbmarket.util.MarketPackageChecker;
import com.ralbetec.jalnoren.bbmarket.util.ProcessUtil;
import com.ralbetec.jalnoren.bbmarket.util.SdkErrorReporter;
import com.ralbetec.jalnoren.bbmarket.util.ThreadPoolHolder;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BBMarketSDKImpl implements IBBMarketSDK {
    /**
     * Set once in init from ProcessUtil. It decides whether market tags and market data come from
     * live logic and network results (main process) or from values persisted in the SP store
     * (other processes).
     */
    public static boolean isMainProcess;
    public static final BBMarketSDKImpl INSTANCE = new BBMarketSDKImpl();
    /**
     * Assigned at the start of init, even when validation then fails. Other methods read
     * getRunEnvironment from it only after the isInitialized gate has passed.
     */
    public BBMarketConfig config;
    public GooglePlayLogic googlePlayLogic;
    public AppMarketLogic appMarketLogic;
    public DomesticMarketLogic domesticMarketLogic;
    /**
     * Becomes true only as the very last step of a successful init. A validation failure or the
     * MMKV exception leaves it false, so every gated method keeps returning its default.
     */
    public boolean isInitialized;
    /**
     * Created on first use by setSupportHuaweiDownloadList and reused by every later call.
     */
    public SupportHuaweiDownloadData huaweiDownloadData;

    /**
     * Logs and returns true when init has not finished. Callers use it as a guard and return their
     * neutral default.
     */
    public final boolean isNotInitialized() {
        if (this.isInitialized) {
            return false;
        }
        BBMLogger.log("BBM_CORE", " BBMarketSDKImpl.init异常");
        return true;
    }

    @Override
    public final int getAutoDownTypeWithMarketTag(String marketTag) {
        if (isNotInitialized()) {
            return 0;
        }
        return MarketDataStore.getInstance().getAutoDownType(marketTag);
    }

    @Override
    public final String getMarketTag(String jumpMarketPackageName) {
        if (isNotInitialized()) {
            return "";
        }
        int runEnvironment = this.config.getRunEnvironment();
        if (runEnvironment != 1) {
            if (runEnvironment != 2) {
                if (this.appMarketLogic == null) {
                    this.appMarketLogic = new AppMarketLogic();
                }
                // Non-main processes hold no live logic state, so the tag persisted under
                // SP_MARKET_TAG is returned and the package name is ignored.
                if (!isMainProcess) {
                    return BBMSpStore.getSp().getString("SP_MARKET_TAG", "");
                }
                // The logic's tag is returned if the package name is empty, if the tag is
                // DEFAULT_METHOD, or if MarketPackageChecker matches the tag to the package.
                // Otherwise "" is returned. For example, calling this with "" returns the current
                // tag without any check.
                return (TextUtils.isEmpty(jumpMarketPackageName) || TextUtils.equals(this.appMarketLogic.marketTag, "DEFAULT_METHOD") || MarketPackageChecker.matches(this.appMarketLogic.marketTag, jumpMarketPackageName)) ? this.appMarketLogic.marketTag : "";
            }
            if (this.domesticMarketLogic == null) {
                this.domesticMarketLogic = new DomesticMarketLogic();
            }
            String markettag = "";
            String channel = BBMCoreUtil.getChannel();
            // For channel A029, RuStore is checked first. If it is installed and matches, it takes
            // priority over the whole chain below.
            if (channel.equals("A029")) {
                if (MarketInstallChecker.isInstalled("apps.rustore.ru") && MarketPackageChecker.matches("apps.rustore.ru", jumpMarketPackageName)) {
                    markettag = "apps.rustore.ru";
                }
            }
            if (TextUtils.isEmpty(markettag)) {
                // First installed market that accepts the package wins, in this order
                markettag = "com.huawei.appmarket";
                if (!MarketInstallChecker.isInstalled("com.huawei.appmarket") || !MarketPackageChecker.matches("com.huawei.appmarket", jumpMarketPackageName)) {
                    markettag = "com.hihonor.appmarket";
                    if (!MarketInstallChecker.isInstalled("com.hihonor.appmarket") || !MarketPackageChecker.matches("com.hihonor.appmarket", jumpMarketPackageName)) {
                        markettag = "com.vivo.appstore";
                        if (!MarketInstallChecker.isInstalled("com.vivo.appstore") || !MarketPackageChecker.matches("com.vivo.appstore", jumpMarketPackageName)) {
                            markettag = "com.xiaomi.mipicks";
                            if (!MarketInstallChecker.isInstalled("com.xiaomi.mipicks") || !MarketPackageChecker.matches("com.xiaomi.mipicks", jumpMarketPackageName)) {
                                markettag = "";
                                // The Oppo tag is chosen if either com.oppo.market or
                                // com.heytap.market is installed, but the package match is always
                                // checked against com.oppo.market.
                                if ((MarketInstallChecker.isInstalled("com.oppo.market") || MarketInstallChecker.isInstalled("com.heytap.market")) && MarketPackageChecker.matches("com.oppo.market", jumpMarketPackageName)) {
                                    markettag = "com.oppo.market";
                                }
                            }
                        }
                    }
                }
            }
            // When no installed market matched, the result is DEFAULT_METHOD only if opening a
            // market by the default method is supported. Otherwise "" tells callers that no market
            // is available.
            if (TextUtils.isEmpty(markettag)) {
                return BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket() ? "DEFAULT_METHOD" : "";
            }
            return markettag;
        }
        // The Google Play logic is created here so it exists for later calls, even though the tag
        // returned is a constant.
        if (this.googlePlayLogic == null) {
            this.googlePlayLogic = new GooglePlayLogic();
        }
        return "com.android.vending";
    }

    @Override
    public final void giveMePraise(String jumpMarketPackageName, String marketTag) {
        if (isNotInitialized()) {
            return;
        }
        BBMLogger.log("i", "BBM_跳转市场", "giveMePraise start jumpMarketPackageName:" + jumpMarketPackageName);
        BBMLogger.log("i", "BBM_跳转市场", "giveMePraise start marketTag:" + marketTag);
        // The assignment inside the condition runs only when the caller passed no tag, thanks to
        // short-circuit evaluation. If getMarketTag("") also returns "", an error is reported and
        // nothing is launched.
        if (TextUtils.isEmpty(marketTag) && TextUtils.isEmpty(marketTag = getMarketTag(""))) {
            SdkErrorReporter.report();
            return;
        }
        // An empty package name defaults to the host app's own package, so the market page opened
        // is this app's page.
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            jumpMarketPackageName = AppContextHolder.getApp().getPackageName();
        }
        BBMLogger.log("i", "BBM_跳转市场", "giveMePraise end jumpMarketPackageName:" + jumpMarketPackageName);
        BBMLogger.log("i", "BBM_跳转市场", "giveMePraise end marketTag:" + marketTag);
        // Here only environment 0 reaches AppMarketLogic, and any value other than 0 and 1 goes to
        // the domestic logic. Under environment 0, the Huawei tag skips AppMarketLogic and
        // launches the market directly with the package name.
        if (this.config.getRunEnvironment() == 0) {
            if (this.appMarketLogic == null) {
                this.appMarketLogic = new AppMarketLogic();
            }
            if ("com.huawei.appmarket".equals(marketTag)) {
                MarketLauncher.launch(BBMCoreUtil.getContext(), jumpMarketPackageName);
                return;
            } else {
                this.appMarketLogic.jumpMarket(new JumpMarketData(marketTag, jumpMarketPackageName));
                return;
            }
        }
        JumpMarketData jumpMarketData = new JumpMarketData(marketTag, jumpMarketPackageName);
        if (this.config.getRunEnvironment() == 1) {
            if (this.googlePlayLogic == null) {
                this.googlePlayLogic = new GooglePlayLogic();
            }
            this.googlePlayLogic.jumpMarket(jumpMarketData);
            return;
        }
        if (this.domesticMarketLogic == null) {
            this.domesticMarketLogic = new DomesticMarketLogic();
        }
        this.domesticMarketLogic.jumpMarket(jumpMarketData);
    }

    @Override
    public final void init(BBMarketConfig marketConfig) {
        String errorMessage;
        if (this.isInitialized) {
            BBMLogger.log("BBM_CORE", "已初始化");
            return;
        }
        this.config = marketConfig;
        if (marketConfig == null) {
            errorMessage = "config不能为空";
        } else if (TextUtils.isEmpty(marketConfig.getChannel())) {
            errorMessage = "渠道channel不能为空";
        } else if (this.config.getAppId() <= 0) {
            errorMessage = "AppId获取异常";
        } else if (this.config.getBusinessId() <= 0) {
            errorMessage = "BusinessId获取异常";
        } else if (!TextUtils.isEmpty(this.config.getDomainInfo())) {
            // Log visibility is applied before the rest of setup runs, so all of init's later logs
            // follow the config setting.
            BBMLogger.isShowLog = this.config.isShowLog();
            AppContextHolder.getApp();
            // Double-checked under the class lock so the MMKV check runs once. If MMKV.getRootDir() is
            // empty, the exception leaves init and the SDK stays uninitialized.
            if (!BBMSpStore.initialized) {
                synchronized (BBMSpStore.class) {
                    if (!BBMSpStore.initialized) {
                        if (TextUtils.isEmpty(MMKV.getRootDir())) {
                            throw new IllegalStateException("MMKV not initialized. Call initialize() in Application.");
                        }
                        BBMSpStore.initialized = true;
                    }
                }
            }
            // Must be set before the network and suitability branches below, which both read it.
            isMainProcess = ProcessUtil.isMainProcess(AppContextHolder.getApp());
            // The executor and timer are stored in ThreadPoolHolder for background work. The null
            // checks before each execute call guard against a missing executor.
            ThreadPoolHolder.executor = Executors.newCachedThreadPool();
            Executors.newCachedThreadPool();
            ThreadPoolHolder.timer = new Timer();

            // The shared data store receives the config, run environment, trimmed channel, package
            // name, version name and IDs that other SDK components read.
            MarketDataStore dataStore = MarketDataStore.getInstance();
            dataStore.config = marketConfig;
            dataStore.runEnvironment = marketConfig.getRunEnvironment();
            String channel = marketConfig.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            } else {
                try {
                    // Only the part before the first "_" is the channel code
                    if (channel.contains("_")) {
                        channel = channel.split("_")[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dataStore.channel = channel;
            dataStore.packageName = AppContextHolder.getApp().getPackageName();
            // appId and businessId sit in the same try block after the package lookup. If
            // getPackageInfo throws, all three fields stay unset.
            try {
                dataStore.versionName = AppContextHolder.getApp().getPackageManager().getPackageInfo(dataStore.packageName, 0).versionName;
                dataStore.appId = marketConfig.getAppId();
                dataStore.businessId = marketConfig.getBusinessId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BBMLogger.log("i", "BBM_CORE", JsonUtil2.gson.toJson(dataStore.config));

            BBMNetworkManager networkManager = BBMNetworkManager.INSTANCE;
            // Network headers and requests are set up only for domestic products. Other products
            // skip this whole block.
            if (!BBMCoreUtil.isDomestic()) {
                BBMLogger.log("i", "BBM_请求", "非国内产品业务，不执行网络请求");
            } else {
                BBMLogger.log("i", "BBM_请求", "初始化完成");
                networkManager.config = marketConfig;
                // A demo header is added only when the config provides a demo-mode head value.
                if (!TextUtils.isEmpty(marketConfig.getHeadInDemoMode())) {
                    BBMHeader.addDemoHeader();
                }
                BBMHeader.setProductID(networkManager.config.getBusinessId());
                // The main process fetches market data over the network in the background. Other
                // processes take the copy persisted in the SP store instead.
                if (isMainProcess) {
                    MarketNetworkTask networkTask = new MarketNetworkTask();
                    Executor networkExecutor = ThreadPoolHolder.executor;
                    if (networkExecutor != null) {
                        networkExecutor.execute(networkTask);
                    }
                } else {
                    BBMLogger.log("i", "BBM_请求", "非主进程，从sp获取数据");
                    MarketDataStore otherProcessStore = MarketDataStore.getInstance();
                    BBMLogger.log("i", "BBM_请求", "setMarketDataInOtherProcess");
                    String directData;
                    // In this branch isMainProcess is always false, so each ternary reads the SP
                    // store. Direct data is stored and applied with mode 2, and silent data with
                    // mode 1.
                    if (isMainProcess) {
                        directData = otherProcessStore.directData;
                    } else {
                        directData = BBMSpStore.getSp().getString("BBM_SP_SOURCE_APP_MARKET_DIRECT_DATA", "");
                    }
                    otherProcessStore.directData = directData;
                    otherProcessStore.setMarketData(!isMainProcess
                            ? BBMSpStore.getSp().getString("BBM_SP_SOURCE_APP_MARKET_DIRECT_DATA", "") : directData, 2);
                    String silentData;
                    if (isMainProcess) {
                        silentData = otherProcessStore.silentData;
                    } else {
                        silentData = BBMSpStore.getSp().getString("BBM_SP_SOURCE_APP_MARKET_SILENT_DATA", "");
                    }
                    otherProcessStore.silentData = silentData;
                    otherProcessStore.setMarketData(!isMainProcess
                            ? BBMSpStore.getSp().getString("BBM_SP_SOURCE_APP_MARKET_SILENT_DATA", "") : silentData, 1);
                }
            }

            // Records from the config whether the default-method fallback is allowed, and logs the
            // value.
            DefaultMethodSwitch defaultMethodSwitch = DefaultMethodSwitch.getInstance();
            defaultMethodSwitch.supportDefaultMethod = marketConfig.isSupportToUseDefaultMethodToOpenMarket();
            BBMLogger.log("d", "BBM_跳转市场", "isSupportToUseDefaultMethodToOpenMarket:" + defaultMethodSwitch.supportDefaultMethod);
            // Only the main process sets up market availability. The default environment runs
            // AppMarketLogic.initLogic synchronously, while environments 1 and 2 run a
            // MarketSuitabilityTask on the shared executor.
            if (isMainProcess) {
                int runEnvironment = this.config.getRunEnvironment();
                if (runEnvironment != 1) {
                    if (runEnvironment != 2) {
                        if (this.appMarketLogic == null) {
                            this.appMarketLogic = new AppMarketLogic();
                        }
                        this.appMarketLogic.initLogic();
                    } else {
                        if (this.domesticMarketLogic == null) {
                            this.domesticMarketLogic = new DomesticMarketLogic();
                        }
                        MarketSuitabilityTask task = new MarketSuitabilityTask(this.domesticMarketLogic);
                        Executor executor = ThreadPoolHolder.executor;
                        if (executor != null) {
                            executor.execute(task);
                        }
                    }
                } else {
                    if (this.googlePlayLogic == null) {
                        this.googlePlayLogic = new GooglePlayLogic();
                    }
                    MarketSuitabilityTask task = new MarketSuitabilityTask(this.googlePlayLogic);
                    Executor executor2 = ThreadPoolHolder.executor;
                    if (executor2 != null) {
                        executor2.execute(task);
                    }
                }
            } else {
                BBMLogger.log("i", "BBM_跳转市场", "非主进程，不执行suitableAppMarketAvailableLogic,数据从Sp获取");
            }
            BBMLogger.log("BBM_CORE", "SDK版本号:3.6.0");
            // Set last, so the gates open only after the synchronous setup above has finished.
            // Background network and suitability tasks may still be running at that point.
            this.isInitialized = true;
            return;
        } else {
            errorMessage = "域名信息未设置！！！";
        }
        // Reached only when one of the validation checks failed.
        SdkErrorReporter.report(errorMessage);
    }

    @Override
    public final boolean isShowWeMediaWithInstalledRightMarket() {
        if (isNotInitialized()) {
            return false;
        }
        return MarketPackageChecker.hasRightMarketInstalled();
    }

    @Override
    public final boolean isSuitableAppMarketAvailable() {
        if (isNotInitialized()) {
            return false;
        }
        int runEnvironment = this.config.getRunEnvironment();
        if (runEnvironment == 1) {
            if (this.googlePlayLogic == null) {
                this.googlePlayLogic = new GooglePlayLogic();
            }
            return this.googlePlayLogic.isSuitableAvailable();
        } else if (runEnvironment != 2) {
            if (this.appMarketLogic == null) {
                this.appMarketLogic = new AppMarketLogic();
            }
            return this.appMarketLogic.isSuitableAvailable();
        } else {
            if (this.domesticMarketLogic == null) {
                this.domesticMarketLogic = new DomesticMarketLogic();
            }
            return this.domesticMarketLogic.isSuitableAvailable();
        }
    }

    @Override
    public final boolean isSupportHuaweiUnionDownload(String pid) {
        return false;
    }

    @Override
    public final boolean isSupportSilentDownload(String marketTag) {
        if (isNotInitialized()) {
            return false;
        }
        MarketDataStore instance = MarketDataStore.getInstance();
        if ("com.xiaomi.market".equals(marketTag)) {
            return instance.xiaomiSilentDownload == 1;
        } else if ("com.hihonor.appmarket".equals(marketTag)) {
            return instance.honorSilentDownload == 1;
        } else {
            return "com.lenovo.leos.appstore".equals(marketTag);
        }
    }

    @Override
    public final void jumpMarket(JumpMarketData jumpMarketData) {
        if (isNotInitialized()) {
            return;
        }
        int runEnvironment = this.config.getRunEnvironment();
        if (runEnvironment != 1) {
            if (runEnvironment != 2) {
                if (this.appMarketLogic == null) {
                    this.appMarketLogic = new AppMarketLogic();
                }
                this.appMarketLogic.jumpMarket(jumpMarketData);
                return;
            }
            if (this.domesticMarketLogic == null) {
                this.domesticMarketLogic = new DomesticMarketLogic();
            }
            this.domesticMarketLogic.jumpMarket(jumpMarketData);
            return;
        }
        if (this.googlePlayLogic == null) {
            this.googlePlayLogic = new GooglePlayLogic();
        }
        this.googlePlayLogic.jumpMarket(jumpMarketData);
    }

    @Override
    public final void jumpMarketWithDefaultMethod(String jumpMarketPackageName) {
        if (isNotInitialized()) {
            return;
        }
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            BBMLogger.log("i", "BBM_跳转市场", "jumpMarketWithDefaultMethod jumpMarketPackageName isEmpty");
        } else {
            MarketLauncher.launchDefaultMethod(BBMCoreUtil.getContext(), jumpMarketPackageName);
        }
    }

    @Override
    public final void setSupportHuaweiDownloadList(List<String> list) {
        if (isNotInitialized()) {
            return;
        }
        SupportHuaweiDownloadData downloadData;
        if (isNotInitialized()) {
            downloadData = null;
        } else {
            if (this.huaweiDownloadData == null) {
                this.huaweiDownloadData = new SupportHuaweiDownloadData();
            }
            downloadData = this.huaweiDownloadData;
        }
        downloadData.setCurList(list);
    }

    @Override
    public final void jumpMarket(String jumpMarketPackageName) {
        if (isNotInitialized()) {
            return;
        }
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            BBMLogger.log("i", "BBM_跳转市场", "jumpMarket jumpMarketPackageName isEmpty");
            return;
        }
        jumpMarket(new JumpMarketData(getMarketTag(""), jumpMarketPackageName));
    }
}
