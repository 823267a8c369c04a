/*
 * Handles the end of playback. If the controller holds a live parameter and the activity
 * implements LiveIdCallback, the activity receives liveParam.liveAd.activeId as a string. Without
 * a live parameter, playOrComplete(true) is called instead.
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LiveCompletionListener implements IMediaPlayer.OnCompletionListener {

	final LivePlayController livePlayController;

	LiveCompletionListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		Logger.d("[liveplay] here");

		if (livePlayController.hasLiveParam()) {
			if (livePlayController.mActivity instanceof LivePlayController.LiveIdCallback) {
				((LivePlayController.LiveIdCallback) livePlayController.mActivity)
						.onLiveIdChanged(""
								+ livePlayController.liveParam.liveAd.activeId);
			}
		} else {
			livePlayController.playOrComplete(true);
		}
	}
}
