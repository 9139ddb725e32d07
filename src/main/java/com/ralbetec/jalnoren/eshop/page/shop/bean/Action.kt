/*
 * Describes a home refresh message as a key and a goods id, with constant strings that name the
 * tags and keys such messages use.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * Both fields are read-only once constructed.
 */
class Action(
    val key:String,
    val goodsId:String
){
    companion object{
        const val TAG = "HOME_REFRESH_ACTION"

        const val KEY_REFRESH_ITEM_PRICE = "KEY_REFRESH_ITEM_PRICE"

        const val KEY_REFRESH_ITEM = "KEY_REFRESH_ITEM"

        const val TAG_REFRESH_ALL_ITEM = "TAG_REFRESH_ALL_ITEM"

        const val TAG_KEY_REWARD_RESULT ="TAG_KEY_REWARD_RESULT"

        @Deprecated("不用了")
        const val KEY_REFRESH_ITEM_STATE_AND_PRICE = "KEY_REFRESH_ITEM_STATE_AND_PRICE"
        @Deprecated("废弃，以后也不用了")
        const val KEY_REFRESH_ITEM_WHEN_NET_CHANGE = "KEY_REFRESH_ITEM_WHEN_NET_CHANGE"
    }
}
