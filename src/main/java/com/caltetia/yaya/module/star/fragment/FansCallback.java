/*
 * Handles the reward-tier request of StarFanTopFragment by writing straight into the fragment's
 * fields. The start shows the progress layout and clears isFansLoaded. Success or failure sets the
 * flag again before hideLoadingIfReady, so that check sees this load as ended.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * Loads the fans' reward tiers into the list and keeps the grow-up url as the top fan's tip.
 */
class FansCallback extends DefaultServiceListener {
	final StarFanTopFragment fragment;

	FansCallback(StarFanTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes types, Object param) {
		super.onAction(types, param);
		fragment.progressLayout.show();
		fragment.isFansLoaded = false;
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes types, Object param, Object result) {
		super.onActionResult(types, param, result);
		if (result instanceof FanInfoParser) {
			FanInfoParser parser = (FanInfoParser) result;
			// The tip url is taken even when the reward list is empty, and a result of another
			// type leaves both the tip and the list untouched.
			fragment.tipText = parser.growUpMethodUrl;
			if (parser.praiseList == null || parser.praiseList.isEmpty()) {
				Logger.e("Fan rewards is empty, reward url = %s", fragment.tipText);
			} else {
				fragment.adapter.setRewards(parser);
			}
		}
		fragment.isFansLoaded = true;
		fragment.pageCount = 0;
		fragment.hideLoadingIfReady();
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes types, int errorCode, String errorString, Object param) {
		super.onActionError(types, errorCode, errorString, param);
		fragment.isFansLoaded = true;
		// On failure the error code is kept in pageCount, which success resets to 0.
		fragment.pageCount = errorCode;
		fragment.hideLoadingIfReady();
	}
}
