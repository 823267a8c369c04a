/*
 * Handles a tap on one thumbnail of an ImageGridAdapter. When the adapter has a listener, it
 * passes the position and the adapter's whole image list to that listener. Otherwise it opens
 * ImageShowActivity itself, but only if the adapter's context is an Activity.
 */
package app.discover;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.module.common.ImageShowActivity;

class ImageClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick(position, adapter.imageList);
        } else if (adapter.context != null && adapter.context instanceof Activity) {
            // With no listener and a non-Activity context, such as the application context the
            // grid adapter falls back to, the tap is ignored.
            Logger.i(adapter.TAG, "onClickImage clicked position=" + position);
            // The thumb size of 400 matches the 400x400 thumbnails that ImageGridAdapter.getView
            // requests.
            ImageShowActivity.startWithThumbSize((Activity) adapter.context,
                    adapter.imageList, position, true, 400);
        }
    }

}
