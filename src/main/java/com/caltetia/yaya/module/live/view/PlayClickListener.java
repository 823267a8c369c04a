/*
 * Toggles playback on tap, but ignores taps until the controller is prepared. It pauses when
 * mPause is false and resumes when it is true, recording the choice in playBeforePause.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

class PlayClickListener implements View.OnClickListener {

	final LivePlayController livePlayController;

	PlayClickListener(LivePlayController livePlayController){
		this.livePlayController = livePlayController;
	}

	@Override
	public void onClick(View v) {
		if (!livePlayController.prepared) {
			Logger.warn("mPlayClick", "[liveplay]mPrepared=false, so return");
			return;
		}

		if (!livePlayController.mPause) {
			Logger.d("playClick", "[liveplay] pause");
			livePlayController.playBeforePause = false;
			livePlayController.pause();
		} else {
			Logger.d("playClick", "[liveplay] start");
			livePlayController.playBeforePause = true;
			// The surface background is made transparent before resuming so the video shows
			// through it.
			livePlayController.videoSurfaceView.setBackgroundColor(livePlayController.getResources().getColor(
					android.R.color.transparent));
			livePlayController.resume();
		}
	}
}
