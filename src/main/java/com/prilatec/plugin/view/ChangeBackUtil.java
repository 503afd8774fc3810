package com.prilatec.plugin.view;

import android.graphics.Bitmap;

/**
 * ***********************************************************
 * 把背景图片bitmap分发给已注册的监听.
 * ***********************************************************
 * DISPATCHES THE BACKGROUND BITMAP TO THE REGISTERED LISTENERS.
 */

public class ChangeBackUtil {
    /**
     * Each slot holds at most one listener. Setting a slot replaces its previous listener, and
     * passing null clears it.
     */
    private static ChangeBackInterface firstListener,secondListener,thirdListener,fourthListener;

    /**
     * set second listener
     * @param secondListener second listener
     */
    public static void setSecondListener(ChangeBackInterface secondListener) {
        ChangeBackUtil.secondListener = secondListener;
    }

    /**
     * set third listener
     * @param thirdListener third listener
     */
    public static void setThirdListener(ChangeBackInterface thirdListener) {
        ChangeBackUtil.thirdListener = thirdListener;
    }

    /**
     * set fourth listener
     * @param fourthListener fourth listener
     */
    public static void setFourthListener(ChangeBackInterface fourthListener) {
        ChangeBackUtil.fourthListener = fourthListener;
    }

    /**
     * set first listener
     * @param listener first listener
     */
    public static void setFirstListener(ChangeBackInterface listener) {
        firstListener = listener;
    }

    /**
     * dispatch the background bitmap
     * @param bitmap background bitmap
     */
    public static void dispatchBitmap(Bitmap bitmap){
        // Listeners are called in the fixed order first, second, third, fourth, on the calling
        // thread. Empty slots are skipped, so a dispatch with no listeners does nothing.
        if(firstListener != null){
            firstListener.setBitmap(bitmap);
        }
        if(secondListener != null){
            secondListener.setBitmap(bitmap);
        }
        if(thirdListener != null){
            thirdListener.setBitmap(bitmap);
        }
        if(fourthListener != null){
            fourthListener.setBitmap(bitmap);
        }
    }
}
