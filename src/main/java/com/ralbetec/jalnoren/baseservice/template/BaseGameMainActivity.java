/*
 * Builds a full-screen game page. On setup it registers itself as the app's main page, creates the
 * engine and places the engine's surface on a black root, letterboxed when the screen is longer
 * than getGameRatio() allows. It then asks the subclass to show its home page with the launch
 * extras. Key events pass through onInterceptKeyEvent() before normal dispatch, and notch insets
 * reach only subclasses that implement GameViewPaddingHandler. The main-page registration is
 * cleared on destroy only if it still points to this page.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.helper.ImmersiveHelper;
import com.jalnoren.interfaces.GameViewPaddingHandler;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

import java.util.Map;

import gameengine.GameEngine;

/**
 * 游戏主页面基类：全屏显示游戏引擎的画面（宽高比超过 getGameRatio() 时按比例缩小并居中），
 * 按键先交给 onInterceptKeyEvent()，刘海的安全边距作为游戏画面的内边距；
 * 页面存在期间登记为 App 的主页面
 */
public abstract class BaseGameMainActivity extends BaseActivity {
    private GameEngine engine;

    @Override
    public void initBase() {
        App.get().mainActivity = this;
        // The engine must be created before the surface is added, since getGameSurfaceView() reads
        // the engine.
        engine = EngineManager.createEngine(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(getGameSurfaceView(), gameLayoutParams());
        setContentView(root);
        showHomePage(true, getIntent().getExtras());
    }

    /**
     * 游戏画面的大小：不限比例（getGameRatio() 为 0）时铺满屏幕，否则长边不超过短边的 ratio 倍
     */
    private FrameLayout.LayoutParams gameLayoutParams() {
        float ratio = getGameRatio();
        int shortSide = Math.min(getScreenWidth(), getScreenHeight());
        int longSide = Math.max(getScreenWidth(), getScreenHeight());
        // Example: on a 1080x2400 screen with ratio 2.0, 2400 is greater than 2160, so the surface
        // is cut to 1080x2160 and centered, and the black background fills the bands.
        if (ratio <= 0 || longSide <= shortSide * ratio) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        longSide = (int) (shortSide * ratio);
        // The subclass's orientation decides how the short and long sides map back to width and
        // height.
        return isScreenVertical()
                ? new FrameLayout.LayoutParams(shortSide, longSide, Gravity.CENTER)
                : new FrameLayout.LayoutParams(longSide, shortSide, Gravity.CENTER);
    }

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Without GameViewPaddingHandler on the subclass, the insets are dropped.
        if (this instanceof GameViewPaddingHandler) {
            ((GameViewPaddingHandler) this).setGameViewPadding(left, top, right, bottom);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 返回 true 时按键被拦下，页面不再处理
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    public GameEngine getEngineView() {
        return engine;
    }

    public SurfaceView getGameSurfaceView() {
        return engine.getGameSurfaceView();
    }

    /**
     * 隐藏状态栏和导航栏，从屏幕边缘滑动时暂时显示
     */
    public void setSystemUiInVisibilityHide() {
        getWindow().getDecorView().setSystemUiVisibility(ImmersiveHelper.IMMERSIVE_FLAGS);
    }

    public void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    @Override
    protected void onDestroy() {
        // A newer page may already have registered itself, so only this page's own entry is
        // cleared.
        if (App.get().mainActivity == this) {
            App.get().mainActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 在游戏上显示原生首页；页面自行处理（显示或不需要）时返回 true
     */
    public abstract boolean showHomePage(boolean isShow, Bundle bundle);

    /**
     * 显示原生首页时交给首页的参数
     */
    public abstract Map<String, Object> getHomePageShowParams(boolean onCreate);

    protected abstract boolean isScreenVertical();

    /**
     * 游戏画面长边与短边之比的上限，0 为不限
     */
    protected abstract float getGameRatio();

    /**
     * 游戏引擎类型，0 为 Cocos2d-x
     */
    protected abstract int getEngineType();

    protected abstract int getScreenWidth();

    protected abstract int getScreenHeight();
}
