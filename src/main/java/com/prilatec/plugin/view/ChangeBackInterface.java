/*
 * Single-method interface for receivers of a background bitmap.
 */
package com.prilatec.plugin.view;

import android.graphics.Bitmap;

/**
 * 接收ChangeBackUtil分发的背景图片.
 */
public interface ChangeBackInterface {
    void setBitmap(Bitmap bitmap);
}
