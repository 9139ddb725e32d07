/*
 * Registers a set of actions under the "base" module of BBRoute so routed requests can reach
 * device, app, SharedPreferences, keychain, permission and network helpers. Each action is a
 * static handler that takes a BBRouteRequest and returns a BBRouteResponse built by BBRoute's
 * helpers. None of them can be dispatched until registerActions has bound it to its name. Handlers
 * read parameters with defaults, answer an empty required key with a parameter error, and
 * otherwise delegate. The three network handlers validate the URL, work out a callback platform
 * string and pack callback details into NetRequestParams. They then return success with no HTTP
 * data in the route response.
 */
package com.jalnoren.route.routetable;

import static com.ralbetec.jalnoren.base.route.BBRoute.getJsonResult;
import static com.ralbetec.jalnoren.base.route.BBRoute.getRequestFormatError;
import static com.ralbetec.jalnoren.base.route.BBRoute.getRequestParamError;
import static com.ralbetec.jalnoren.base.route.BBRoute.getRequestSuccess;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.PreRequestManager;
import com.jalnoren.managers.PermissionRequestManager;
import com.jalnoren.managers.AppInfoManager;
import com.jalnoren.managers.BatteryInfoManager;
import com.jalnoren.plugins.purchase.PaoConfigHelper;
import com.jalnoren.plugins.purchase.PaoPluginHelper;
import com.jalnoren.utils.NetRequestHelper;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ResourceUtil;
import com.jalnoren.utils.IntentUtil;
import com.jalnoren.utils.ToastUtil2;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.downloadutils.DownloadUtil;
import com.jalnoren.utils.network.NetRequestParams;
import com.jalnoren.utils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.network.NetworkManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：setSharedPreferences&getSharedPreferences类型均为String
 */
public class BaseRouteHandler {
    /**
     * Fixes the module name to "base" for every action bound here, so a caller addresses each
     * handler by that module plus the action string.
     */
    private static void addAction(String actionName, BBRouteFunction processor) {
        BBRoute.addAction("base", actionName, processor);
    }

    /**
     * A few action strings differ from their handler names: getBaseUrl runs getBaseUrl2 and
     * requestPermissions runs requestPermissions2. When tracing a route, search by the string.
     * jumpToSystemSettingPage is bound through a lambda to the private openSystemSettings.
     */
    public static void registerActions() {
        addAction("exit", BaseRouteHandler::exit);
        addAction("getMetaData", BaseRouteHandler::getMetaData);
        addAction("getDebug", BaseRouteHandler::getDebug);
        addAction("getLanguage", BaseRouteHandler::getLanguage);
        addAction("getDeviceInfo", BaseRouteHandler::getDeviceInfo);
        addAction("getVersionName", BaseRouteHandler::getVersionName);
        addAction("getPackageName", BaseRouteHandler::getPackageName);
        addAction("getCountry", BaseRouteHandler::getCountry);
        addAction("getLocalMacAddress", BaseRouteHandler::getLocalMacAddress);
        addAction("isTablet", BaseRouteHandler::isTablet);
        addAction("getDeviceModel", BaseRouteHandler::getDeviceModel);
        addAction("getCarrier", BaseRouteHandler::getCarrier);
        addAction("getAndroidId", BaseRouteHandler::getAndroidId);
        addAction("getOldDeviceId", BaseRouteHandler::getOldDeviceId);
        addAction("getNewDeviceId", BaseRouteHandler::getNewDeviceId);
        addAction("getSDTotalSize", BaseRouteHandler::getSDTotalSize);
        addAction("getSDCardAvailaleSize", BaseRouteHandler::getSDCardAvailaleSize);
        addAction("getSDCardPath", BaseRouteHandler::getSDCardPath);
        addAction("getStringForKey", BaseRouteHandler::getStringForKey);
        addAction("setKeyChain", BaseRouteHandler::setKeyChain);
        addAction("getKeyChain", BaseRouteHandler::getKeyChain);
        addAction("deleteKeyChain", BaseRouteHandler::deleteKeyChain);
        addAction("getGUID", BaseRouteHandler::getGUID);
        addAction("getGamePatchPath", BaseRouteHandler::getGamePatchPath);
        addAction("exitGameForSuperApp", BaseRouteHandler::exitGameForSuperApp);
        addAction("setSharedPreferences", BaseRouteHandler::setSharedPreferences);
        addAction("getSharedPreferences", BaseRouteHandler::getSharedPreferences);
        addAction("setAKeyChain", BaseRouteHandler::setAKeyChain);
        addAction("getAKeyChain", BaseRouteHandler::getAKeyChain);
        addAction("getAllAKeyChain", BaseRouteHandler::getAllAKeyChain);
        addAction("removeAKeyChainKey", BaseRouteHandler::removeAKeyChainKey);
        addAction("getChannel", BaseRouteHandler::getChannel);
        addAction("getSchemeUrlParams", BaseRouteHandler::getSchemeUrlParams);
        addAction("jumpToPermissionPage", BaseRouteHandler::jumpToPermissionPage);
        addAction("jumpToApplicationSettingPage", BaseRouteHandler::jumpToApplicationSettingPage);
        addAction("isInternationalApp", BaseRouteHandler::isInternationalApp);
        addAction("removeSharedPreferences", BaseRouteHandler::removeSharedPreferences);
        addAction("getAiolosServiceCache", BaseRouteHandler::getAiolosServiceCache);
        addAction("getRequest", BaseRouteHandler::getRequest);
        addAction("postRequest", BaseRouteHandler::postRequest);
        addAction("uploadFile", BaseRouteHandler::uploadFile);
        addAction("getBaseUrl", BaseRouteHandler::getBaseUrl2);
        addAction("requestPermissions", BaseRouteHandler::requestPermissions2);
        addAction("setPreventRecordingScreen", BaseRouteHandler::setPreventRecordingScreen);
        addAction("clearPreventRecordingScreen", BaseRouteHandler::clearPreventRecordingScreen);
        addAction("getFrameworkCode", BaseRouteHandler::getFrameworkCode);
        addAction("getPrivacyProtocolInfo", BaseRouteHandler::getPrivacyProtocolInfo);
        addAction("test", BaseRouteHandler::test);
        addAction("getAppConfig", BaseRouteHandler::getAppConfig);
        addAction("getNetworkTime", BaseRouteHandler::getNetworkTime);
        addAction("getPreRequestData", BaseRouteHandler::getPreRequestData);
        addAction("jumpToSystemSettingPage", request -> openSystemSettings(request));
    }


    /**
     * 打开系统设置页
     */
    private static BBRouteResponse openSystemSettings(BBRouteRequest request) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // The flag lets the settings screen start from a non-activity context such as the
        // application; Android refuses such a start without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApp().startActivity(intent);
        return getRequestSuccess();
    }

    /**
     * 服务器时间
     */
    public static BBRouteResponse getNetworkTime(BBRouteRequest request) {
        // The time comes from NetworkManager rather than the device clock. It is returned as a raw
        // millisecond number through getRequestSuccess, not as JSON text.
        long currentTimeMillis = NetworkManager.getInstance().currentTimeMillis();
        return BBRoute.getRequestSuccess(currentTimeMillis);
    }

    /**
     * 获取预请求数据
     */
    public static BBRouteResponse getPreRequestData(BBRouteRequest request) {
        // The manager's pre-request data is passed straight through as a JSON result, with no
        // parsing or checks here.
        return getJsonResult(PreRequestManager.getInstance().getPreRequestData());
    }

    /**
     * 获取App配置
     */
    public static BBRouteResponse getAppConfig(BBRouteRequest request) {
        // The stored config string is parsed, extended with the current battery level and
        // language, and serialised again, so the caller sees the config plus these two live
        // fields.
        String appConfigString = BBAppHelper.getAppConfigString();
        try {
            JSONObject jsonObject = new JSONObject(appConfigString);
            // 电量
            jsonObject.put("battery", BatteryInfoManager.INSTANCE.getBatteryLevel());
            // 语言
            jsonObject.put("language", LanguageUtil.getLanguage());
            return getJsonResult(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getRequestFormatError();
    }

    /**
     * 测试路由，弹出提示
     */
    public static BBRouteResponse test(BBRouteRequest request) {
        // Reads no parameters and has no side effect beyond the toast; success is returned once
        // the toast call returns.
        ToastUtil2.showToast("测试路由成功");
        return getRequestSuccess();
    }

    /**
     * 获取框架版本号
     */
    public static BBRouteResponse getFrameworkCode(BBRouteRequest request) {
        // The value is a literal string, not read from build data or metadata, so it only changes
        // when this line changes.
        return getJsonResult("8750000");
    }

    /**
     * 获取隐私协议页所需的应用信息
     */
    public static BBRouteResponse getPrivacyProtocolInfo(BBRouteRequest request) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each field is put in turn, so a JSONException on any put skips the remaining fields.
            // The object built so far is still returned as a normal JSON result below.
            jsonObject.put("appName", AppUtil.getString("app_name"));
            jsonObject.put("channel", App.getInstance().channel);
            jsonObject.put("appId", App.getAppInfo().getAppId());
            jsonObject.put("company", App.getAppInfo().getCompany());
            jsonObject.put("sign", App.getAppInfo().getSign());
            jsonObject.put("appSdK", AppInfoManager.getAppSdk());
            jsonObject.put("permissions", AppInfoManager.getPermissions());

            // Width and height are swapped by orientation. With screen info of width 1920 and
            // height 1080, landscape reports width "1920" and height "1080", while portrait
            // reports width "1080" and height "1920". Both are sent as strings through the
            // empty-string concatenation.
            if (App.getInstance().isLandscape) {
                jsonObject.put("width", App.getScreenInfo().getWidth() + "");
                jsonObject.put("height", App.getScreenInfo().getHeight() + "");
            } else {
                jsonObject.put("width", App.getScreenInfo().getHeight() + "");
                jsonObject.put("height", App.getScreenInfo().getWidth() + "");
            }
            // isModal is always the string "1", never a boolean, so callers comparing against true
            // will not match.
            jsonObject.put("isModal", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getJsonResult(jsonObject.toString());
    }

    /**
     * 退出应用
     */
    public static BBRouteResponse exit(BBRouteRequest request) {
        // The success response is built only after PlatformSystem.exit returns.
        PlatformSystem.exit();
        return getRequestSuccess();
    }

    /**
     * 获取应用metaData中指定key的值，parmType决定返回类型
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getMetaData(BBRouteRequest request) {
        // An absent or empty key is rejected before parmType is looked at, so a bad type with no
        // key still reports the key error.
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        String valueType = request.getStringParam("parmType", "string").toLowerCase(Locale.ENGLISH);
        switch (valueType) {
            case "string":
                // Strings go through getJsonResult while int, long, boolean and double go through
                // getRequestSuccess. The defaults passed for an absent entry are "", 0, 0L, false
                // and 0f.
                return getJsonResult(AppContextHolder.getMetaDataString(key, ""));
            case "int":
                return getRequestSuccess(AppContextHolder.getMetaDataInt(key, 0));
            case "long":
                return getRequestSuccess(AppContextHolder.getMetaDataLong(key, 0L));
            case "boolean":
                return getRequestSuccess(AppContextHolder.getMetaDataBoolean(key, false));
            case "double":
                return getRequestSuccess(AppContextHolder.getMetaDataDouble(key, 0f));
            default:
                break;
        }
        return getRequestParamError("");
    }

    /**
     * 获取应用调试状态
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getDebug(BBRouteRequest request) {
        return getRequestSuccess(PlatformSystem.getDebug());
    }

    /**
     * 获取国家信息
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getCountry(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getCountry());
    }

    /**
     * 获取语言信息
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getLanguage(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getLanguage());
    }

    /**
     * 获取应用版本名
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getVersionName(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getVersionName());
    }

    /**
     * 获取应用包名
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getPackageName(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getPackageName());
    }

    /**
     * 判断当前APP是否为国际版
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse isInternationalApp(BBRouteRequest request) {
        return getRequestSuccess(DeviceUtil.isInternationalApp());
    }

    /**
     * 判断当前设备是否是平板
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse isTablet(BBRouteRequest request) {
        return getRequestSuccess(PlatformSystem.isTablet());
    }

    /**
     * 获取设备信息
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getDeviceInfo(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getDeviceInfo());
    }

    /**
     * 获取设备mac地址
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getLocalMacAddress(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getLocalMacAddress());
    }

    /**
     * 获取设备型号
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getDeviceModel(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getDeviceModel());
    }

    /**
     * 获取设备运营商
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getCarrier(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getCarrier());
    }

    /**
     * 获取设备oldDeviceId
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getOldDeviceId(BBRouteRequest request) {
        // The old device id is PlatformSystem's getDeviceId; the new id below comes from
        // AnalyticsManager instead.
        return getJsonResult(PlatformSystem.getDeviceId());
    }


    /**
     * 获取设备newDeviceId
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getNewDeviceId(BBRouteRequest request) {
        // The app instance is handed to AnalyticsManager as the context it needs to compute or
        // fetch the id.
        return getJsonResult(AnalyticsManager.getInstance().getNewDeviceId(App.getInstance()));
    }

    /**
     * 获取设备androidId
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getAndroidId(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getAndroidId());
    }


    /**
     * 获取sd卡总大小
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getSDTotalSize(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getSDTotalSize());
    }


    /**
     * 获取sd卡可用大小
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getSDCardAvailaleSize(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getSDAvailableSize());
    }

    /**
     * 获取sd卡路径
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getSDCardPath(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getSDCardPath());
    }

    /**
     * 获取渠道
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getChannel(BBRouteRequest request) {
        return getJsonResult(ChannelUtil.getChannel());
    }

    /**
     * 获取跳转url的scheme参数
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getSchemeUrlParams(BBRouteRequest request) {
        // Read-once: the stored params are returned and the stored value is overwritten with an
        // empty string. A second call therefore returns "" until something stores new params under
        // SCHEME_URL_PARAMS.
        String params = SpUtil.getString("SCHEME_URL_PARAMS", "");
        //获取了一次之后将存储的干掉
        SpUtil.putString("SCHEME_URL_PARAMS", "");

        return getJsonResult(params);
    }

    /**
     * 跳转到权限页面
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse jumpToPermissionPage(BBRouteRequest request) {
        PermissionUtil.jumpToPermissionPage();
        return getRequestSuccess();
    }

    /**
     * 跳转到应用设置页面
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse jumpToApplicationSettingPage(BBRouteRequest request) {
        // The intent comes from IntentUtil and is started from the App instance; success is
        // returned whether or not a settings screen actually appears.
        App.getInstance().startActivity(IntentUtil.getAppSettingIntent());
        return getRequestSuccess();
    }


    /**
     * 获取GUID
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getGUID(BBRouteRequest request) {
        return getJsonResult(PlatformSystem.getGUID());
    }

    /**
     * 为超级App退出游戏
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse exitGameForSuperApp(BBRouteRequest request) {
        PaoPluginHelper.exitGame();
        return getRequestSuccess();
    }


    /**
     * 获取gamePatch路径
     * type只支持2和3
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getGamePatchPath(BBRouteRequest request) {
        // type defaults to 2 when absent, and only 2 and 3 pass the check. For example type 1 or 4
        // returns a parameter error, and a request without type gets the path for 2.
        int type = request.getIntParam("type", 2);
        if (type != 2 && type != 3) {
            return getRequestParamError("");
        }
        return getJsonResult(PaoConfigHelper.getGamePatchPath(type));
    }


    /**
     * 写入AKeyChain，业务已移除，仅输出日志
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse setAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        // The empty-key check still runs first, so an empty key gets a parameter error. A
        // non-empty key gets success with nothing stored.
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 setAKeyChain无实现");
        return getRequestSuccess();
    }

    /**
     * 读取全部AKeyChain，业务已移除，仅输出日志
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getAllAKeyChain(BBRouteRequest request) {
        LogUtil.e("KeyChainProxy业务已经移除 getAllAKeyChain无实现");
        // Returns an empty-string JSON result for every call, since no parameters are read.
        return getJsonResult("");
    }

    /**
     * 删除AKeyChain中的key，业务已移除，仅输出日志
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse removeAKeyChainKey(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        // Same shape as setAKeyChain: only the key is checked, and success carries no effect
        // beyond the log line.
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 removeAKeyChainKey无实现");
        return getRequestSuccess();
    }

    /**
     * 读取AKeyChain，业务已移除，仅输出日志
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        // A non-empty key always yields an empty-string result, the same as a key that was never
        // set.
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 getAKeyChain无实现");
        return getJsonResult("");
    }


    /**
     * 根据key和parmType从SharedPreferences获取值
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getStringForKey(BBRouteRequest request) {
        // Typed counterpart of getSharedPreferences, which reads strings only. The value is read
        // through SpUtil in the requested type, and an unknown parmType returns a parameter error.
        String key = request.getStringParam("key", "");
        String type = request.getStringParam("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        // The English-locale lowercase lets "STRING" or "Double" match; numbers and booleans are
        // returned through getRequestSuccess and strings through getJsonResult.
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "string":
                return getJsonResult(SpUtil.getString(key, ""));
            case "int":
                int valueInt = SpUtil.getInt(key, 0);
                return getRequestSuccess(valueInt);
            case "long":
                long valueLong = SpUtil.getLong(key, 0L);
                return getRequestSuccess(valueLong);
            case "double":
                // The double default is given as 0f, so an absent key reads back as 0.0.
                double valueDouble = SpUtil.getDouble(key, 0f);
                return getRequestSuccess(valueDouble);
            case "boolean":
                boolean valueBoolean = SpUtil.getBoolean(key, false);
                return getRequestSuccess(valueBoolean);
            default:
                break;
        }
        return getRequestParamError("");
    }


    /**
     * 读取指定key的数值
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getSharedPreferences(BBRouteRequest request) {
        // Values are always read as strings, matching setSharedPreferences, which only writes
        // strings. A key never written returns "" rather than an error.
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        String defaultValue = "";
        return getJsonResult(SpUtil.getString(key, defaultValue));
    }

    /**
     * 删除指定的key
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse removeSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        // No existence check is made, so a non-empty key returns success whether or not it was
        // stored.
        SpUtil.remove(key);
        return getRequestSuccess();
    }

    /**
     * 写入指定key的数值
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse setSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        // value defaults to "", so a missing value stores an empty string rather than failing.
        // This differs from setKeyChain, which rejects an empty value.
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        SpUtil.putString(key, value);
        return getRequestSuccess();
    }

    /**
     * 读取aioloservice缓存
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getAiolosServiceCache(BBRouteRequest request) {
        return getJsonResult(AnalyticsManager.getInstance().getAiolosServiceCache());
    }

    /**
     * 写入keychain
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse setKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        // Both key and value must be non-empty. Clearing an entry goes through deleteKeyChain
        // rather than writing an empty value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return getRequestParamError("");
        }
        PlatformSystem.setKeyChain(key, value);
        return getRequestSuccess();
    }


    /**
     * 读取keychain
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        // The keychain value is returned as a JSON string result; only an empty key is rejected
        // beforehand.
        return getJsonResult(PlatformSystem.getKeyChain(key));
    }

    /**
     * 删除keychain
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse deleteKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return getRequestParamError("");
        }
        PlatformSystem.deleteKeyChain(key);
        return getRequestSuccess();
    }


    /**
     * 请求权限
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse requestPermissions2(BBRouteRequest request) {
        // permissions is expected as a JSON array of permission names, for example
        // ["android.permission.CAMERA"], and is parsed with Gson into a String[].
        String permissions = request.getStringParam("permissions", "");
        if (!TextUtils.isEmpty(permissions)) {
            String[] permissionArr = null;
            try {
                Type permissionType = new TypeToken<String[]>() {
                }.getType();
                permissionArr = new Gson().fromJson(permissions, permissionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // An absent parameter, invalid JSON, a JSON null or an empty array all end at the
            // default request below.
            if (permissionArr == null || permissionArr.length == 0) {
                //权限为空不进行动态申请
            } else {
                // A non-empty array goes straight to the current activity with request code 7007,
                // and the result arrives with that code in the activity's permission callback. The
                // early return means only one of the two requests is made per call.
                App.getInstance().getCurrentActivity().requestPermissions(permissionArr,
                        7007);
                return getRequestSuccess();
            }
        }
        // 未传入有效权限时申请应用的默认权限
        PermissionRequestManager.requestPermissions(App.getInstance().permissions);
        return getRequestSuccess();
    }

    /**
     * 根据type获取基础url
     *
     * @param request 路由请求参数
     */
    public static BBRouteResponse getBaseUrl2(BBRouteRequest request) {
        // type is compared as a string: "2" selects the package data API URL, "1" the account URL
        // and "5" the download URL. Anything else falls back to the common base URL, including the
        // default "0" or an unknown value such as "3".
        String type = request.getStringParam("type", "0");
        if ("2".equals(type)) {
            return getJsonResult(PackageDataApiManager.getInstance().getBaseUrl());
        } else if ("1".equals(type)) {
            return getJsonResult(BBNetWorkHelper.getAccountBaseUrl());
        } else if ("5".equals(type)) {
            return getJsonResult(DownloadUtil.getBaseUrl());
        }
        return getJsonResult(BBNetWorkHelper.getCommonBaseUrl());
    }

    /**
     * 发送get请求
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse getRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        // A URL is the only required parameter; headers and the callback fields default to empty
        // strings.
        if (TextUtils.isEmpty(url)) {
            return getRequestParamError("");
        }
        String get_params = request.getStringParam("get_params", "");
        String headers = request.getStringParam("headers", "");
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        Map<String, String> map = null;
        // get_params must be a JSON object with string values, and any parse failure returns a
        // format error before a request is sent. An absent get_params leaves map null, and it is
        // passed on as null.
        if (!TextUtils.isEmpty(get_params)) {
            try {
                map = JsonUtil.fromJson(get_params, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable e) {
                e.printStackTrace();
                return getRequestFormatError();
            }
        }
        String callback = request.getStringParam("callbackName", "");
        // The platform number as text is the default, so platform 3 becomes "3". Only platform 1
        // is rewritten below: to "2" when the app is a native container, and to "1" otherwise.
        String platform = request.getPlatform() + "";
        // 平台1按是否原生容器区分回调平台类型
        if (request.getPlatform() == 1) {
            if (App.getInstance().isNativeContainer) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        // A non-empty callbackName takes precedence, and callback_method and callback_key are
        // packed only when it is empty. The success returned next carries no HTTP result; only the
        // callback details travel with the request.
        NetRequestHelper.get(url, map, headers,
                TextUtils.isEmpty(callback) ? createCallbackParams(callbackMethod, callbackKey, platform) : createCallbackParamsWithName(callback, platform));
        return getRequestSuccess();
    }

    /**
     * 发送post请求
     *
     * @param request 路由请求参数
     * @return 路由响应数据
     */
    public static BBRouteResponse postRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return getRequestParamError("");
        }
        String headers = request.getStringParam("headers", "");
        // post_params is passed on as raw text without parsing, unlike get_params in getRequest,
        // so this handler has no format-error path.
        String post_params = request.getStringParam("post_params", "");
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callback = request.getStringParam("callbackName", "");
        String platform = request.getPlatform() + "";
        // Same platform rule as getRequest: platform 1 becomes "2" in a native container and "1"
        // otherwise, and other values pass through unchanged.
        if (request.getPlatform() == 1) {
            if (App.getInstance().isNativeContainer) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        // The condition is written the other way round from getRequest but chooses the same way:
        // callbackName when present, otherwise method and key.
        NetRequestHelper.post(url, headers, post_params,
                !TextUtils.isEmpty(callback) ? createCallbackParamsWithName(callback, platform) : createCallbackParams(callbackMethod, callbackKey, platform));

        return getRequestSuccess();
    }

    /**
     * 上传文件
     *
     * @param request 路由请求参数
     */
    public static BBRouteResponse uploadFile(BBRouteRequest request) {
        // Checks run in a fixed order: url, file_path, file existence, then storage permission.
        // The first failing check decides the error message returned.
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return getRequestParamError("");
        }
        String filePath = request.getStringParam("file_path", "");
        if (TextUtils.isEmpty(filePath)) {
            return getRequestParamError("file_path为空");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return getRequestParamError("文件不存在");
        }
        // The permission name is resolved through ResourceUtil from "WRITE_EXTERNAL_STORAGE"
        // rather than written out. Without that permission the upload is refused before any
        // request is made.
        boolean hasPermission = PermissionUtil.hasPermission(ResourceUtil.getPermissionName("WRITE_EXTERNAL_STORAGE"));
        if (!hasPermission) {
            return getRequestParamError("无SD卡存储权限");
        }
        String mediaType = request.getStringParam("media_type", "");
        String header_params = request.getStringParam("header_params", "");
        String post_params = request.getStringParam("post_params", "");
        JSONObject paramsJsonObj = null;
        try {
            // post_params that is empty or not a JSON object falls back to an empty object, so the
            // upload still goes ahead; for example post_params "" ends up as an object holding
            // only "file".
            paramsJsonObj = new JSONObject(post_params);
        } catch (JSONException e) {
            e.printStackTrace();
            paramsJsonObj = new JSONObject();
        }
        try {
            // The File object itself, not its path, is stored under "file", and it replaces any
            // "file" entry that came in post_params.
            paramsJsonObj.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callback = request.getStringParam("callbackName", "");
        String platform = request.getPlatform() + "";
        // Same platform rule as the other network handlers: only platform 1 is rewritten by
        // container type.
        if (request.getPlatform() == 1) {
            if (App.getInstance().isNativeContainer) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        // header_params and media_type are handed over as raw strings; only post_params is turned
        // into a JSONObject here.
        NetRequestHelper.upload(url, header_params, paramsJsonObj, mediaType, TextUtils.isEmpty(callback) ? createCallbackParams(callbackMethod, callbackKey, platform) : createCallbackParamsWithName(callback, platform));
        return getRequestSuccess();
    }

    /**
     * 创建回调参数
     */
    @NotNull
    private static NetRequestParams createCallbackParams(String context, String callbackKey, String platformType) {
        // The first argument, named context, holds the request's callback_method and is stored as
        // the callback method. This builder is used only when callbackName is empty.
        NetRequestParams netRequestParams = new NetRequestParams();
        netRequestParams.setPlatform(platformType);
        netRequestParams.setCallbackMethod(context);
        netRequestParams.setCallbackKey(callbackKey);
        return netRequestParams;
    }

    /**
     * 创建回调参数
     */
    private static NetRequestParams createCallbackParamsWithName(String callback, String platformType) {
        // Only platform and callback name are set here; callback method and key are left unset on
        // this object.
        NetRequestParams netRequestParams = new NetRequestParams();
        netRequestParams.setPlatform(platformType);
        netRequestParams.setCallbackName(callback);
        return netRequestParams;
    }

    /**
     * 设置防录屏
     *
     * @param request 路由请求参数
     */
    public static BBRouteResponse setPreventRecordingScreen(BBRouteRequest request) {
        // Reads nothing from the request and returns success once AppUtil returns; clearing is a
        // separate action, clearPreventRecordingScreen.
        AppUtil.preventRecordingScreen();
        return getRequestSuccess();
    }

    /**
     * 清除防录屏设置
     *
     * @param request 路由请求参数
     */
    public static BBRouteResponse clearPreventRecordingScreen(BBRouteRequest request) {
        // Counterpart of setPreventRecordingScreen; it likewise reads no parameters and returns
        // success once AppUtil returns.
        AppUtil.clearPreventRecordingScreen();
        return getRequestSuccess();
    }


}
