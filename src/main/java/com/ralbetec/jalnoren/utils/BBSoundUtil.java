/*
 * Keeps a single SoundPool with up to four streams and a map from raw resource id to loaded sound
 * id. The first playSound for an id only asks for a load and records the new sound id. The
 * load-complete listener plays the sound once it is ready, and later calls play it from the map.
 * unload drops the mapping and frees the sample, so the next play loads it again.
 */
package com.ralbetec.jalnoren.utils;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.jalnoren.R;
import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 音效播放：raw 资源第一次播放时载入 SoundPool，载入完成即播放，之后直接播放。
 * 找不到的音效文件不播放，也不报错。
 */
public class BBSoundUtil {

    /**
     * Created lazily under the class lock in get(). The instance and its SoundPool then last for
     * the process.
     */
    private static BBSoundUtil instance;

    private final SoundPool soundPool;
    // raw 资源 id -> SoundPool 中的音效 id
    private final Map<Integer, Integer> soundIds = new HashMap<>();

    public static synchronized BBSoundUtil get() {
        if (instance == null) {
            instance = new BBSoundUtil();
        }
        return instance;
    }

    private BBSoundUtil() {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // Every successful load plays at once, which is how a first request gets heard. A status
        // of 0 means the load succeeded.
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            if (status == 0) {
                pool.play(soundId, 1f, 1f, 1, 0, 1f);
            }
        });
    }

    public void playSound(int rawId) {
        // The entry exists as soon as a load is requested, so a repeat call before loading
        // finishes goes to play() rather than loading again.
        Integer soundId = soundIds.get(rawId);
        if (soundId != null) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
            return;
        }
        try {
            // Loading an unknown raw id throws NotFoundException. The exception is swallowed and
            // nothing is stored, so the next call tries again.
            soundIds.put(rawId, soundPool.load(AppContextHolder.getContext(), rawId, 1));
        } catch (Resources.NotFoundException e) {
            // 没有这个音效文件
        }
    }

    /**
     * 释放音效，下次播放时重新载入
     */
    public void unload(int rawId) {
        Integer soundId = soundIds.remove(rawId);
        if (soundId != null) {
            // The map entry is removed first, so a later playSound loads a fresh sample instead of
            // using this freed id.
            soundPool.unload(soundId);
        }
    }

    /**
     * 通用按钮点击音效
     */
    public void playClickSound() {
        playSound(R.raw.bb_click);
    }
}
