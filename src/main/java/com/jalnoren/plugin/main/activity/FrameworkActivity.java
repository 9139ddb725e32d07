/*
 * Main game activity on top of BaseGameMainActivity. onCreate registers the activity as App's main
 * activity, runs optional early and lifecycle-manager init, and forces landscape when configured.
 * It also subscribes to engine events, so game load and start reach GameLifecycleManager and game
 * start can launch an in-app update. Navigation bars are hidden again on resume, on focus gain and
 * when the system shows them. Downloads stop on finish and on destroy; screen size, ratio and
 * surface padding come from App state, and receivers are registered as non-exported on API 26 and
 * up.
 */
package com.jalnoren.plugin.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.helper.ImmersiveHelper;
import com.jalnoren.interfaces.GameViewPaddingHandler;
import com.jalnoren.managers.GameLifecycleManager;
import com.jalnoren.plugin.googleupdate.common.AppUpdateHelper;
import com.jalnoren.plugins.purchase.HuaweiDrmPao;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.deviceutils.NavigationBarUtil;
import com.jalnoren.utils.downloadutils.DownloadHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

import java.util.Map;

public class FrameworkActivity extends BaseGameMainActivity implements GameViewPaddingHandler {
    public static final String jumpRotorExtraKey = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * True when the launch intent carried a non-empty jumpRotorExtraKey extra. Such launches keep
     * the base back-key handling.
     */
    private boolean jumpRotorLaunched = false;
    /**
     * Created only for one specific app package, then attached to and detached from the decor view
     * along with the window.
     */
    private ImmersiveHelper immersiveHelper;

    @Override
    public boolean showHomePage(boolean isShow, Bundle bundle) {
        return true;
    }

    @Override
    protected boolean isScreenVertical() {
        return App.get().screenVertical;
    }

    private void resumeAudio() {
    }

    private void pauseAudio() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When focus comes back, the bars may have been shown in the meantime, so they are hidden
        // again before the base handling runs.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void finish() {
        // Downloads are stopped both here and in onDestroy, so stopAll already runs when finishing
        // begins, before destruction.
        stopDownloads();
        super.finish();
    }

    /**
     * 设置音量控制按键改变媒体音量
     */
    private void setAudioStream() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 修改屏幕为横屏显示
     */
    private void setLandscapeIfNeeded() {
        // Applies only to horizontal-layout apps whose screen config forces landscape; otherwise
        // the requested orientation is left unchanged.
        if (!App.get().screenVertical && App.getScreenConfig().isForceLandscape()) {
            /* 设置横屏显示 */
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 停止下载任务
     */
    private void stopDownloads() {
        DownloadHelper.get().stopAll();
    }

    /**
     * 在activity跳转到新的activity的时候，虚拟键会显示出来
     * 此时需要再次隐藏
     */
    private void onUiVisibilityChanged(int visibility) {
        // The listener receives system UI flags. View.VISIBLE equals 0, the value with no hide
        // flags set, so this runs once the bars have reappeared.
        if (visibility == View.VISIBLE) {
            setSystemUiInVisibilityHide();
        }
    }

    private void initExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so App.get().mainActivity already points here while the
        // base class initializes. SchemeActivity checks this field for null before relaunching the
        // splash.
        App.get().mainActivity = this;
        super.onCreate(savedInstanceState);
        if (DeviceUtil.needsEarlyInit()) {
            App.get().earlyInit();
        }
        if ("com.kid58.tiyong.characters".equals(App.get().appPackageName)) {
            immersiveHelper = new ImmersiveHelper();
        }
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(jumpRotorExtraKey))) {
            jumpRotorLaunched = true;
        }

        // AppFlags.skipGameManagerInit can skip only this init. The engine listener below still
        // forwards onGameLoaded and onGameStart to the manager.
        if (!AppFlags.skipGameManagerInit) {
            GameLifecycleManager.INSTANCE.init();
        }
        setLandscapeIfNeeded();
        // 处理华为DRM
        if (AppContextHolder.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.check();
        }
        initExtras();

        // Only load and start are forwarded; the other callbacks keep the interface defaults. A
        // new listener is added on every onCreate.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onEngineStart() {
                EngineListener.super.onEngineStart();
            }

            @Override
            public void onGameCompleted() {
                EngineListener.super.onGameCompleted();
            }

            @Override
            public void onGameLoaded() {
                GameLifecycleManager.INSTANCE.onGameLoaded();
            }

            @Override
            public void onGameStart() {
                GameLifecycleManager.INSTANCE.onGameStart();
                // The update check runs after the lifecycle manager has handled the game start.
                startUpdateIfNeeded();
            }

            @Override
            public void onGameExit() {
                EngineListener.super.onGameExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        stopDownloads();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();

        if (DeviceUtil.shouldHandleAudio()) {
            resumeAudio();
        }
        // Both update kinds are resumed on every onResume, after navigation has been hidden.
        AppUpdateHelper.INSTANCE.resumeImmediateUpdate();
        AppUpdateHelper.INSTANCE.resumeFlexibleUpdate();
    }

    /**
     * 游戏开始时按需启动应用内更新；更新信息在 SDK 初始化时向 Play 请求，还没取到时不启动
     */
    private void startUpdateIfNeeded() {
        if (AppUpdateHelper.INSTANCE.shouldUpdate()) {
            try {
                AppUpdateHelper.INSTANCE.startUpdateFlow();
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged, so the game start continues without the update.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        if (DeviceUtil.shouldHandleAudio()) {
            pauseAudio();
        }
        super.onPause();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (immersiveHelper != null) {
            immersiveHelper.attach(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (immersiveHelper != null) {
            immersiveHelper.detach();
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        boolean handled = super.onInterceptKeyEvent(event);
        // The back key is consumed when App.interceptBackKey is set, unless the jump extra
        // launched the activity; in every other case the base class result is returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && !jumpRotorLaunched
                && App.get().interceptBackKey) {
            return true;
        }
        return handled;
    }

    @Override
    protected float getGameRatio() {
        // The ratio is read from the MAX_RATATION preference; 0.0 is returned when it was never
        // stored.
        return App.getPreferences().getFloat("MAX_RATATION", 0.0F);
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        // Any Throwable from the engine view, including a missing view, yields null. The padding
        // methods below check for that null.
        try {
            return getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    protected int getScreenWidth() {
        return App.getScreenInfo().getWidth();
    }

    @Override
    protected int getScreenHeight() {
        return App.getScreenInfo().getHeight();
    }


    @Override
    public void setGameViewPadding(int left, int top, int right, int bottom) {
        View view = getGameSurfaceView();
        if (view != null) {
            try {
                view.setPadding(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getGameViewPaddingLeft() {
        // Returns 0 when there is no surface view or when reading its padding throws.
        View view = getGameSurfaceView();
        if (view != null) {
            try {
                return view.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    @Override
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
        if (NavigationBarUtil.hasNavigationBar()) {
            // The listener is installed only on devices with a navigation bar, and hides the bars
            // again through onUiVisibilityChanged.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onUiVisibilityChanged);
        }
    }

    @Override
    public Map<String, Object> getHomePageShowParams(boolean onCreate) {
        return null;
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so the receiver does
        // not get broadcasts from other apps. Older versions fall back to the plain overload.
        if (Build.VERSION.SDK_INT >= 26) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Same version rule as the two-argument overload, passing the permission and handler
            // through.
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

}
