package com.jalnoren.plugin.googleupdate.bean

/**
 * 远程配置 matrix_JalnoRen_Update_Oversea
 * Without a config the update stays on and is not forced.
 */
class UpdateDataBean {
    /** 是否开启自更新 */
    var isUpdate: Boolean = true
    /** 是否强制更新 */
    var isForce: Boolean = false
}
