package com.ralbetec.jalnoren.eshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.ShopServer;

/** Opens the shop screens as the app does and waits for them, for the screen tests. */
public final class ShopScreens {

    /** Starts the shop server replacement and points the app at it. */
    public static LocalServer serve() throws IOException {
        LocalServer server = ShopServer.addTo(new LocalServer()).start();
        SpUtil.putString(BBDomain.SERVER_URL_KEY, server.url());
        return server;
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the host was asked to start, started. */
    public static <T extends Activity> ActivityController<T> started(Activity host, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user's tap: the shop drops taps that follow each other too closely. */
    public static void tap(View view) {
        App.get().lastClickTime = 0;
        view.performClick();
        idle(100);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The shown views of a type under a view, in drawing order. */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The shown texts under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) texts.add(text.getText().toString());
        return texts;
    }
}
