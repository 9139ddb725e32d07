/*
 * Drives Google Play in-app updates. init, skipped when offline, creates or accepts an
 * AppUpdateManager, requests the update info asynchronously, and registers an install-state
 * listener. shouldUpdate and startUpdateFlow combine that info with a remote config bean loaded
 * lazily by ensureUpdateData. A forced config with IMMEDIATE allowed selects an immediate update;
 * otherwise a flexible prompt is allowed at most once per UTC day, tracked through SpUtil.
 * startUpdateFlow records the chosen type, which the resume methods check before re-querying the
 * info. Everything that touches mAppUpdateManager requires init to have assigned it first.
 */
package com.jalnoren.plugin.googleupdate.common

import android.content.IntentSender
import com.jalnoren.app.App
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.Logger
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.SpUtil
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * @desc Google Play 应用内更新帮助类
 */
object AppUpdateHelper {

    /**
     * Under this key, the epoch day of the last flexible prompt is stored.
     */
    private val SHOW_TIME_KEY = "plugin_google_update_show_time"
    /**
     * Stays null until a received info reports UPDATE_AVAILABLE; while it is null, shouldUpdate
     * and startUpdateFlow return false.
     */
    private var mAppUpdateInfo: AppUpdateInfo? = null
    private var mUpdateDataBean: UpdateDataBean? = null
    /**
     * Remains 0 until update info with an available update arrives.
     */
    var mAvailableVersionCode = 0
    /**
     * Holds -1 (UPDATE_TYPE_NONE) until startUpdateFlow chooses a type; the resume methods compare
     * against it.
     */
    var mUpdateType: Int = -1
    private const val UPDATE_TYPE_NONE = -1
    //注册应用过程中状态修改的监听者
    private lateinit var mInstallStateUpdatedListener: InstallStateUpdatedListener

    /**
     * Starts at 0, so the first reported status that differs from 0 is sent.
     */
    private var mLastInstallStatus = 0

    /**
     * lateinit: if init returned early while offline, any later access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAppUpdateManager: AppUpdateManager

    /**
     * 是否更新
     */
    fun shouldUpdate(): Boolean {
        ensureUpdateData()
        if (mAppUpdateInfo == null) {
            LogUtil.i("PluginGoogleUpdate",
                "data is empty" + (mUpdateDataBean == null).toString() + " " + (mAppUpdateInfo == null).toString())
            return false
        }

        //远程关掉了
        mUpdateDataBean?.let {
            if (!it.isUpdate) {
                LogUtil.i("PluginGoogleUpdate", "关闭自更新")
                return false
            }
        }

        //是否有下载完的apk
        if (mAppUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
            return true
        }

        mUpdateDataBean?.let {
            //强制更新模式
            if (it.isUpdate && it.isForce && mAppUpdateInfo!!.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE)) {
                return true
            }
        }
        //普通模式：每天最多一次
        if (isDifferentDayFromLastShow()) {
            if (mAppUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                return true
            }
        }
        return false
    }

    /**
     * 启动更新流程
     */
    @Throws(IntentSender.SendIntentException::class)
    fun startUpdateFlow(): Boolean {
        ensureUpdateData()
        if (mAppUpdateInfo == null) {
            Logger.d("PluginGoogleUpdate", "data is empty mAppUpdateInfo == null")
            return false
        }
        // A missing config is only logged: isForce becomes false and only the flexible branch can
        // apply. Here isUpdate matters only through isForce.
        if (mUpdateDataBean == null) {
            Logger.d("PluginGoogleUpdate", "data is empty mUpdateDataBean == null")
        }
        val isForce: Boolean = mUpdateDataBean != null && mUpdateDataBean!!.isUpdate && mUpdateDataBean!!.isForce
        Logger.d("PluginGoogleUpdate", "isForce：$isForce")
        val isImmediate = mAppUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        Logger.d("PluginGoogleUpdate", "isImmediate：$isImmediate")
        // Example: with a forced config and IMMEDIATE allowed, the result is IMMEDIATE even if a
        // prompt was already shown today. Otherwise, if the saved day equals today, the result is
        // NONE.
        mUpdateType = if (isForce && isImmediate) {
            AppUpdateType.IMMEDIATE
        } else if (isDifferentDayFromLastShow()) {
            //普通模式：每天最多一次
            if (mAppUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // The day is saved only when FLEXIBLE is chosen, so immediate updates never use up
                // the daily slot.
                saveShowTime()
                AppUpdateType.FLEXIBLE
            } else {
                UPDATE_TYPE_NONE
            }
        } else {
            UPDATE_TYPE_NONE
        }
        Logger.d("PluginGoogleUpdate", "current update type is $mUpdateType")
        if (mUpdateType == UPDATE_TYPE_NONE) {
            return false
        }
        //上报开始更新
        UpdateStatusReporter.onUpdateStarted()
        // Every startUpdateFlowForResult call here passes the same request code, 9008.
        mAppUpdateManager.startUpdateFlowForResult(
            mAppUpdateInfo!!,
            mUpdateType,
            App.getInstance().currentActivity,
            9008
        )
        return true
    }

    /**
     * 获取 app update info
     */
    fun init(appUpdateManager: AppUpdateManager? = null) {
        //网络不畅的情况下，就不需要去 请求最新的应用信息
        if (!NetworkUtil.isNetworkAvailable()) {
            return
        }
        //创建更新应用（可传入现成的，如 Play 的 FakeAppUpdateManager）
        mAppUpdateManager = appUpdateManager ?: AppUpdateManagerFactory.create(App.getInstance())
        // The lookup is asynchronous; until it succeeds, mAppUpdateInfo stays null.
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo -> onAppUpdateInfoReceived(appUpdateInfo) }
        //初始化应用过程监听者
        mInstallStateUpdatedListener = InstallStateUpdatedListener { installState -> onInstallStateChanged(installState) }
        //注册当前的监听者
        mAppUpdateManager.registerListener(mInstallStateUpdatedListener)
    }

    /**
     * 从 配置中获取更新内容
     */
    fun ensureUpdateData() {
        if (mUpdateDataBean == null) {
            // The empty bean is the default passed to getConfig. Once the field is non-null, the
            // config is never reloaded.
            mUpdateDataBean = UpdateDataBean()
            mUpdateDataBean = ConfigManager.getInstance()
                .getConfig("matrix_JalnoRen_Update_Oversea", mUpdateDataBean,
                    UpdateDataBean::class.java)
        }
    }

    /**
     * 以天为单位的当前时间
     */
    private fun currentEpochDay(): Long {
        // Integer division of milliseconds by 86,400,000 gives whole days since the Unix epoch in
        // UTC. For example, 1,000,000,000,000 ms gives day 11574, so the day changes at UTC
        // midnight.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    /**
     * 保存本次展示的时间
     */
    private fun saveShowTime() {
        SpUtil.putLong(SHOW_TIME_KEY, currentEpochDay())
    }

    //是否今天第一次展示
    private fun isDifferentDayFromLastShow(): Boolean {
        // With the default 0, the first check always counts as a different day.
        val epochDay: Long = SpUtil.getLong(SHOW_TIME_KEY, 0L)
        return currentEpochDay() != epochDay
    }

    /**
     * 获取到应用信息的回调
     */
    private fun onAppUpdateInfoReceived(appUpdateInfo: AppUpdateInfo) {
        //是否需要更新 检测远程版本是否高于本地
        val isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        Logger.d("PluginGoogleUpdate", "updateAvailability:$isUpdateAvailable")
        if (isUpdateAvailable) {
            mAppUpdateInfo = appUpdateInfo
            mAvailableVersionCode = appUpdateInfo.availableVersionCode()
            //检测是否允许更新
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE)
            ) {
                Logger.d("PluginGoogleUpdate", "sdk allow update")
            } else {
                Logger.d("PluginGoogleUpdate", "sdk don`t allow update")
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            Logger.i("PluginGoogleUpdate", "DOWNLOADED")
            val activity = App.getInstance().currentActivity
            if (activity != null) {
                mAppUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.IMMEDIATE,
                    activity, 9008
                )
            }
        }
    }

    /**
     * app更新过程中的状态修改
     */
    private fun onInstallStateChanged(installState: InstallState) {
        // Repeated callbacks with an unchanged status are reported only once.
        if (mLastInstallStatus == installState.installStatus()) {
            return
        }
        mLastInstallStatus = installState.installStatus()
        UpdateStatusReporter.reportInstallStatus(mLastInstallStatus)
    }

    fun resumeImmediateUpdate() {
        // Acts only after startUpdateFlow chose IMMEDIATE in this process.
        if (mUpdateType != AppUpdateType.IMMEDIATE) {
            return
        }
        // Fresh info is requested because the stored info may be out of date.
        val appUpdateInfoTask: Task<AppUpdateInfo> = mAppUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo -> resumeInProgressUpdate(appUpdateInfo) }
    }

    fun resumeFlexibleUpdate() {
        if (mUpdateType != AppUpdateType.FLEXIBLE) {
            return
        }
        val appUpdateInfoTask: Task<AppUpdateInfo> = mAppUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo -> resumeDownloadedUpdate(appUpdateInfo) }
    }

    /**
     * 恢复 更新过程中，则触发一次更新
     */
    private fun resumeInProgressUpdate(appUpdateInfo: AppUpdateInfo) {
        //If an in-app update is already running, resume the update. DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        if (appUpdateInfo.updateAvailability()
            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                App.getInstance().currentActivity, 9008)
        }
    }

    private fun resumeDownloadedUpdate(appUpdateInfo: AppUpdateInfo) {
        //If the update is downloaded but not installed, start the update flow. DOWNLOADED
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Restarts the flow with type IMMEDIATE even though it was started as FLEXIBLE.
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                App.getInstance().currentActivity, 9008)
        }
    }

}
