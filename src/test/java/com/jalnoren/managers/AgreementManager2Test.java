/*
 * Exercises the AgreementManager2 singleton in two ways. One test records owned purchases and
 * reads them back split into in-app items, modules and the subscription. The other keeps an
 * unfinished payment under its module until the purchase view finishes it. The singleton's state
 * lives across calls, so the first test expects it to be empty before recording.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.purchaseview.common.PurchaseCallbackHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementManager2Test {
    private final AgreementManager2 agreements = AgreementManager2.INSTANCE;

    @Test
    public void recordedPurchasesAreSortedIntoInAppModulesAndSubscription() {
        // Of these three records, getOwnInApp(false) is expected to give 1 and getOwnInApp(true)
        // 2, the module list to start with the record that has a moduleIDList,
        // getPurchaseRecords(true) to give 2, and the 'subs' record to become the user agreement.
        List<OwnPurchaseBean> owned = new Gson().fromJson("["
                + "{sku:'unlock_all',moduleIDList:['m1'],purchaseType:'none',productType:1},"
                + "{sku:'coins',purchaseType:'none',productType:2},"
                + "{sku:'vip_month',purchaseType:'subs',productType:1}]",
                new TypeToken<List<OwnPurchaseBean>>() { }.getType());
        assertEquals(0, agreements.getOwnPurchases().size());
        agreements.recordOwnPurchases(owned);

        assertEquals(3, agreements.getOwnPurchases().size());
        assertEquals(1, agreements.getOwnInApp(false).size());
        assertEquals(2, agreements.getOwnInApp(true).size());
        assertEquals("unlock_all", agreements.getOwnModule().get(0).getSku());
        assertEquals(2, agreements.getPurchaseRecords(true).size());
        assertEquals("vip_month", agreements.getUserAgreement().getSku());
    }

    @Test
    public void anUnfinishedPayStaysPendingForItsModuleUntilThePurchaseViewFinishesIt() {
        PayMethodData pay = PayMethodData.create("", "", "g1", "1.99", "sku1", 1, Collections.singletonList("m1"));
        // onPayFinished files the payment under its module "m1", where getPayMethod finds the same
        // instance.
        agreements.onPayFinished(pay);
        assertSame(pay, agreements.getPayMethod("m1"));

        PurchaseCallbackHolder.INSTANCE.setPayMethod(pay);
        // Finishing through the callback holder that holds this payment clears the pending entry,
        // so the lookup then returns null.
        PurchaseCallbackHolder.INSTANCE.finishPurchase();
        assertNull(agreements.getPayMethod("m1"));
    }
}
