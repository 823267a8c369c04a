/*
 * Draws a circular progress ring entirely in onDraw: first a full background circle, then an arc
 * whose sweep is proportional to progress. setProgress clamps and stores the value under the
 * object's lock and posts a redraw, so it can be called from a non-UI thread. onDraw reads that
 * value to size the arc.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从 12 点钟方向顺时针画出进度弧，进度范围 0 到 100。
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = 0xFFE5E5E5;
    private int progressColor = 0xFFFD9316;
    private float roundWidth;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The stroke is 4dp, converted to pixels with the display density.
        roundWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Half the stroke is subtracted so that the ring's outer edge stays inside the padded
        // content area.
        float radius = size / 2 - roundWidth / 2;
        // A view too small to fit the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(roundWidth);

        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(progressColor);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The arc starts at -90°, which is the top, and sweeps clockwise. For example, progress 25
        // gives 360 × 25 / 100 = 90°.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
