/*
 * Seek bar handler: during a drag the chosen value goes into seekPosition and the progress and
 * hide tasks are removed. On release it seeks there if the player is playing, then posts those
 * tasks again.
 */
package com.caltetia.yaya.module.common.view;

import android.widget.SeekBar;

/**
 * Dragging the progress bar holds the progress updates and the auto hide; letting go seeks there.
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayer player;

    PlayerSeekBarListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are stored, so progress updates made by code never overwrite
        // seekPosition.
        if (fromUser) {
            player.seekPosition.set(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        player.mHandler.removeCallbacks(player.progressTask);
        player.mHandler.removeCallbacks(player.hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        player.seekPosition.set(progress);
        // When the player is not playing, the position is only stored and no seek happens.
        if (player.isPlayingStatus()) {
            player.loading.set(true);
            player.binding.videoView.seekTo(progress);
            player.mHandler.post(player.progressTask);
        }
        // The auto hide is always rescheduled, even when no seek happened.
        player.mHandler.postDelayed(player.hideControlsTask, 3000);
    }
}
