package com.jalnoren.plugin.shop.view

import android.app.Activity
import com.jalnoren.plugin.shop.dialog.GoogleFeedbackDialog

/**
 * 非 Google 版的用户反馈：与 Google 版是同一个反馈表单
 */
class ShopFeedbackView(activity: Activity) : GoogleFeedbackDialog(activity)
