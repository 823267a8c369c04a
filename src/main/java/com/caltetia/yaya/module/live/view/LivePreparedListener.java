/*
 * Handles the player becoming prepared. It records the video size on the controller and sets
 * scaling mode 2. It starts playback unless the activity is paused, or the device is off Wi-Fi
 * while cacheManager is enabled. Either way, the error flag is cleared and the controls are shown.
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LivePreparedListener implements IMediaPlayer.OnPreparedListener {

	final LivePlayController livePlayController;

	LivePreparedListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		Logger.d("prepared live", "[liveplay]prepared live");
		// 获取视频大小
		livePlayController.mVideoWidth = livePlayController.mediaPlayer
				.getVideoWidth();
		livePlayController.mVideoHeight = livePlayController.mediaPlayer
				.getVideoHeight();
		Logger.v("onPrepared", String.format("[liveplay]video size[%d, %d]",
				livePlayController.mVideoWidth, livePlayController.mVideoHeight));

		// set scale mode
		livePlayController.mediaPlayer
				.setVideoScalingMode(2);

		if (livePlayController.activityPaused
				|| (!livePlayController.isWifi && livePlayController.cacheManager
				.isEnabled())) {
			Logger.warn("onPrepared",
					String.format("[liveplay]mOnPause=%b, mHasNetWork=%b, mIsWifi=%b, getShowHintVideoNoWifi=%b",
							livePlayController.activityPaused, livePlayController.hasNetwork,
							livePlayController.isWifi, livePlayController.cacheManager.isEnabled()));
		} else {
			// prepared becomes true only when playback starts here. When start is held back,
			// prepared is left unchanged, and PlayClickListener ignores taps while it is false.
			livePlayController.mediaPlayer.start();
			livePlayController.prepared = true;
		}

		livePlayController.playError = false;
		livePlayController.showControls();
	}
}
