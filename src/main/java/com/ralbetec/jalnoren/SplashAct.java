/*
 * Launch activity that takes the app from process start to the shared start-up flow. onCreate
 * enables notch support, sets the AutoLayout design size and initialises App, then posts
 * checkLaunchState through HandlerUtil instead of running it inline. checkLaunchState records the
 * launch, stores the launch parameters and records the process id, ending the app if an id was
 * already recorded on a non-emulator. initSdkAndProceed initialises the SDK and waits on a
 * callback if it is not ready yet. startProcessAfterSdkInit then initialises purchases and hands
 * the intent extras to StartProcessManager, while privacy and permission results lead back into
 * initSdkAndProceed.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.listeners.InitListener;
import com.jalnoren.managers.AppInfoManager;
import com.jalnoren.managers.BatteryInfoManager;
import com.jalnoren.managers.LaunchIntentManager;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugins.purchase.PurchaseChecker;
import com.jalnoren.plugins.purchase.PurchaseInitializer;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.deviceutils.DeviceCheckUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayoutUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 启动页
 */
public class SplashAct extends Activity {

    /**
     * This event id is sent together with the current network type to AnalysisManager.recordEvent
     * on each launch check.
     */
    public static final String analyticsEventId = "16A67553E89D6A3A8E893958E6A581F2";

    /**
     * 设置AutoLayout的参考设计稿尺寸，根据当前屏幕方向动态切换
     */
    private void setupAutoLayout() {
        // The design size follows orientation: landscape gives 1920 wide by 1080 high, and
        // portrait gives 1080 wide by 1920 high.
        int designWidth = ScreenUtil.isLandscape() ? 1920 : 1080;
        int designHeight = ScreenUtil.isLandscape() ? 1080 : 1920;
        AutoLayoutUtil.Orientation orientation = ScreenUtil.isLandscape() ?
                AutoLayoutUtil.Orientation.LANDSCAPE : AutoLayoutUtil.Orientation.PORTRAIT;
        AutoLayoutUtil.setDesignSize(designHeight, designWidth, orientation);
    }

    /**
     * SDK初始化完成后的启动流程
     */
    private void startProcessAfterSdkInit() {
        // 记录应用状态
        BatteryInfoManager.INSTANCE.update("appState", "SDK初始化完成");

        PurchaseInitializer.init(new InitListener() {
            @Override
            public void onInitFinished() {
                // StartProcessManager receives this activity and the extras of the launching
                // intent. The call is scheduled through runDelayed with a delay argument of 1
                // instead of running directly inside onInitFinished.
                AppUtil.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartProcessManager.getInstance().startProcess(SplashAct.this, getIntent().getExtras());
                    }
                }, 1);
            }
        });
    }

    /**
     * 启动状态检测
     */
    private void checkLaunchState() {
        DeviceUtil.prepareLaunch();

        // A failed purchase check is handed to handleMissingPurchase, but there is no return, so
        // the launch check carries on afterwards.
        if (!PurchaseChecker.check()) {
            AppUtil.handleMissingPurchase(SplashAct.this);
        }

        AnalysisManager.recordEvent(analyticsEventId, NetworkUtil.getNetworkType());

        // The intent is handled and its LAUNCH_APP_PARAMS extra stored before the process-id
        // check, so both happen even on a launch that is ended just below.
        LaunchIntentManager.getInstance().handleIntent(getIntent());
        parseLaunchParams();

        // 非模拟器上进程已记录过时，清理状态并结束应用
        if (!DeviceCheckUtil.isEmulator() && App.get().processId != 0) {
            DeviceUtil.clearLaunchState();
            App.get().killApp();
            return;
        }
        // Storing this process's pid marks a launch that got past the check. A later pass that
        // finds processId non-zero is ended above, unless the device is an emulator.
        App.get().processId = android.os.Process.myPid();
        Logger.info("App.get().processId = " + App.get().processId);

        // If App.init reports a start-up error, the splash closes without the SDK being
        // initialised.
        if (App.init(this).startupError != null) {
            finish();
            return;
        }
        // 初始化SDK
        initSdkAndProceed();
    }

    /**
     * 检查权限
     *
     * @param hasAgreePrivacy 为 true 时申请剩余权限，否则直接继续
     */
    private void checkPermissions(boolean hasAgreePrivacy) {
        // When isPrivacyAgreed returns true, no permissions are requested here and the SDK starts
        // at once.
        if (DeviceUtil.isPrivacyAgreed()) {
            initSdkAndProceed();
            return;
        }
        // 不需要权限则直接跳过
        List<String> manifestPerms = PermissionUtil.getManifestPermissions(this);
        if (manifestPerms == null || manifestPerms.isEmpty()) {
            initSdkAndProceed();
            return;
        }

        // Only manifest permissions that have not been requested yet are kept. A null or empty
        // result skips straight to SDK init.
        List<String> permissions = PermissionUtil.filterUnrequested(this, manifestPerms);
        if (permissions == null || permissions.isEmpty()) {
            initSdkAndProceed();
            return;
        }

        // When a rationale is required, every permission for which the system would show no
        // rationale is removed. The iterator is used so the list can be changed safely while it is
        // being walked.
        if (DeviceUtil.isRationaleRequired()) {
            // 只保留需要显示申请说明的权限
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    iterator.remove();
                }
            }
        }

        // 如果过滤后没有剩余权限，直接跳过
        if (permissions.isEmpty()) {
            initSdkAndProceed();
            return;
        }
        // With hasAgreePrivacy false, the remaining permissions are never requested and the SDK
        // starts anyway. So every path of checkPermissions(false) ends in initSdkAndProceed.
        if (hasAgreePrivacy) {
            // 申请权限
            AppInfoManager.requestPermissions(this);
        } else {
            initSdkAndProceed();
        }
    }

    private void initSdkAndProceed() {
        // SDK init runs inside safeInitSDK. If hasInitSDK is still false right after initSDK, a
        // callback defers startProcessAfterSdkInit to afterSDKInit, so the start flow is reached
        // either now or from that callback; beforeSDKInit does nothing.
        AppCallbackThreadManager.getInstance().safeInitSDK(new Runnable() {
            @Override
            public void run() {
                // 初始化SDK
                AppModuleManager.get().initSDK();
                // 判断是否完成初始化,如果没有完成则添加监听回调
                if (AppModuleManager.get().hasInitSDK()) {
                    startProcessAfterSdkInit();
                } else {
                    AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
                        @Override
                        public void afterSDKInit() {
                            startProcessAfterSdkInit();
                        }

                        @Override
                        public void beforeSDKInit() {

                        }
                    });
                }
            }
        });
    }

    public void parseLaunchParams() {
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            // An empty or missing extra overwrites the stored value with an empty string, so no
            // value from an earlier launch is left behind.
            if (TextUtils.isEmpty(params)) {
                //没有拉起参数
                SpUtil.put("LAUNCH_APP_PARAMS", "");
            } else {
                //有拉起参数，decode后保存
                try {
                    Logger.d("SplashAct " + params);
                    // If decoding throws, for example IllegalArgumentException on a malformed
                    // percent escape, the error is printed and the still-encoded string is stored
                    // instead.
                    params = URLDecoder.decode(params, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Logger.d("SplashAct decode " + params);
                SpUtil.put("LAUNCH_APP_PARAMS", params);
            }
        } else {
            SpUtil.put("LAUNCH_APP_PARAMS", "");
        }
    }

    //---------------------------------------回调区------------------------------------------------

    /**
     * 接收隐私授权和权限请求的回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10010 handles the privacy page result. Agreement is saved both in
        // PrivacyManager and as privacy_agreement in SpUtil before permissions are checked, while
        // refusal goes to App.onPrivacyRejected without starting the SDK.
        if (requestCode == 10010) {
            //是从隐私协议页回来的
            if (resultCode == RESULT_OK) {
                //同意隐私协议
                PrivacyManager.setAgreed(true);
                SpUtil.putValue("privacy_agreement", Boolean.TRUE);
                checkPrivacyAndPermissions();
            } else {
                //不同意隐私协议
                PrivacyManager.setAgreed(false);
                App.get().onPrivacyRejected();
            }
        } else if (requestCode == 10013) {
            // For request code 10013, an OK result re-runs checkPermissions(false), which never
            // requests permissions and always reaches initSdkAndProceed. Any other result resets
            // the permission state and starts the SDK directly.
            if (resultCode == Activity.RESULT_OK) {
                checkPermissions(false);
            } else {
                DeviceUtil.resetPermissionState();
                initSdkAndProceed();
            }
        }
    }

    /**
     * 配置NotchScreen
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The cut-out height is updated here, once the window is attached, while onCreate only
        // switches notch support on.
        NotchScreenUtil.updateCutModeHeight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置Splash状态
        BatteryInfoManager.INSTANCE.update("appState", "应用启动初始化SDK");

        NotchScreenUtil.openNotchSupport(SplashAct.this);
        // 配置AutoLayout
        setupAutoLayout();

        App.init(this);
        // If App.get() is still null after App.init, the process is exited and nothing further in
        // onCreate runs.
        if (App.get() == null) {
            // App未启动,直接退出
            System.exit(0);
            return;
        }

        // 开始业务流程
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                checkLaunchState();
            }
        });
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are passed on to BBPermissionRequestManager, and this activity does
        // not act on them itself.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //---------------------------------------抽取区------------------------------------------------

    /**
     * 检查隐私协议和权限
     * 判断是否需要请求权限，如果不需要则直接初始化SDK
     */
    public void checkPrivacyAndPermissions() {
        // Permissions are checked only when isRestricted is false and needPermissionRequest is
        // true; otherwise the SDK starts at once. The flag from shouldRequestPermissions decides
        // whether checkPermissions actually requests the remaining permissions or just starts the
        // SDK.
        if (!DeviceUtil.isRestricted() && PermissionUtil.needPermissionRequest()) {
            checkPermissions(AppInfoManager.shouldRequestPermissions());
        } else {
            initSdkAndProceed();
        }
    }
}
