/*
 * Chooses the URL to prepare and hands it to the video view. A due ad plays from position 0;
 * otherwise the video resumes from the position positionStore saved for its id. Failures are
 * logged, and the error tip is posted to mHandler.
 */
package com.caltetia.yaya.module.common.view;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Video;

/**
 * Runs on the player's work thread: sets the source (the ad first when one is due, else the video
 * from its saved position) and starts preparing it.
 */
class PlayVideoTask implements Runnable {
    final VideoPlayer player;

    PlayVideoTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.videoViewHolderListener == null) {
            return;
        }
        try {
            Video video = player.videoViewHolderListener.getVideo();
            String url;
            if (player.hasAdToPlay()) {
                // A true adSkipped marks that the ad is what plays; the completion handler reads
                // it to start the video itself afterwards.
                player.adSkipped.set(true);
                player.pendingPosition = 0;
                url = video.videoAd.videoUrl;
            } else {
                player.adSkipped.set(false);
                player.pendingPosition = player.positionStore.getPosition(video.id);
                url = video.videoUrl;
            }
            Logger.i("[vp]prepare %s", url);
            player.binding.videoView.setDataSource(url);
            player.binding.videoView.prepareAsync();
        } catch (Throwable e) {
            Logger.e("", e);
            // The tip goes through mHandler because this code runs on a work thread.
            player.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    player.showTip(VideoPlayer.TIP.PLAY_ERROR);
                }
            });
        }
    }
}
