/*
 * Receives buffering-progress updates from the ksyun IMediaPlayer and only logs the reported
 * value. It changes no controller state.
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LiveBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

	final LivePlayController livePlayController;

	LiveBufferingListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int i) {
		Logger.d("onBufferingUpdate", "[liveplay]i=" + i);
	}
}
