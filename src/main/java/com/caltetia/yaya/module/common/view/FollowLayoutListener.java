/*
 * One-shot layout listener that unregisters itself, then moves the floating player back over its
 * item, but only when the list layout exists and is still following.
 */
package com.caltetia.yaya.module.common.view;

import android.view.ViewTreeObserver;

/**
 * After the next layout a floating list player is put back over its list item.
 */
class FollowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoPlayer player;

    FollowLayoutListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onGlobalLayout() {
        player.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (player.listVideoLayoutListener != null) {
            BaseListVideoLayout layout = player.listVideoLayoutListener.getListVideoLayout();
            // A layout that has stopped following, for example after the close button, is left
            // alone.
            if (layout != null && layout.isFollowing()) {
                layout.updateFollowView();
            }
        }
    }
}
