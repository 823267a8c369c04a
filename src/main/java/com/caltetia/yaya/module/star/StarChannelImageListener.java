/*
 * Image-load callback that acts only once a load completes. If the fragment is still attached, it
 * shows the fragment's recommend dialog. When the host is a MainActivity whose star-planet tab
 * isn't checked, it instead sets recommendPending so the dialog can wait.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caltetia.yaya.module.MainActivity;

class StarChannelImageListener implements ImageLoadingListener {

    final StarChannelHomeFragment fragment;

    StarChannelImageListener(StarChannelHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap object) {
        // A null activity means the fragment is detached, so the loaded image is ignored.
        if (fragment.getActivity() != null) {
            if (fragment.activity != null && fragment.activity instanceof MainActivity && !((MainActivity) fragment.activity).isStarPlanetTabChecked()) {
                fragment.recommendPending = true;
            } else {
                fragment.showRecommendDialog();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
