/*
 * Forwards the subscription page's sound cues, pause and release to the host's ISubscribeSound,
 * and ignores them while none is set. release() does not clear the stored reference.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.subscribe.api.ISubscribeSound

/**
 * 订阅页的音效，经宿主的 ISubscribeSound；没有设置时没有声音
 */
object SubscribeSoundHelper {
    private var sound: ISubscribeSound? = null

    fun setSound(sound: ISubscribeSound) {
        this.sound = sound
    }

    fun playNoNet() {
        sound?.playNoNet()
    }

    fun playLoadStart() {
        sound?.playLoadStart()
    }

    fun playLoad() {
        sound?.playLoad()
    }

    fun pause() {
        sound?.pause()
    }

    fun release() {
        sound?.release()
    }
}
