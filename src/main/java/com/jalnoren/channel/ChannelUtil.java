package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * The store channel of this build (manifest meta-data CHANNEL).
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return App.get().channel;
    }
}
