package com.ralbetec.jalnoren.subscribe.base.bean

/**
 * 登录账号的信息
 *
 * @param vipEndTime 会员到期时间（毫秒），0 为没有
 */
class UserInfoBean(val email: String, val vipEndTime: Long)
