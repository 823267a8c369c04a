/*
 * Fills and shows the star picker popup under the title bar from the switch request's result, and
 * reports failures as toasts. The loading dialog is closed on both paths. No taskFlag check is
 * made here.
 */
package com.caltetia.yaya.module.star;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

import java.util.List;

/** 切换star监听器. */
class StarSwitchTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarSwitchTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		super.onActionResult(tag, bindObject, returnObject);
		// The loading dialog is closed before the null check, so it closes even when no data came
		// back.
		this.fragment.dismissLoadingDialog();

		if (null == returnObject) {
			return;

		}

		// The payload is treated as a raw List of items for the popup.
		List titledItems = (List) returnObject;

		this.fragment.starSwitchPopup.setStars(titledItems);
		// When the popup is already open, only its stars are replaced.
		if (!this.fragment.starSwitchPopup.isShowing()) {
			this.fragment.starSwitchPopup.showAsDropDown(this.fragment.titleBar);

			// 显示popup
			if (null != this.fragment.currentStar) {
				// The title reads switch_star while the popup is open; StarPopupDismissListener
				// puts back the star's name on dismiss.
				this.fragment.titleBar.getTitleTxt().setText(R.string.switch_star);
			} else {
				Logger.f("null == mCurrStar");
			}
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		super.onActionError(tag, code, info, returnObject);
		this.fragment.dismissLoadingDialog();
		// Code 9000 gets the no_network_to_remind toast. Other codes show the server's info, or
		// the server_err string when info is empty.
		if (code == 9000) {
			this.fragment.showToastRes(R.string.no_network_to_remind);
		} else {
			this.fragment.showToastText(StringUtils.isEmpty(info) ? this.fragment.getResources().getString(
					R.string.server_err)
					: info);
		}
	}

}
