/*
 * Sends clicks on the back button of LivePlayController's view to the activity's onBackPressed.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

/**
 * 点击了返回按钮的响应listener<br>
 */
class BackClickListener implements View.OnClickListener {

    /**
     * The controller is kept instead of its activity, so mActivity is read at click time and a
     * later attach takes effect.
     */
    final LivePlayController controller;

    BackClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Same as the system back key: the live activity leaves fullscreen first, then closes.
        // Before attach there is no activity and the click is dropped.
        if (controller.mActivity != null) {
            controller.mActivity.onBackPressed();
        }
    }

}
