/*
 * Close-button handler for the introduction panel that reports the tap to the fragment's close
 * listener, which newInstance requires to be non-null.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

class IntroductionCloseClickListener implements View.OnClickListener {
    final VideoIntrouctionFragment fragment;

    IntroductionCloseClickListener(VideoIntrouctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onClose();
    }
}
