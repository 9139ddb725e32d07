/*
 * Stand-in for the native ad data of the company's ad SDK (com.ralbetec.jalnoren.ad), which no
 * registry here serves: a native ad and its content.
 */
package com.ralbetec.jalnoren.ad.core.bean

class AdNativeBean(val content: Content?) {
    /** ownBean is the content of an own (house) ad, e.g. an OwnBean. */
    class Content(val ownBean: Any?)
}
