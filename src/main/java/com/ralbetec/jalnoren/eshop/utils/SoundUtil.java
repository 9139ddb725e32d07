package com.ralbetec.jalnoren.eshop.utils;

import android.content.Context;

import com.ralbetec.jalnoren.utils.BBSoundUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 商城音效：经 BBSoundUtil 播放，离开商城时释放商城播过的音效
 */
public class SoundUtil {
    private static final SoundUtil instance = new SoundUtil();

    private final Set<Integer> played = new HashSet<>();

    public static SoundUtil get() {
        return instance;
    }

    public synchronized void playEffect(int resId, Context context) {
        played.add(resId);
        BBSoundUtil.get().playSound(resId);
    }

    public synchronized void releaseEffect() {
        for (int resId : played) {
            BBSoundUtil.get().unload(resId);
        }
        played.clear();
    }
}
