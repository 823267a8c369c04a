/*
 * Resizes the loaded image's parent block to the bitmap's aspect ratio once the picture arrives.
 */
package com.caltetia.yaya.module.star.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Used only for images whose size the content did not give: once loaded, the image block gets
 * the picture's height for its current width.
 */
class ImageLoadingCallback extends SimpleImageLoadingListener {

    ImageLoadingCallback(RichContentView view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        // A zero width would divide by zero below, and a missing view or bitmap leaves nothing to
        // size.
        if (imageView == null || loadedImage == null || loadedImage.getWidth() <= 0) {
            return;
        }
        // The block is the image's parent layout; e.g. a 800x600 picture in a 1080 px block
        // makes it 810 px high.
        View block = (View) imageView.getParent();
        if (block != null) {
            ViewGroup.LayoutParams params = block.getLayoutParams();
            // Before layout the block's width is 0 and the block keeps its height. Integer
            // division drops the remainder: a 1000 px block with a 300x200 picture gets 666.
            if (params != null && block.getWidth() > 0) {
                params.height = block.getWidth() * loadedImage.getHeight() / loadedImage.getWidth();
                block.setLayoutParams(params);
            }
        }
    }
}
