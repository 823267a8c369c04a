/*
 * Switches live playback to FHD when clicked. It hides the definition picker, recolours its
 * options for FHD, and then applies the definition on LivePlayController, in that order.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

class FhdClickListener implements View.OnClickListener {

	final LivePlayController livePlayController;

	FhdClickListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onClick(View view) {
		Logger.d("fhdClick", "[liveplay]fhdClick");

		livePlayController.hideDefinitionLayout();
		livePlayController.updateDefinitionColors(LivePlayController.DType.FHD);
		livePlayController.setDefinition(LivePlayController.DType.FHD);

	}
}
