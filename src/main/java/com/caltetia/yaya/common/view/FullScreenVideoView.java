/*
 * Stretches a video view to fill whatever space the parent offers.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.framework.common.view.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure runs first and its result is then replaced. getDefaultSize(0, spec)
        // returns the spec's size for exact and at-most specs and 0 for unspecified ones, so the
        // video's own aspect ratio is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                             getDefaultSize(0, heightMeasureSpec));

    }

}
