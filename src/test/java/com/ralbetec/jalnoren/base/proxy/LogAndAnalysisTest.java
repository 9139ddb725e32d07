/*
 * Checks the text that the logging and analytics helpers write to the Android log, read back
 * through ShadowLog.
 */
package com.ralbetec.jalnoren.base.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.log.LogSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogAndAnalysisTest {

    @Test
    public void logLinesJoinTheirPartsAndAskSuppliersForText() {
        // Tags go in brackets ahead of the message parts, and the parts are joined with spaces. A
        // LogSupplier part is asked for its value, which gives "[shop] price 42".
        LogUtil.addTags("shop").log("Eshop", "price", (LogSupplier) () -> 42);
        AnalysisManager.recordEvent("E1", "a", "b");
        // Ending an event that was never started writes nothing, which is why only two Aiolos
        // lines follow.
        AnalysisManager.aiolos().endEvent("never started");
        AnalysisManager.aiolos().startEvent("E2");
        AnalysisManager.aiolos().endEvent("E2");

        assertEquals("[shop] price 42", ShadowLog.getLogsForTag("Eshop").get(0).msg);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Aiolos");
        assertEquals(2, events.size());
        // recordEvent joins its arguments with " | ".
        assertEquals("event E1 a | b", events.get(0).msg);
        assertTrue(events.get(1).msg.startsWith("event E2 duration="));
    }
}
