/*
 * Delayed Runnable that reveals PublishPostsActivity's emoji layout only if emojiPanelShown is
 * still true when it runs.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

/**
 * Shows the emoji panel 50 ms after it was asked for, once the keyboard has begun to hide; if it
 * was closed again meanwhile it stays hidden.
 */
class DataChangeListener implements Runnable {

    final PublishPostsActivity activity;

    DataChangeListener(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is read at run time, not when posting, which is what lets a close within the
        // delay win.
        if (activity.emojiPanelShown) {
            activity.emojiLayout.setVisibility(View.VISIBLE);
        }
    }
}
