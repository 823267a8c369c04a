/*
 * When run, makes the fragment's tip view visible and sets the text given at construction; a null
 * view means nothing happens.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

/**
 * Shows the update tip bar with the given text.
 */
class ShowTipRunnable implements Runnable {
    final VideoListFragment fragment;
    final String tip;

    ShowTipRunnable(VideoListFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void run() {
        if (fragment.notifyTip != null) {
            fragment.notifyTip.setVisibility(View.VISIBLE);
            fragment.notifyTip.setText(tip);
        }
    }
}
