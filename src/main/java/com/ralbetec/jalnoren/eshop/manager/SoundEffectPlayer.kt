/*
 * Plays the shop's sound effects through two sound utilities. Click sounds go straight to
 * BBSoundUtil, while other effects, such as the page-entry sound, are handed to SoundUtil inside a
 * ThreadManager task.
 */
package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.media.MediaPlayer
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.utils.SoundUtil
import com.ralbetec.jalnoren.utils.BBSoundUtil

/**
 * Eshop 音效播放工具类
 * */
object SoundEffectPlayer {

    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * Releases SoundUtil's effects. Any exception is printed and swallowed, so callers need no
     * guard.
     */
    fun releaseEffect2() {
        try {
            SoundUtil.get()
                .releaseEffect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 播放点击音效
     * @param context Context
     */
    fun playClickSound(context: Context){
        BBSoundUtil.get()
            .playSound(R.raw.eshop_audio_click)
    }


    /**
     * Hands playback to ThreadManager instead of calling SoundUtil on the caller's thread.
     * Exceptions that reach this call are printed, not thrown.
     */
    fun playEffectAsync(soundId: Int, context: Context) {
        try {
            ThreadManager.run({
                SoundUtil.get()
                    .playEffect(soundId, context)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    fun playEnterPageSound(
            context: Context
    ){
        playEffectAsync(R.raw.eshop_enter_page,context)
    }

}
