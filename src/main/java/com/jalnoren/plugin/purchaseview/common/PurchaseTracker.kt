/*
 * Records purchase analytics events keyed by SKU through AnalysisManager, with one fixed event id
 * per method; the typed variant also attaches the purchase type as mapped by AgreementManager2.
 */
package com.jalnoren.plugin.purchaseview.common

import android.text.TextUtils
import com.jalnoren.managers.AgreementManager2
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

object PurchaseTracker {
    fun recordPurchaseClick(sku: String?) {
        // TextUtils.isEmpty treats both null and an empty string as empty, so here and in the
        // three sibling methods no event is sent without a SKU.
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("TB1AA88ED_BFD6_DED5_8B0C_969A0A30BDF5", sku)
    }

    fun recordPurchaseExposure(sku: String?) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("O92509661_B5B2_7D61_4657_EF3138606547", sku)
    }

    fun recordPurchaseWithType(sku: String?, type: String) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent(
            "UF2467081_9BAE_451B_6048_4E363D2237AB",
            sku,
            AgreementManager2.toAgreementType(type)
        )
    }

    fun recordPurchaseSuccess(sku: String?) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("D545951A1_866E_EFF8_CFC4_C07F7428F005", sku)
    }
}
