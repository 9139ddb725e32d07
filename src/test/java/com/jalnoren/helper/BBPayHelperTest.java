/*
 * Checks BBPayHelper's paid flags: with nothing recorded every query is false, and recording NO_AD
 * as paid makes isNoAd and the overall isPaid true, leaving isMembers false, until NO_AD is
 * recorded unpaid again.
 */
package com.jalnoren.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BBPayHelperTest {

    @Test
    public void nothingRecordedIsUnpaid() {
        assertFalse(BBPayHelper.isPaid());
        assertFalse(BBPayHelper.isMembers());
        assertFalse(BBPayHelper.isNoAd());
        assertFalse(BBPayHelper.isUnlockAll());
        assertFalse(BBPayHelper.isUnionVip());
    }

    @Test
    public void aRecordedStateIsPaidUntilRecordedUnpaid() {
        BBPayHelper.setPaid(BBPayHelper.NO_AD, true);
        assertTrue(BBPayHelper.isNoAd());
        assertTrue(BBPayHelper.isPaid());
        assertFalse(BBPayHelper.isMembers());

        BBPayHelper.setPaid(BBPayHelper.NO_AD, false);
        assertFalse(BBPayHelper.isPaid());
    }
}
