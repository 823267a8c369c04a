/*
 * Reacts to player info events, and each event clears the retry count used by LiveErrorListener.
 * If the activity is paused, or the device is off Wi-Fi while cacheManager is enabled, playback is
 * paused and nothing else happens. Otherwise the controller is marked prepared and error-free, and
 * the video surface is made transparent. Buffering messages are then posted to or removed from
 * messageHandler.
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LiveInfoListener implements IMediaPlayer.OnInfoListener {

	final LivePlayController livePlayController;

	LiveInfoListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Logger.d("[liveplay] [%d-%d]", what, extra);
		Logger.d("[liveplay] mOnPause = %b", livePlayController.activityPaused);

		livePlayController.retryCount = 0;
		if (livePlayController.activityPaused
				|| (!livePlayController.isWifi && livePlayController.cacheManager
				.isEnabled())) {
			Logger.e("[liveplay] mOnPause = %b, mHasNetWork = %b, mIsWifi = %b, getShowHintVideoNoWifi = %b",
					livePlayController.activityPaused,
					livePlayController.hasNetwork, livePlayController.isWifi,
					livePlayController.cacheManager.isEnabled());
			livePlayController.mPause = false;
			livePlayController.pause();
			return false;
		}

		livePlayController.prepared = true;
		livePlayController.playError = false;
		livePlayController.videoSurfaceView
				.setBackgroundColor(livePlayController.getResources().getColor(
						android.R.color.transparent));
		//buffering start
		if (701 == what) {
			// The buffering indicator waits 2 s before showing. For any definition except SD, the
			// switch hint waits 10 s. A buffering end inside those windows removes both pending
			// messages, so short stalls show nothing.
			livePlayController.messageHandler.sendEmptyMessageDelayed(
					LivePlayController.MessageHandler.MSG_BUFFER_START, 2000);
			if (livePlayController.definition != LivePlayController.DType.SD) {
				livePlayController.messageHandler.sendEmptyMessageDelayed(
						LivePlayController.MessageHandler.MSG_SWITCH_HINT_SHOW, 10000);
			}
		} else if (702 == what) {
			//buffering end
			livePlayController.messageHandler
					.removeMessages(LivePlayController.MessageHandler.MSG_BUFFER_START);
			livePlayController.messageHandler
					.removeMessages(LivePlayController.MessageHandler.MSG_SWITCH_HINT_SHOW);
			livePlayController.messageHandler
					.sendEmptyMessage(LivePlayController.MessageHandler.MSG_BUFFER_END);
			livePlayController.messageHandler
					.sendEmptyMessage(LivePlayController.MessageHandler.MSG_SWITCH_HINT_HIDE);
		} else {
			livePlayController.messageHandler
					.sendEmptyMessage(LivePlayController.MessageHandler.MSG_BUFFER_END);
		}
		return false;
	}
}
