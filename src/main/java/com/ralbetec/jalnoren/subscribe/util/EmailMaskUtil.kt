package com.ralbetec.jalnoren.subscribe.util

/**
 * 邮箱打码与列表拼接
 */
object EmailMaskUtil {
    /**
     * 只留 @ 前的头两个字符（只有一两个字符时留一个），其余换成 ***，如 alice@mail.com -> al***@mail.com
     */
    fun mask(email: String): String {
        val at = email.indexOf('@').let { if (it < 0) email.length else it }
        val keep = if (at > 2) 2 else minOf(at, 1)
        return email.substring(0, keep) + "***" + email.substring(at)
    }

    /** 用 separator 连起非 null 的项；list 为 null 时为空 */
    fun join(separator: String, list: List<String?>?): String =
        list?.filterNotNull()?.joinToString(separator) ?: ""
}
