/*
 * Checks that GooglePlayPurchaseHelper works out entitlements from the purchases held by the fake
 * PlayStore, and that pay skips the charge for a product the user owns or for a member. setUp
 * installs the Play Store package so that billing is available. tearDown clears the recorded
 * purchases so they do not grant entitlements in later tests. refresh asks for the owned purchases
 * and drains the main looper so the answer is applied before the assertions.
 */
package com.jalnoren.plugins.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementManager2;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.shop.impl.GoogleAccountRepository;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseHelperTest {

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        // Play Billing is there only with the Play Store app.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    @After
    public void tearDown() {
        PlayStore.clearPurchases();
    }

    private void refresh() {
        GooglePlayPurchaseHelper.INSTANCE.requestOwnedPurchases(null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void entitlementsStayUnpaidUntilTheStoreHoldsAPurchase() {
        refresh();
        assertFalse(GooglePlayPurchaseHelper.INSTANCE.hasNoAd());
        assertFalse(GooglePlayPurchaseHelper.INSTANCE.hasUnlockAll());
        assertFalse(GooglePlayPurchaseHelper.INSTANCE.hasActiveSubscription());
        // With no purchase held, every entitlement is false and ads are still shown.
        assertTrue(RemoveAdsManager.INSTANCE.hasAdToShow());

        // Two in-app products and one subscription are recorded, and each should turn on its own
        // entitlement.
        PlayStore.recordPurchase("remove_ads", BillingClient.ProductType.INAPP);
        PlayStore.recordPurchase("unlock_all", BillingClient.ProductType.INAPP);
        PlayStore.recordPurchase("vip_month", BillingClient.ProductType.SUBS);
        refresh();
        assertTrue(GooglePlayPurchaseHelper.INSTANCE.hasNoAd());
        assertTrue(GooglePlayPurchaseHelper.INSTANCE.hasUnlockAll());
        assertTrue(GooglePlayPurchaseHelper.INSTANCE.hasActiveSubscription());
        // The helper's entitlements must also appear as the matching BBPayHelper flags, which
        // other code reads.
        assertTrue(BBPayHelper.isNoAd() && BBPayHelper.isUnlockAll() && BBPayHelper.isMembers());
        assertFalse(RemoveAdsManager.INSTANCE.hasAdToShow());
        assertEquals(1, GooglePlayPurchaseHelper.INSTANCE.getActivityReceipts().size());
        // The purchased product id also reaches the account repository's purchased list.
        assertTrue(GoogleAccountRepository.getInstance().getPurchasedList().contains("remove_ads"));
    }

    @Test
    public void aMemberOrAnOwnerIsNotChargedAgain() {
        List<String> results = new ArrayList<>();
        // The observer collects each onNext value, and records each error as "error " plus its
        // message, so an unexpected failure shows up in the list.
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                results.add("error " + e.getMessage());
            }

            @Override
            public void onNext(String type) {
                results.add(type);
            }
        };
        // remove_ads is recorded as owned before any pay call, so the first pay has nothing to
        // charge.
        AgreementManager2.INSTANCE.recordOwnPurchases(List.of(new OwnPurchaseBean("remove_ads", null)));
        GooglePlayPurchaseHelper.INSTANCE.pay(PayMethodData.create("remove_ads"), observer, true, false);
        // With the member flag set, a pay for unlock_all, which is not owned, is also expected to
        // be skipped.
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        GooglePlayPurchaseHelper.INSTANCE.pay(PayMethodData.create("unlock_all"), observer, true, false);
        // Both calls answer "2" and neither produces an error.
        assertEquals(List.of("2", "2"), results);
    }
}
