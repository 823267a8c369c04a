/*
 * Runnable that shows the bottom comment bar, but only when comments are enabled and the bar
 * exists.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

class ShowBarTask implements Runnable {
	final BaseExtendWebActivity owner;
	
	ShowBarTask(BaseExtendWebActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.commentEnabled && owner.bottomLayout != null) {
			owner.bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
