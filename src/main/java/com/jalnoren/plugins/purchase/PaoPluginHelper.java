package com.jalnoren.plugins.purchase;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.utils.AppUtil;

/**
 * The game's side of a host app: leaving the game closes the main game screen, so that the host
 * (or the launcher) comes back.
 */
public final class PaoPluginHelper {

    private PaoPluginHelper() {
    }

    public static void exitGame() {
        AppUtil.runOnUiThread(() -> {
            Activity main = App.get().mainActivity;
            if (main != null) {
                main.finish();
            }
        });
    }
}
