package com.ralbetec.jalnoren.eshop

/**
 * Plain Int codes; DEFAULT (-1) lies outside the 0..10 range used by the real states.
 */
object PayState {
    const val DEFAULT = -1 // 默认

    const val DATA_EMPTY = 0  /*置空*/
    const val LIMIT_FREE = 1  /*限免*/
    const val VIP_USER = 2    /*会员提示*/
    const val PURCHASED = 3   /*已购买*/
    const val NOT_PURCHASED = 4 /*未购买*/
    const val VERSION_OLD = 5 /*版本老旧*/
    const val FREE_TRY = 6 /*免费试读*/
    const val NEW = 7 /*最新*/
    const val HOT = 8  /*最热*/

    const val DISCOUNT = 9 /*全局优惠券 可领取*/
    const val DISCOUNT_SPE = 10 /*专属优惠券 可领取*/
}
