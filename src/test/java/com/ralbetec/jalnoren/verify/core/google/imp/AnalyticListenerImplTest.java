/*
 * Calls the verification-and-age-gate analytics listener in a fixed order and compares the lines
 * logged under the Aiolos tag with the expected events, in order and in count. Eight calls yield
 * six expected lines, so some calls log nothing under this tag.
 */
package com.ralbetec.jalnoren.verify.core.google.imp;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticListenerImplTest {

    /**
     * Collects the messages in the order they were logged.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Aiolos")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void verifyAndAgeGateEventsReachTheAnalytics() {
        AnalyticListenerImpl listener = AnalyticListenerImpl.getInstance();
        // The source set here appears after " | " in the show event.
        listener.setFrom("shop");
        listener.onVerifyShow(3, 0, 1);
        listener.onVerifyShow(3, 0, 7);
        listener.onVerifyShow(2, 0, 1);
        listener.onVerifySuccess(1, 0, 1);
        listener.onClickError(1, 0, 1);
        listener.onLock(2, 0, 1);
        listener.ageVerifyResult("通过");
        listener.setShow(false);

        // Read at assertion time, so the expected line carries whatever network string the
        // environment reports.
        String net = NetUtil.getNetString();
        List<String> expected = new ArrayList<>();
        expected.add("event " + AnalyticListenerImpl.EVENT_VERIFY_SHOW + " " + net + " | shop");
        expected.add("event " + AnalyticListenerImpl.EVENT_ANSWER_COUNT + " 验证框爆光");
        expected.add("event " + AnalyticListenerImpl.EVENT_VERIFY_OTHER + " ");
        expected.add("event " + AnalyticListenerImpl.EVENT_CLICK_RESULT + " 错误");
        expected.add("event " + AnalyticListenerImpl.EVENT_AGE_VERIFY_RESULT + " 通过");
        // The last line follows the final call, setShow(false).
        expected.add("event X488CA0DD_13F8_14B7_C37F_28733158CF01 否");
        assertEquals(expected, events());
    }
}
