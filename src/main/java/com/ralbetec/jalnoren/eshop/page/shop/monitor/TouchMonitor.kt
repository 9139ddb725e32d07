/*
 * Detects when the user stops touching the screen. inject wraps a window's callback so that each
 * touch release calls refresh. refresh stamps the time, broadcasts the touch action and starts a
 * one-second polling timer if none is running. Each tick broadcasts the timeout action and stops
 * the timer once three whole seconds have passed since the last stamp. attach must supply a
 * Context or no broadcast goes out, and detach stops the timer. One shared instance serves all
 * callers, and refresh and the tick both lock on it.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Window
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

class TouchMonitor private constructor(){

    companion object{
        const val timeoutAction = "monitor_timeout"
        const val touchAction = "monitor_touch"

        @JvmStatic
        fun getInstance(): TouchMonitor {
            return InstanceHolder.touchMonitor
        }

    }

    private var context : Context?=null
    private var lastTouchTime : Long = System.currentTimeMillis()
    private var timerDisposable:Disposable?=null


    fun attach(context: Context){
        this.context = context
    }

    fun detach(){
        disposeTimer()
        this.context = null
    }

    fun inject(window:Window){
        EshopLogUtil.e("inject")
        val callback = window.callback
        val handler = WindowCallbackProxy(callback)
        // Built for the Window.Callback interface, so every callback method is routed through the
        // handler before it reaches the original callback.
        val proxy = Proxy.newProxyInstance(Window.Callback::class.java.classLoader, arrayOf(Window.Callback::class.java),handler)
        window.callback = proxy as Window.Callback
        refresh()
    }

    @Synchronized
    fun refresh() {
        try {
            lastTouchTime = System.currentTimeMillis()
            context?.sendBroadcast(Intent(touchAction))
            // Only one timer runs; later touches just move lastTouchTime forward.
            if(timerDisposable==null){
                timerDisposable = startTimer()
            }
            EshopLogUtil.e("update")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    private fun startTimer(): Disposable {
        return Observable.interval(1,TimeUnit.SECONDS).subscribe(TimeoutCheck())
    }

    private fun disposeTimer() {
        if(null!=timerDisposable){
            if(!timerDisposable!!.isDisposed){
                timerDisposable!!.dispose()
            }
            timerDisposable = null
        }
    }

    inner class TimeoutCheck:(Long)->Unit{
        override fun invoke(p1: Long) {
           onTick(p1)
        }
        fun onTick(tick:Long){
            synchronized(this@TouchMonitor) {
                val currentTime = System.currentTimeMillis()
                val diff = (currentTime - lastTouchTime)/1000
                // Whole seconds come from integer division: 2999 ms gives 2 and the timer keeps
                // waiting, while 3000 ms gives 3 and the timeout fires.
                if(diff > 2){
                    context?.sendBroadcast(Intent(timeoutAction))
                    EshopLogUtil.e("sendBroadcast")
                    disposeTimer()
                }
            }
        }
    }

    private object InstanceHolder{
        @SuppressLint("StaticFieldLeak")
        val touchMonitor = TouchMonitor()
    }

}
