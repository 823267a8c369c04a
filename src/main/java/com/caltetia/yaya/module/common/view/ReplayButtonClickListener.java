/*
 * On a click, hides the replay view, clears the finished flag and only then calls play(), so
 * play() runs with both flags already false.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * Plays a finished video again from the start.
 */
class ReplayButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    ReplayButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.replayShown.set(false);
        player.finished.set(false);
        player.play();
    }
}
