package com.ralbetec.jalnoren.base.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.log.LogSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonAndLogTest {

    static class Bean {
        String name;
        int count;
    }

    @Test
    public void aBeanSurvivesTheRoundTripAndBadJsonThrows() {
        Bean bean = new Bean();
        bean.name = "gold";
        bean.count = 3;
        Bean back = GsonUtils.fromJson(JsonUtil.toJson(bean), Bean.class);
        assertEquals("gold", back.name);
        assertEquals(3, back.count);
        List<Bean> list = JsonUtil.fromJson("[{\"name\":\"a\"}]", new TypeToken<List<Bean>>() {
        }.getType());
        assertEquals("a", list.get(0).name);
        try {
            JsonUtil.fromJson("{name:", Bean.class);
            throw new AssertionError("no exception");
        } catch (JsonSyntaxException expected) {
            // Callers wrap the parse where they can bear bad text.
        }
    }

    @Test
    public void logLinesJoinTheirPartsAndAskSuppliersForText() {
        LogUtil.addTags("shop").log("Eshop", "price", (LogSupplier) () -> 42);
        AnalysisManager.recordEvent("E1", "a", "b");
        AnalysisManager.aiolos().endEvent("never started");
        AnalysisManager.aiolos().startEvent("E2");
        AnalysisManager.aiolos().endEvent("E2");

        assertEquals("[shop] price 42", ShadowLog.getLogsForTag("Eshop").get(0).msg);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Aiolos");
        assertEquals(2, events.size());
        assertEquals("event E1 a | b", events.get(0).msg);
        assertTrue(events.get(1).msg.startsWith("event E2 duration="));
    }
}
