/*
 * Plain ImageView subclass with only the XML-inflation constructor; it adds no drawing or decoding
 * of its own.
 */
package com.framework.library.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示 gif 的 ImageView；图片由 ImageLoader 设进来（显示第一帧）
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
