/*
 * One listener can serve every image, since the position comes from the clicked view's tag.
 */
package com.caltetia.yaya.module.star.view;

import android.app.Activity;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.module.common.ImageShowActivity;

/**
 * Opens the image viewer on all images of the content, starting at the tapped one; its position
 * among the images is kept in the view's tag_image_position tag.
 */
class ImageClickListener implements View.OnClickListener {

    final RichContentView view;

    ImageClickListener(RichContentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object position = v.getTag(R.id.tag_image_position);
        // Nothing opens unless the content view's context is an Activity and the tag holds an
        // Integer. The image list is read at click time.
        if (view.getContext() instanceof Activity && position instanceof Integer) {
            ImageShowActivity.start((Activity) view.getContext(), view.getImageList(), (Integer) position);
        }
    }
}
