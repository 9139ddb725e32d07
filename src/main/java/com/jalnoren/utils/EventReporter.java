package com.jalnoren.utils;

import android.util.Log;

/**
 * Reports events and callbacks to the game. The game engine is not part of this build, so each
 * report is written to the log under the tag "EventReporter" as the name and its key/value pairs.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event, String key, String value) {
        send(event, key, value);
    }

    public static void reportEvent(String event) {
        send(event);
    }

    /** A result the game waits for, e.g. an unlock or a payment. */
    public static void reportCameraCallback(String event, String key, String value) {
        send(event, key, value);
    }

    /** Calls the game's function with the given argument. */
    public static void callGame(String name, String callback) {
        send(name, "callback", callback);
    }

    public static void callGameWithKey(String name, String key, String callback) {
        send(name, key, callback);
    }

    private static void send(String name, String... keyValues) {
        StringBuilder builder = new StringBuilder(String.valueOf(name));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i(TAG, builder.toString());
    }
}
