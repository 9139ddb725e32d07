/*
 * Holds the remote settings for the paid entry points that remove ads, read by create() through
 * ConfigManager under KEY. Each of the four entries is nullable. Switch, WelcomeRight and
 * InsertAfterDialog each carry an isShow flag, and the last two also carry a showType that
 * ShowType.mapTag turns into a log label. Default values in every constructor let create() fall
 * back to an instance whose entries are all null.
 */
package com.jalnoren.bean

import com.google.gson.JsonSyntaxException
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * 去广告入口的后台配置，远程配置 "remove_ad_entry_config" 的内容；没有配置时各项为 null，
 * 由调用方按不展示处理。
 */
class RemoveAdEntryConfigBean(
    /** 去广告页的看激励视频入口 */
    val rewardRemoveAd: Switch? = null,
    /** 解锁全部页 */
    val unlockAllDialog: Switch? = null,
    /** 欢迎页右侧付费入口 */
    val welcomeRight: WelcomeRight? = null,
    /** 插屏关闭后的去广告弹窗 */
    val insertAfterDialog: InsertAfterDialog? = null,
) {
    class Switch(val isShow: Boolean = false)

    class WelcomeRight(
        val isShow: Boolean = false,
        /** 见 ShowType */
        val showType: Int = ShowType.BRIDGE_DIALOG,
        /** 入口图片地址，为空时用本地图片 */
        val entryImage: String? = null,
    )

    class InsertAfterDialog(
        val isShow: Boolean = false,
        /** 见 ShowType */
        val showType: Int = ShowType.BRIDGE_DIALOG,
        /** 最多展示次数 */
        val showLimit: Int = 0,
    )

    /**
     * 去付费的展示类型
     */
    object ShowType {
        /** 去广告中间弹窗 */
        const val BRIDGE_DIALOG = 100
        /** 商城 */
        const val SHOP = 200
        /** 会员中心 */
        const val MEMBER_CENTER = 300

        /** 展示类型的说明（日志用）；未知类型按去广告弹窗展示 */
        fun mapTag(showType: Int): String {
            // Any value other than SHOP or MEMBER_CENTER falls to the bridge-dialog label,
            // including BRIDGE_DIALOG itself. For example, both 100 and 999 give the same label.
            return when (showType) {
                SHOP -> "商城"
                MEMBER_CENTER -> "会员中心"
                else -> "去广告弹窗"
            }
        }
    }

    companion object {
        const val KEY = "remove_ad_entry_config"

        /** 读取配置；没有或无法解析时返回各项为 null 的配置 */
        fun create(): RemoveAdEntryConfigBean {
            // A fresh all-null instance is passed as the default and is also built on
            // JsonSyntaxException, so a parse failure never reaches the caller. Other exception
            // types still propagate.
            return try {
                ConfigManager.getInstance()
                    .getConfig(KEY, RemoveAdEntryConfigBean(), RemoveAdEntryConfigBean::class.java)
            } catch (e: JsonSyntaxException) {
                RemoveAdEntryConfigBean()
            }
        }
    }
}
