/*
 * CircleImageView measures itself as a square on the smaller of two exact sizes and draws a filled
 * disc in the colour passed to its constructor. Native graphics mode renders the drawing into a
 * real bitmap, so its pixels can be read back.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageViewTest {

    @Test
    public void measuresSquareOnTheSmallerSideAndFillsACircleOfItsColour() {
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication(), Color.RED);
        // With exact sizes of 300 by 200, the smaller side of 200 becomes both the width and the
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre (100,100) and the point (100,5), 5 px below the top edge on the centre line,
        // lie inside the circle of radius 100; the corners (2,2) and (197,197) lie outside it and
        // stay transparent, 0.
        assertEquals(Color.RED, bitmap.getPixel(100, 100));
        assertEquals(Color.RED, bitmap.getPixel(100, 5));
        assertEquals(0, bitmap.getPixel(2, 2));
        assertEquals(0, bitmap.getPixel(197, 197));
    }
}
