/*
 * Handles player errors by retrying up to a limit, unless the controller has already set
 * liveComplete. Each retry marks playback paused, logs the error, and shows buffering. It then
 * restarts the same way completion does: through the activity's LiveIdCallback when a live
 * parameter exists, otherwise through playOrComplete(true).
 */
package com.caltetia.yaya.module.live.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

class LiveErrorListener implements IMediaPlayer.OnErrorListener {

	final LivePlayController livePlayController;

	LiveErrorListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Logger.v("onError", "[liveplay]here, mLiveComplete="+livePlayController.liveComplete);

		if (!livePlayController.liveComplete) {
			livePlayController.mPause = true;
			switch (what) {
				case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
					Logger.e("MEDIA_ERROR_UNKNOWN", "[liveplay]OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
					break;
				default:
					Logger.e("onError", "[liveplay]OnErrorListener, Error:" + what + ",extra:" + extra);
					break;
			}

			// The counter resets after a failure is reported, and LiveInfoListener zeroes it on
			// any info event. So with no info event in between, errors one to three each retry,
			// and the fourth posts MSG_PLAY_FAILED.
			if (livePlayController.retryCount >= 3) {
				livePlayController.messageHandler.sendEmptyMessage(LivePlayController.MessageHandler.MSG_PLAY_FAILED);
				livePlayController.retryCount = 0;
			} else {
				livePlayController.retryCount++;
				Logger.warn("onError", "[liveplay]mReConnectCountWhenPlayError=" + livePlayController.retryCount);
				livePlayController.messageHandler.sendEmptyMessage(LivePlayController.MessageHandler.MSG_BUFFER_START);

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

		return true;
	}
}
