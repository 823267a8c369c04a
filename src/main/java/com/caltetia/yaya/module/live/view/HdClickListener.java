/*
 * Selects HD playback on click. It closes the definition picker, highlights HD among the options,
 * and then sets HD as the controller's definition.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

class HdClickListener implements View.OnClickListener {

	final LivePlayController livePlayController;

	HdClickListener(LivePlayController livePlayController){
		this.livePlayController = livePlayController;
	}

	@Override
	public void onClick(View view) {
		Logger.d("hdClick", "[liveplay]hdClick");

		livePlayController.hideDefinitionLayout();
		livePlayController.updateDefinitionColors(LivePlayController.DType.HD);
		livePlayController.setDefinition(LivePlayController.DType.HD);
	}
}
