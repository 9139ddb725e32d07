/*
 * Holds account-module configuration: the signed-in user and baby list parsed from JSON in SpUtil
 * storage, the pay, personal and order service base URLs, and the check-only-device settings. Each
 * host getter fills its field lazily from storage and adds a trailing slash before returning it;
 * each host setter writes both the field and storage. The pay and personal getters fall back to a
 * built-in default host when nothing is stored, and the order getter falls back to an empty
 * string. The debug flag picks between debug and release hosts, and the personal host also
 * consults the developer module. loadUser and loadBabyInfo must run before getUserBean and
 * getBabyInfoList can return anything but null.
 */
package com.ralbetec.android.account.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.DeveloperModule;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class AccountConfig implements com.ralbetec.android.account.base.interfaces.IAccountInfo {

    /**
     * Selects the debug hosts in getPayHost and getPersonalHost; it stays false until setDebugMode
     * is called.
     */
    private boolean debugMode=false;
    private String payDebugHost;
    private String personalDebugHost;
    private String personalReleaseHost;
    private UserBean userBean;
    private List<BabyInfo> babyInfoList;
    private String orderReleaseHost;

    private String payReleaseHost;

    private boolean checkOnlyDevice=false;

    /**
     * In-memory copy of the interval only; getCheckOnlyDeviceInterval ignores it and reads storage
     * instead.
     */
    private long checkOnlyDeviceInterval=0;
    /**
     * Kept only in memory, unlike the check flag and interval, which setCheckOnlyDeviceConfig also
     * writes to storage.
     */
    private com.ralbetec.android.account.base.interfaces.CheckOnlyDeviceCallback callback;

    protected void setDebugMode(boolean debug){
        debugMode=debug;
    }


    public void loadUser()
    {
        // The user is stored as one JSON string; an empty or missing entry sets userBean to null,
        // so a signed-out state reads as null.
        String userString = com.ralbetec.android.base.util.SpUtil.getInstance().getString("login_user_data", "");
        if (!TextUtils.isEmpty(userString)) {
            userBean = GsonUtils.fromJson(userString,UserBean.class);
        } else {
            userBean = null;
        }
    }

    public void loadBabyInfo()
    {
        String babyInfoListString = com.ralbetec.android.base.util.SpUtil.getInstance().getString("baby_info_data", "");
        if (!TextUtils.isEmpty(babyInfoListString)) {
            // A TypeToken keeps the BabyInfo element type that a plain List.class would lose, so
            // the parsed elements are BabyInfo objects.
            Type listType = new TypeToken<List<BabyInfo>>(){}.getType();
            List<BabyInfo> dataBeans =GsonUtils.fromJson(babyInfoListString,listType);
            babyInfoList = dataBeans;
        } else {
            babyInfoList = null;
        }
    }


    @Override
    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    public List<BabyInfo> getBabyInfoList() {
        return babyInfoList;
    }


    protected String getPayHost(){
        if (debugMode) {
            // While the field is empty, storage is read, and the built-in default host is used if
            // nothing is stored there.
            if (TextUtils.isEmpty(payDebugHost)) {
                payDebugHost = com.ralbetec.android.base.util.SpUtil.getInstance().getString("spf_pay_debug_host", "https://payapi.development.platform.example");
            }
            // The slash is appended to the cached field itself, so callers can concatenate
            // relative paths onto the returned host.
            if (!payDebugHost.endsWith("/")) {
                payDebugHost += "/";
            }
            return payDebugHost;
        } else {
            if (TextUtils.isEmpty(payReleaseHost)) {
                payReleaseHost = com.ralbetec.android.base.util.SpUtil.getInstance().getString("spf_pay_release_host", "https://payapi.example");
            }
            if (!payReleaseHost.endsWith("/")) {
                payReleaseHost += "/";
            }
            return payReleaseHost;
        }
    }



    protected String getPersonalHost(){
        boolean isDev = false;
        // A missing developer module, or one of another type, leaves isDev false; when the module
        // reports a release environment, the release host is used even in debug mode.
        IModule developer = com.ralbetec.android.base.ModuleManager.getModule("developer");
        if (developer != null && developer instanceof DeveloperModule) {
            isDev = ((DeveloperModule) developer).isReleaseEnvironment();
        }
        if (debugMode && !isDev) {
            if (TextUtils.isEmpty(personalDebugHost)) {
                personalDebugHost = com.ralbetec.android.base.util.SpUtil.getInstance().getString("spf_personal_debug_host", "http://udb.Development.platform.example/");
            }
            if (!personalDebugHost.endsWith("/")) {
                personalDebugHost += "/";
            }
            return personalDebugHost;
        } else {
            if (TextUtils.isEmpty(personalReleaseHost)) {
                personalReleaseHost = com.ralbetec.android.base.util.SpUtil.getInstance().getString("spf_personal_release_host", "https://udb.example/");
            }
            if (!personalReleaseHost.endsWith("/")) {
                personalReleaseHost += "/";
            }
            return personalReleaseHost;
        }
    }

    /**
     * Stores the value as given; the trailing slash is added later by the matching getter, as with
     * the other host setters.
     */
    protected void setPayDebugHost(String payDebugHost) {
        this.payDebugHost = payDebugHost;
        com.ralbetec.android.base.util.SpUtil.getInstance().putString("spf_pay_debug_host",payDebugHost);
    }

    protected void setOrderReleaseHost(String orderReleaseHost) {
        this.orderReleaseHost = orderReleaseHost;
        com.ralbetec.android.base.util.SpUtil.getInstance().putString("spf_order_release_host",orderReleaseHost);
    }

    protected String getOrderReleaseHost() {
        // Unlike the pay and personal hosts there is no built-in default, so with nothing stored
        // the result is an empty string.
        if(TextUtils.isEmpty(orderReleaseHost)){
            orderReleaseHost =  com.ralbetec.android.base.util.SpUtil.getInstance().getString("spf_order_release_host", "");
        }
        // The emptiness check keeps an unset host as an empty string instead of turning it into a
        // lone slash.
        if (!TextUtils.isEmpty(orderReleaseHost) && !orderReleaseHost.endsWith("/")) {
            orderReleaseHost += "/";
        }
        return orderReleaseHost;
    }

    protected void setPersonalDebugHost(String personalDebugHost) {
        this.personalDebugHost = personalDebugHost;
        com.ralbetec.android.base.util.SpUtil.getInstance().putString("spf_personal_debug_host",personalDebugHost);
    }

    protected void setPersonalReleaseHost(String personalReleaseHost) {
        this.personalReleaseHost = personalReleaseHost;
        com.ralbetec.android.base.util.SpUtil.getInstance().putString("spf_personal_release_host",personalReleaseHost);
    }

    protected void setPayReleaseHost(String payReleaseHost) {
        this.payReleaseHost = payReleaseHost;
        com.ralbetec.android.base.util.SpUtil.getInstance().putString("spf_pay_release_host",payReleaseHost);
    }

    protected void setCheckOnlyDeviceConfig(boolean check, long interval, com.ralbetec.android.account.base.interfaces.CheckOnlyDeviceCallback callback){
        checkOnlyDevice = check;
        com.ralbetec.android.base.util.SpUtil.getInstance().putBoolean("spf_personal_check_only_device",check);
        // The field holds at least 15 seconds, so 5000 becomes 15000. Storage keeps the same
        // value, and getCheckOnlyDeviceInterval reads storage.
        checkOnlyDeviceInterval=Math.max(interval,15*1000);
        com.ralbetec.android.base.util.SpUtil.getInstance().putLong("spf_personal_check_only_device_interval",checkOnlyDeviceInterval);
        this.callback=callback;
    }

    protected boolean isCheckOnlyDevice() {
        // Storage is the source of truth here, and the field is overwritten from it on every call.
        checkOnlyDevice=com.ralbetec.android.base.util.SpUtil.getInstance().getBoolean("spf_personal_check_only_device",false);
        return checkOnlyDevice;
    }

    protected long getCheckOnlyDeviceInterval() {
        // Reading storage means an interval saved earlier is returned even if
        // setCheckOnlyDeviceConfig has not run on this instance; 15000 is used when nothing is
        // stored.
        return com.ralbetec.android.base.util.SpUtil.getInstance().getLong("spf_personal_check_only_device_interval",15000L);
    }

    protected com.ralbetec.android.account.base.interfaces.CheckOnlyDeviceCallback getCallback() {
        return callback;
    }

    public boolean isDebugMode(){
        return debugMode;
    }
}
