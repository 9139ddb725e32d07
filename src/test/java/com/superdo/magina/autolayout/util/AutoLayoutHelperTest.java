package com.superdo.magina.autolayout.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.superdo.magina.autolayout.AutoLayoutUtil;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AutoLayoutHelperTest {

    @Before
    public void designIsTwiceTheScreen() {
        AutoLayoutUtil.setDesignSize(1080, 1920, AutoLayoutUtil.Orientation.LANDSCAPE);
    }

    @Test
    public void designSizesAndMarginsAreScaledByTheScreenRatio() {
        assertEquals(0.5f, AutoLayoutUtil.getScale(), 0.001f);
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new FrameLayout.LayoutParams(7, 9));
        AutoLayoutHelper.setViewLayout(view, 200f, 0f, 20f, 10f, 0f, -8f);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(100, lp.width);
        assertEquals("a height of 0 is left as it was", 9, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(5, lp.topMargin);
        assertEquals(-4, lp.bottomMargin);
    }

    @Test
    public void autoLayoutsScaleOnlyTheXmlSizesGivenInPx() {
        AutoFrameLayout layout = new AutoFrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout.LayoutParams lp = layout.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "300px")
                .addAttribute(android.R.attr.layout_height, "40dp")
                .addAttribute(android.R.attr.layout_marginTop, "16px")
                .build());
        assertEquals(150, lp.width);
        assertEquals(40, lp.height);
        assertEquals(8, lp.topMargin);
    }
}
