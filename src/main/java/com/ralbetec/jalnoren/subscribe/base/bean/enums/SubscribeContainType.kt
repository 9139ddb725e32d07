/*
 * Content type of a source; GAME is its only constant, labelled by des.
 */
package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * 来源内容的类型
 */
enum class SubscribeContainType(val des: String) {
    GAME("游戏")
}
