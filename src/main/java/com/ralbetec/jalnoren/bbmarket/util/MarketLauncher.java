package com.ralbetec.jalnoren.bbmarket.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

/**
 * 打开市场应用的详情页。市场是另一个应用，通过 Intent 打开
 */
public final class MarketLauncher {

    private MarketLauncher() {
    }

    /**
     * 在华为应用市场打开
     */
    public static void launch(Context context, String packageName) {
        open(context, packageName, "com.huawei.appmarket");
    }

    /**
     * 不指定市场，交给系统默认处理市场链接的应用
     */
    public static void launchDefaultMethod(Context context, String packageName) {
        open(context, packageName, null);
    }

    /**
     * 按 marketTag 打开：DEFAULT_METHOD 为系统默认方式，空则不打开
     */
    public static void jump(Context context, JumpMarketData jumpMarketData) {
        String marketTag = jumpMarketData.getMarketTag();
        // An empty tag means no market was chosen, so only an error is logged and nothing opens.
        if (TextUtils.isEmpty(marketTag)) {
            SdkErrorReporter.report();
        } else if ("DEFAULT_METHOD".equals(marketTag)) {
            launchDefaultMethod(context, jumpMarketData.getJumpMarketPackageName());
        } else {
            open(context, jumpMarketData.getJumpMarketPackageName(), marketPackage(marketTag));
        }
    }

    /**
     * The com.oppo.market tag also stands for the HeyTap store, which replaced it.
     */
    public static String marketPackage(String marketTag) {
        // Example: the tag com.oppo.market with only HeyTap installed resolves to
        // com.heytap.market; if the old package is installed, it is used as is.
        if ("com.oppo.market".equals(marketTag) && !MarketInstallChecker.isInstalled(marketTag)) {
            return "com.heytap.market";
        }
        return marketTag;
    }

    /**
     * @param marketPackage 市场包名，null 时不指定
     * @return 是否有应用打开了详情页
     */
    public static boolean open(Context context, String packageName, String marketPackage) {
        // Because the intent is resolved first, startActivity below is never reached without a
        // handler, and the method returns false instead of throwing.
        if (!canOpen(context, packageName, marketPackage)) {
            BBMLogger.log("i", "BBM_跳转市场", "无法打开 market:" + marketPackage + " package:" + packageName);
            return false;
        }
        context.startActivity(detailsIntent(packageName, marketPackage));
        return true;
    }

    public static boolean canOpen(Context context, String packageName, String marketPackage) {
        return detailsIntent(packageName, marketPackage).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 用浏览器等打开网页
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike open(), this starts directly and relies on the catch when no app handles the URL.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BBMLogger.log("i", "BBM_跳转市场", "无法打开:" + url);
        }
    }

    private static Intent detailsIntent(String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // A null package lifts the restriction, so any app that handles market links can answer.
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
