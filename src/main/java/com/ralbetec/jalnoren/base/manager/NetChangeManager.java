/*
 * Passes connectivity changes to registered callbacks. The first addListener registers one
 * receiver for CONNECTIVITY_ACTION on the application context. On each broadcast, the receiver
 * works out the state once and passes context, intent and state to every listener, in the order
 * they were added. The shown code has no way to remove a listener or unregister the receiver.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Tells its listeners of every network change, with the state: 1 Wi-Fi, 2 another network,
 * 3 none. It listens from the first listener on.
 */
public class NetChangeManager {
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;
    public static final int STATE_NONE = 3;

    private static final NetChangeManager instance = new NetChangeManager();

    /**
     * A copy-on-write list, so a listener added during a broadcast does not disturb the loop
     * already running.
     */
    private final List<Function3<Context, Intent, Integer, Unit>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read and set only inside the synchronized addListener, so concurrent first calls register a
     * single receiver.
     */
    private boolean registered;

    public static NetChangeManager getInstance() {
        return instance;
    }

    public synchronized void addListener(Function3<Context, Intent, Integer, Unit> listener) {
        listeners.add(listener);
        if (!registered) {
            registered = true;
            AppContextHolder.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Read once per broadcast, so all listeners see the same state.
                    int state = getState(context);
                    for (Function3<Context, Intent, Integer, Unit> item : listeners) {
                        item.invoke(context, intent, state);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static int getState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi reports STATE_MOBILE, not only mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }
}
