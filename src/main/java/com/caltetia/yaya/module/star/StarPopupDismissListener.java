/*
 * Restores the title bar when the star picker popup closes: it puts back the current star's real
 * name, which the switch callback replaced, and refreshes the stars.
 */
package com.caltetia.yaya.module.star;

import android.widget.PopupWindow;

/** star 首页star选择popup关闭事件监听器. */
class StarPopupDismissListener implements PopupWindow.OnDismissListener {
	final StarFragment fragment;

	StarPopupDismissListener(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// Nothing is restored if the title bar or the current star is null.
		if (null != this.fragment.titleBar && null != this.fragment.currentStar) {
			this.fragment.titleBar.getTitleTxt().setText(this.fragment.currentStar.realName);
			this.fragment.titleBar.refreshStars();
		}
	}

}
