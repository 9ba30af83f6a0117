/*
 * Checks how ScallImagView measures itself under Robolectric. When one side is left unspecified,
 * that side comes from the drawable's width-to-height ratio. Two exact sides are kept as given,
 * and with no drawable the size is 0x0.
 */
package com.IxneNix.Mp3Quran;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScallImagViewTest {

    /**
     * A size of 0 becomes UNSPECIFIED and any other size becomes EXACTLY, so a test passes 0 for
     * the side the view must work out. The result comes back as "widthxheight" so each check fits
     * on one line.
     */
    private static String measure(ScallImagView view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, width == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, height == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    private static ShapeDrawable drawable(int width, int height) {
        ShapeDrawable d = new ShapeDrawable();
        d.setIntrinsicWidth(width);
        d.setIntrinsicHeight(height);
        return d;
    }

    @Test
    public void aZeroSideFollowsTheDrawablesAspectRatio() {
        ScallImagView view = new ScallImagView(RuntimeEnvironment.getApplication());
        // With no drawable, the view measures 0x0 even though both sides are exact.
        assertEquals("0x0", measure(view, 300, 200));
        view.setImageDrawable(drawable(600, 200));
        // The 600x200 drawable is 3:1, so a width of 300 gives 300 / 3 = 100. The next line runs
        // the other way: 200 * 3 = 600.
        assertEquals("300x100", measure(view, 300, 0));
        assertEquals("600x200", measure(view, 0, 200));
        // With both sides exact, the given size wins over the 3:1 ratio.
        assertEquals("300x50", measure(view, 300, 50));
        assertEquals("0x0", measure(view, 0, 0));
        // a drawable with no width would divide by zero: ImageView's own measuring takes over
        view.setImageDrawable(drawable(0, 200));
        // Only the exact width is asserted; the height is not pinned down here.
        assertEquals(300, Integer.parseInt(measure(view, 300, 0).split("x")[0]));
    }
}
