/*
 * Checks the order in which BaseActivity calls its hooks during a normal start, using a page that
 * records each hook as it runs.
 */
package com.ralbetec.jalnoren.baseservice.template;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Page extends BaseActivity {
        /**
         * Each hook appends to this in call order, so the final string shows the sequence.
         */
        final StringBuilder calls = new StringBuilder();

        @Override
        public void initBase() {
            calls.append("initBase;");
            setContentView(new TextView(this));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // enable() is true by default here, so "onCreate;" is appended rather than
            // "disabled;".
            calls.append(enable() ? "onCreate;" : "disabled;");
        }

        @Override
        public void onNotchUpdate(int left, int top, int right, int bottom) {
            // Only the sum of the four insets is recorded; it is 0 on the test device.
            calls.append("notch ").append(left + top + right + bottom).append(';');
        }
    }

    @Test
    public void layoutIsBuiltInsideOnCreateAndTheNotchIsReportedOnceAttached() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // initBase comes before the rest of onCreate, and the notch is reported once after setup.
        assertEquals("initBase;onCreate;notch 0;", page.calls.toString());
    }
}
