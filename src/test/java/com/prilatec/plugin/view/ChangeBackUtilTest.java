/*
 * ChangeBackUtil keeps four static listener slots, and dispatchBitmap calls the filled ones in
 * slot order, whatever order they were set in. The test fills three slots out of order and checks
 * both that order and that each listener receives the very same bitmap instance.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangeBackUtilTest {

    @After
    public void clearSlots() {
        // The slots are static, so they are cleared after each test to keep a listener from
        // reaching into the next one.
        ChangeBackUtil.setFirstListener(null);
        ChangeBackUtil.setSecondListener(null);
        ChangeBackUtil.setThirdListener(null);
        ChangeBackUtil.setFourthListener(null);
    }

    @Test
    public void dispatchHandsTheBitmapToTheSetListenersInOrderSkippingEmptySlots() {
        List<String> calls = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ChangeBackUtil.setFourthListener(b -> calls.add("fourth" + (b == bitmap)));
        ChangeBackUtil.setFirstListener(b -> calls.add("first" + (b == bitmap)));
        ChangeBackUtil.setThirdListener(b -> calls.add("third" + (b == bitmap)));

        ChangeBackUtil.dispatchBitmap(bitmap);

        assertEquals(List.of("firsttrue", "thirdtrue", "fourthtrue"), calls);
    }
}
