/*
 * Adds a cover image on top of the image header: it swaps in its own layout and sizes the extra
 * image to the same width and height the parent read for its main image.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;

public class CoverImageTop extends ImageTop {

    private ImageView coverTopImg;

    public CoverImageTop(Context context) {
        super(context);
    }

    public CoverImageTop(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    protected void init(Context context, AttributeSet atts) {
        super.init(context, atts);
        coverTopImg = (ImageView) findViewById(R.id.cover_top_img);

        ViewGroup.LayoutParams lp = coverTopImg.getLayoutParams();
        lp.width = getImageWidth();
        lp.height = getImageHeight();
        coverTopImg.setLayoutParams(lp);
    }

    @Override
    protected View inflateLayout() {
        // Uses the context field, which the parent sets before calling this. With a null root, the
        // layout's root gets the frame's default params when it is added.
        return LayoutInflater.from(context).inflate(R.layout.cover_image_top, null);
    }

    public ImageView getCoverTopImg() {
        return coverTopImg;
    }
}
