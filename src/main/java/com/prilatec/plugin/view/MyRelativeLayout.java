/*
 * Base layout offering helpers for the weather widgets: builders for text and image views, a
 * two-pass box blur, bitmaps read from assets, and lookups that turn weather text into colors,
 * alarm icon names and a wind rotation. The helpers keep no state, so each result depends only on
 * the arguments.
 */
package com.prilatec.plugin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 天气控件的基类: 创建文字与图片控件, 背景模糊, 本地图标, 以及由天气文字得出的颜色、图标名和风向角度.
 */
public class MyRelativeLayout extends RelativeLayout {
    /**
     * Order matters: an entry's index times 45 is its rotation, so the eight directions run
     * clockwise from north.
     */
    private static final String[] WIND_DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView createTextView(Activity activity, int id, String text, int color) {
        TextView textView = new TextView(activity);
        textView.setId(id);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public MyImageView createImageView(Activity activity, int id, String url) {
        MyImageView imageView = new MyImageView(activity);
        imageView.setId(id);
        // The image load starts here, before the view is attached.
        imageView.setImageURL(url);
        return imageView;
    }

    /**
     * 把控件居中放进一个新的 RelativeLayout
     */
    public RelativeLayout wrapInLayout(Activity activity, View view) {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The view must not already have a parent, or addView throws.
        layout.addView(view, params);
        return layout;
    }

    /**
     * 盒式模糊, 可修改的图片就地模糊, 否则模糊其副本.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // A mutable input is changed in place and returned itself; an immutable one stays
        // untouched and a new ARGB_8888 copy is returned.
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        // The first pass blurs each row into blurred, and the second blurs each column back into
        // pixels. Together they give a square box of side 2 × radius + 1, at about width × height
        // × (2 × radius + 1) steps per pass.
        boxBlur(pixels, blurred, width, height, radius, 1, width);
        boxBlur(blurred, pixels, height, width, radius, width, 1);
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * One pass along lines of length {@code length}: {@code step} moves along a line, {@code next}
     * to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int next) {
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the line ends, so edge pixels average fewer values:
                // with radius 2, i = 0 averages k = 0 to 2 (count 3), while inner pixels average
                // 5. Radius 0 leaves each pixel as it was.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
                // Each channel is averaged separately with integer division, so fractions round
                // down.
                out[start + i * step] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
    }

    /**
     * 从 assets 读取图标, 没有该文件时返回 null
     */
    public Bitmap loadLocalBitmap(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream also returns null when the file is not a decodable image; the stream is
            // closed in every case.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 预警文字的颜色: 按其中的 红/橙/黄/蓝 等级色
     */
    public int getAlarmColor(String alarm) {
        // Colors follow the icon name, so both methods agree on the level of any text.
        switch (getAlarmIconName(alarm)) {
            case "red":
                return 0XFFFF0000;
            case "orange":
                return 0XFFFF7E00;
            case "yellow":
                return 0XFFFFD700;
            case "blue":
                return 0XFF1E90FF;
            default:
                return Color.WHITE;
        }
    }

    /**
     * 预警图标名: red, orange, yellow, blue, 没有等级色时为 white
     */
    public String getAlarmIconName(String alarm) {
        // Checked in the order red, orange, yellow, blue, so a text containing both 红 and 黄 counts
        // as red.
        if (alarm == null) {
            return "white";
        } else if (alarm.contains("红")) {
            return "red";
        } else if (alarm.contains("橙")) {
            return "orange";
        } else if (alarm.contains("黄")) {
            return "yellow";
        } else if (alarm.contains("蓝")) {
            return "blue";
        }
        return "white";
    }

    /**
     * 空气质量文字的颜色 (优, 良, 轻度污染, 中度污染, 重度污染, 严重污染)
     */
    public int getAqiColor(String quality) {
        if (quality == null) {
            return Color.WHITE;
        }
        // Only the six exact strings match; null or any other text, including one with added
        // spaces, gives white.
        switch (quality) {
            case "优":
                return 0XFF00E400;
            case "良":
                return 0XFFFFFF00;
            case "轻度污染":
                return 0XFFFF7E00;
            case "中度污染":
                return 0XFFFF0000;
            case "重度污染":
                return 0XFF99004C;
            case "严重污染":
                return 0XFF7E0023;
            default:
                return Color.WHITE;
        }
    }

    /**
     * 风向图标的旋转角度: 北风 0 度, 按顺时针每个方位 45 度; 其他文字为 0
     */
    public float getWindRotation(String windDirection) {
        // Only an exact match counts: 东风 is index 2 and gives 90, 西北风 gives 315, and any other
        // text, null included, gives 0.
        for (int i = 0; i < WIND_DIRECTIONS.length; i++) {
            if (WIND_DIRECTIONS[i].equals(windDirection)) {
                return i * 45f;
            }
        }
        return 0f;
    }
}
