package com.caltetia.yaya.module.live.activity;

import master.flame.danmaku.controller.DrawHandler;

/**
 * Starts the danmaku view once its parser and context are prepared; danmakus added before that
 * point are not drawn.
 */
class DanmakuCallback implements DrawHandler.Callback {
    /**
     * Keeps the activity rather than the view, so prepared sees the current field value, including
     * null.
     */
    final LivePlayChatActivity activity;

    DanmakuCallback(LivePlayChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepared() {
        // The view may already be released when the activity is destroyed before preparing ends.
        if (activity.danmakuView != null) {
            activity.danmakuView.start();
        }
    }
}
