package com.jalnoren.managers;

import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.utils.Logger;

/**
 * Notes in the log how the app was started: the launch intent's action, link and extras.
 */
public final class LaunchIntentManager {
    private static final LaunchIntentManager instance = new LaunchIntentManager();

    private LaunchIntentManager() {
    }

    public static LaunchIntentManager getInstance() {
        return instance;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Logger.i("LaunchIntent", "action=" + intent.getAction() + " data=" + intent.getDataString()
                + " extras=" + (extras == null ? "[]" : extras.keySet()));
    }
}
