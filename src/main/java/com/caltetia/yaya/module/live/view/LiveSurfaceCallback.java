/*
 * Ties the controller's media player to the video surface's lifecycle. The surface is attached as
 * the display when it is created and detached when it is destroyed. On a size change, the scaling
 * mode is reapplied while the player is playing.
 */
package com.caltetia.yaya.module.live.view;

import android.view.SurfaceHolder;

import com.framework.common.utils.Logger;

class LiveSurfaceCallback implements SurfaceHolder.Callback {

	final LivePlayController livePlayController;

	LiveSurfaceCallback(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		Logger.d("surfaceChanged", "[liveplay]here");
		// Any exception thrown while checking or setting the player here is ignored, so a surface
		// change does not propagate an error.
		try {
			if (livePlayController.mediaPlayer != null
					&& livePlayController.mediaPlayer.isPlaying()) {
				livePlayController.mediaPlayer.setVideoScalingMode(2);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.d("surfaceCreated", "[liveplay]here");
		if (livePlayController.mediaPlayer != null) {
			livePlayController.mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.d("surfaceDestroyed", "[liveplay]here");
		if (livePlayController.mediaPlayer != null) {
			livePlayController.mediaPlayer.setDisplay(null);
		}
	}
}
