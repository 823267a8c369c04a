/*
 * Image loading listener that makes the home page's ad dialog wait for its picture to load
 * successfully.
 */
package com.caltetia.yaya.module.recreation;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the recommend ad dialog only once its image has loaded.
 */
class AdLoadListener extends SimpleImageLoadingListener {
    final HomeFragment fragment;

    AdLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skips a fragment that has already lost its activity and a null bitmap, so the dialog
        // never opens over a missing image.
        if (fragment.getActivity() != null && loadedImage != null) {
            fragment.showAdDialog();
        }
    }

    /**
     * A failed load is dropped on purpose here, so no dialog appears for that ad.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
