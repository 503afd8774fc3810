/*
 * Draws a solid anti-aliased circle whose color comes from the two-argument constructor and whose
 * radius is fixed during measurement. onMeasure shrinks the view to a square of the smaller
 * measured side and stores half of it, which onDraw then uses around the view's center.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws a filled circle of the given color.
 */
public class CircleImageView extends View {
    private int radius;
    private int color;

    /**
     * Only this constructor assigns color; the others leave the field at its default of 0.
     */
    public CircleImageView(Context context, int color) {
        this(context, null, 0);
        this.color = color;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        //创建画笔
        @SuppressLint("DrawAllocation") Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//填充
        paint.setStrokeWidth(8);//边框大小
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //以最小值为标准
        int minValue = Math.min(width, height);
        // For a measured 300x200 view, minValue is 200, so radius becomes 100 and the view is set
        // to 200x200.
        radius = minValue / 2;

        //设置布局尺寸
        setMeasuredDimension(minValue, minValue);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }
}
