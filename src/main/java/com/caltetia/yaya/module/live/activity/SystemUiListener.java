/*
 * Restores fullscreen flags whenever the system bars reappear while the activity is in landscape
 * on KitKat or later.
 */
package com.caltetia.yaya.module.live.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.framework.common.utils.Logger;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	final BaseLivePlayActivity activity;

	SystemUiListener(BaseLivePlayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is showing again. Portrait is
		// left alone, so bars stay visible there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			Logger.d("onSystemUiVisibilityChange", "[bars]setFullScreen");
			activity.setFullscreenFlags();
		}
	}
}
