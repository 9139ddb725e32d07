/*
 * Covers two main-thread helpers under Robolectric's paused main looper. For the tag-keyed event
 * bus, it checks that posts reach only their tag's observers and stop once the subscription is
 * unsubscribed. For the handler utility, it checks that delayed tasks wait their full delay, can
 * be cancelled, and that immediate UI work runs at once.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class RxBusAndHandlerTest {

    @Test
    public void aPostReachesTheObserversOfItsTagUntilTheyUnsubscribe() {
        List<Object> registered = new ArrayList<>();
        List<Object> auto = new ArrayList<>();
        // This subscription is never unsubscribed, so it receives both posts to the tag.
        RxBus.get().register("TEST_TAG", String.class).subscribe(registered::add);
        Subscription subscription = RxBus.get().autoUnRegister("TEST_TAG", String.class).subscribe(auto::add);

        RxBus.get().post("TEST_TAG", "first");
        // A post to another tag reaches neither list.
        RxBus.get().post("OTHER_TAG", "other");
        subscription.unsubscribe();
        RxBus.get().post("TEST_TAG", "second");

        assertEquals(List.of("first", "second"), registered);
        // The auto subscription stops receiving after unsubscribe, so it holds only the first
        // post.
        assertEquals(List.of("first"), auto);
    }

    @Test
    public void aDelayedTaskRunsAfterItsDelayUnlessCancelled() {
        List<String> ran = new ArrayList<>();
        Runnable kept = () -> ran.add("kept");
        Runnable cancelled = () -> ran.add("cancelled");
        HandlerUtil.postTaskDelay(kept, 1000);
        HandlerUtil.postTaskDelay(cancelled, 1000);
        // Cancelling before the delay ends removes only that task; the other stays queued.
        HandlerUtil.cancel(cancelled);

        // At 999 ms of the 1000 ms delay nothing has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(ran.isEmpty());
        // The last millisecond reaches the delay, and only the uncancelled task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("kept"), ran);

        // The test runs on the main thread, and the task has run without idling the looper, so it
        // ran inline.
        HandlerUtil.runOnUiThread(() -> ran.add("now"));
        assertEquals(List.of("kept", "now"), ran);
    }
}
