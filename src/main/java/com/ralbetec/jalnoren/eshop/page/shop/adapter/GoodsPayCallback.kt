/*
 * Declares a contract for a host that binds pay buttons for goods, reports goods selection and
 * state changes, and decides whether restore and contact-us options show. It also drives loading,
 * dialogs, the restore flow and pay failures, and computes an Int label for a goods item.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData

interface GoodsPayCallback {

    fun bindPayButton(
        view: View,
        state: Int,
        payDataBean: EshopPayDataBean?,
        moduleId: String?,
        goods: GoodsData?,
        btnState: String,
        goodsState: String
    )

    fun isShowRestore(): Boolean

    fun dismissDialog()

    fun isShowContactUs(): Boolean

    fun showRestoreDialog()

    fun isPayEnabled(): Boolean

    fun onPayFailed()

    fun showLoading()

    fun computeGoodsLabel(
        version: String,
        markTags: String?,
        isLimitFree: Boolean,
        payDataBean: EshopPayDataBean?
    ): Int

    fun onGoodsSelected(goods: GoodsData)

    /**
     * Unlike bindPayButton, moduleId and goods are non-null here, and only the view may be null.
     */
    fun onGoodsStateChanged(
        state: Int,
        moduleId: String,
        goods: GoodsData,
        view: View?
    )

    fun onRestoreSuccess()

    fun hideLoading()

}
