/*
 * Subclasses the platform VideoView with just its three standard constructors and adds no
 * behaviour of its own.
 */
package com.framework.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放视频的控件（系统的 VideoView）
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
