package com.ralbetec.jalnoren.ad.strategy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/** Runs the ad page that a page started over itself, as the system runs the two pages. */
public final class AdPages {
    private AdPages() {
    }

    /**
     * Brings up the ad page that the host started, hands it to whileShown, closes it with its close
     * button and brings the host back; the host is stopped under the full-screen ad meanwhile.
     */
    public static void showAndClose(ActivityController<?> host, Consumer<AdActivity> whileShown) {
        Intent shown = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        host.pause().stop();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, shown).setup();
        whileShown.accept(ad.get());
        ViewGroup page = (ViewGroup) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause();
        host.restart().resume();
        ad.stop().destroy();
    }
}
