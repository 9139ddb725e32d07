/*
 * Acts as the dynamic-proxy handler that TouchMonitor.inject installs on a window. It forwards
 * each Window.Callback call to the wrapped callback, and on a touch-up dispatch it refreshes the
 * monitor first.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.view.MotionEvent
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class WindowCallbackProxy(val callback:Any) : InvocationHandler
{
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {

        if("dispatchTouchEvent" == method?.name){
            val event = args?.get(0) as MotionEvent
            if (MotionEvent.ACTION_UP == event.action){
                TouchMonitor.getInstance().refresh()
            }
        }
        return method?.invoke(callback, *(args ?: emptyArray()))

    }
}
