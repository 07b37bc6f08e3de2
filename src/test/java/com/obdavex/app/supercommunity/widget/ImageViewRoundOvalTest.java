/*
 * Draws ImageViewRoundOval into a bitmap with Robolectric's native graphics and checks the centre
 * pixel. It covers a solid-colour drawable in the default shape, and a view that switches to a
 * circle after it has already been laid out and drawn.
 */
package com.obdavex.app.supercommunity.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewRoundOvalTest {

    @Test
    public void aPlainColourPlaceholderFillsTheCircle() {
        ImageViewRoundOval view = new ImageViewRoundOval(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, centreShown(view));
    }

    @Test
    public void switchingALaidOutViewToACircleDrawsTheCircle() {
        ImageViewRoundOval view = new ImageViewRoundOval(RuntimeEnvironment.getApplication());
        view.setType(ImageViewRoundOval.TYPE_ROUND_RECT);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // The first draw's colour is ignored; it only makes sure the view has been measured, laid
        // out and drawn as a round rect before the type changes.
        centreShown(view);

        view.setType(ImageViewRoundOval.TYPE_CIRCLE);
        assertEquals(Color.RED, centreShown(view));
    }

    /** Lays the view out at 40 by 40 pixels, draws it, and returns the colour at its centre. */
    private static int centreShown(ImageViewRoundOval view) {
        int size = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 40, 40);
        // A new ARGB_8888 bitmap starts fully transparent, so a draw that paints nothing at the
        // centre reads back as 0 rather than red.
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(20, 20);
    }
}
