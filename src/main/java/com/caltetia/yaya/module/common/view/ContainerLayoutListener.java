/*
 * One-shot layout listener: it unregisters itself on its first call, then moves the player to the
 * top left corner if the screen is in landscape.
 */
package com.caltetia.yaya.module.common.view;

import android.view.ViewTreeObserver;

/**
 * In landscape a floating list player covers the whole screen, so after the next layout it is put
 * at the top left corner.
 */
class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoPlayer player;

    ContainerLayoutListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onGlobalLayout() {
        player.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (player.isLandscape()) {
            player.setX(0);
            player.setY(0);
        }
    }
}
