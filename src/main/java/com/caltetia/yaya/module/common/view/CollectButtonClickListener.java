/*
 * Toggles the favourite state of the current video through VideoCollector. The player's collected
 * flag flips only when that call returns true, so a failed request leaves the button as it was.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

import com.caltetia.yaya.common.bean.Video;

/**
 * Adds the playing video to the favourites, or removes it when it is already there.
 */
class CollectButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    CollectButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Without a view holder listener there is no video to collect.
        if (player.videoViewHolderListener == null) {
            return;
        }
        Video video = player.videoViewHolderListener.getVideo();
        if (player.collected.get()) {
            if (VideoPlayer.VideoCollector.cancelCollect(video)) {
                player.collected.set(false);
            }
        } else {
            if (VideoPlayer.VideoCollector.collect(video)) {
                player.collected.set(true);
            }
        }
    }
}
