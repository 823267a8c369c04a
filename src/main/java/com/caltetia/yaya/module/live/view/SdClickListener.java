/*
 * Applies SD playback on click. It hides the definition list, colours the options to mark SD, and
 * then sets SD on the controller.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

class SdClickListener implements View.OnClickListener {

	final LivePlayController livePlayController;

	SdClickListener(LivePlayController livePlayController) {
		this.livePlayController = livePlayController;
	}

	@Override
	public void onClick(View view) {
		Logger.d("sdClick", "[liveplay]sdClick");

		livePlayController.hideDefinitionLayout();
		livePlayController.updateDefinitionColors(LivePlayController.DType.SD);
		livePlayController.setDefinition(LivePlayController.DType.SD);
	}
}
