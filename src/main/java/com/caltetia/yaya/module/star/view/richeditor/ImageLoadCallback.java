/*
 * Image-loader listener for one inserted block: it holds the editor for its width, the block
 * layout for the close button and the image view to resize. Both outcomes of the load end with the
 * close button shown.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.symeren.app.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sizes an inserted image block to the picture once it has loaded, keeping its aspect ratio at
 * the block's width, and then shows the block's close button.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {

    final RichTextEditor editor;
    final RelativeLayout layout;
    final ImageView imageView;

    ImageLoadCallback(RichTextEditor editor, RelativeLayout layout, ImageView imageView) {
        this.editor = editor;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && loadedImage.getWidth() > 0) {
            // The block is as wide as the editor minus its side padding; e.g. a 1000x500 picture
            // in a 700 px block is 350 px high.
            int width = editor.getWidth() - editor.getPaddingLeft() - editor.getPaddingRight();
            // Before the editor is laid out its width is 0, and the image keeps the height its
            // layout params already have.
            if (width > 0) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = width * loadedImage.getHeight() / loadedImage.getWidth();
                imageView.setLayoutParams(params);
            }
        }
        showClose();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A picture that fails still gets the close button, so it can be taken out again.
        showClose();
    }

    private void showClose() {
        // The close button is looked up inside this block only, so the buttons of other blocks
        // stay as they are.
        View closeView = layout.findViewById(R.id.image_close);
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
    }
}
