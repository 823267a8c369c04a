/*
 * Runs scaleView once after the controller's first global layout. It removes itself first so later
 * layout passes do not rescale.
 */
package com.caltetia.yaya.module.live.view;

import android.view.ViewTreeObserver;

class LivePlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LivePlayController livePlayController;

	LivePlayLayoutListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onGlobalLayout() {
		livePlayController.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		livePlayController.scaleView();
	}
}
