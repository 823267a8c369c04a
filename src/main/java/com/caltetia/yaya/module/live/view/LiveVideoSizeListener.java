/*
 * Updates the stored video size when the player reports a new one, and reapplies scaling mode 2.
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LiveVideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {

	final LivePlayController livePlayController;

	LiveVideoSizeListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
								   int sarDen) {
		// A change is taken only once both stored dimensions are positive, as after
		// LivePreparedListener has recorded them. A report equal to the stored size does nothing.
		// The new size is read back from the player, not from the callback's width and height.
		if (livePlayController.mVideoWidth > 0 && livePlayController.mVideoHeight > 0) {
			if (width != livePlayController.mVideoWidth
					|| height != livePlayController.mVideoHeight) {
				livePlayController.mVideoWidth = mp.getVideoWidth();
				livePlayController.mVideoHeight = mp.getVideoHeight();
				Logger.d("onVideoSizeChanged", String.format(
						"[liveplay]video size[%d, %d]", livePlayController.mVideoWidth,
						livePlayController.mVideoHeight));

				if (livePlayController.mediaPlayer != null) {
					// set scale mode
					livePlayController.mediaPlayer
							.setVideoScalingMode(2);

				}
			}
		}
	}
}
