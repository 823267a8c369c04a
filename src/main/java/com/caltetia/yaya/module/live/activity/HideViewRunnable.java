/*
 * When run, sets the activity's gift animation view to GONE, so it also stops taking layout space.
 */
package com.caltetia.yaya.module.live.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final LivePlayChatActivity activity;

    HideViewRunnable(LivePlayChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.giftAnimationView.setVisibility(View.GONE);
    }
}
