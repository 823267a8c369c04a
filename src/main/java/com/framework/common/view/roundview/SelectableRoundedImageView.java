/*
 * ImageView that clips its drawing to a rounded rectangle whose four corners can differ.
 * setCornerRadius converts dp to pixels, fills the radii array in the order Path.addRoundRect
 * reads it and asks for a redraw. onDraw rebuilds the path at the current size on every draw, so
 * it follows resizes.
 */
package com.framework.common.view.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 四个角可以分别设圆角（dp）的 ImageView
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * Eight values, an x and a y radius per corner; all zero until setCornerRadius, which gives
     * square corners.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 左上、右上、左下、右下四个角的圆角，单位 dp
     */
    public void setCornerRadius(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // addRoundRect reads corners clockwise from top-left, so bottom-right comes third and
        // bottom-left last, each written twice as its x,y pair.
        float[] px = {dp2px(leftTop), dp2px(rightTop), dp2px(rightBottom), dp2px(leftBottom)};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = px[i];
            radii[2 * i + 1] = px[i];
        }
        invalidate();
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
