/*
 * When run, blanks and hides the fragment's tip view if it exists, and always resets newItemCount
 * to 0, even when there is no view.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

/**
 * Hides the update tip bar and resets the count of new items.
 */
class HideTipRunnable implements Runnable {
    final VideoListFragment fragment;

    HideTipRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.notifyTip != null) {
            fragment.notifyTip.setText("");
            fragment.notifyTip.setVisibility(View.GONE);
        }
        fragment.newItemCount = 0;
    }
}
