/*
 * Checks that ShapeBuilder turns sizes and colour resource ids into a GradientDrawable. Radii go
 * through the auto-layout scale, and colour ids are resolved against the app's resources. The
 * drawable is either returned by build or set straight onto a view by into.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.jalnoren.R;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeBuilderTest {

    @Test
    public void solidShapeHasTheScaledRadiusAndTheResourceColour() {
        GradientDrawable drawable = ShapeBuilder.create().cornerRadius(60f).solidColor(R.color.white).build();
        // The radius is not kept as given; the drawable holds AutoLayoutHelper.scale(60f), checked
        // to within 0.001.
        assertEquals(AutoLayoutHelper.scale(60f), drawable.getCornerRadius(), 0.001f);
        // R.color.white is a resource id, and it is resolved to the opaque white 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, drawable.getColor().getDefaultColor());
    }

    @Test
    public void gradientBetweenTwoColourResourcesBecomesTheViewBackground() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        ShapeBuilder.create()
                .gradient(GradientDrawable.Orientation.TOP_BOTTOM, R.color.verify_text, R.color.white)
                .into(view);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, background.getOrientation());
        // Both gradient ids are resolved in the order given, with the start colour first.
        assertArrayEquals(new int[]{context.getColor(R.color.verify_text), 0xFFFFFFFF}, background.getColors());
    }
}
