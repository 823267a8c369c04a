/*
 * Last of the chained loads of StarFanTopFragment, started once the top list is in. Unlike the
 * other callbacks, its start only clears isUserLoaded and does not show the progress layout.
 * Success or failure sets the flag again and calls hideLoadingIfReady.
 */
package com.caltetia.yaya.module.star.fragment;

import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * Loads the login user's score rank under this star and puts it first in the top list.
 */
class UserCallback extends DefaultServiceListener {
	final StarFanTopFragment fragment;

	UserCallback(StarFanTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes types, Object param) {
		super.onAction(types, param);
		fragment.isUserLoaded = false;
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes types, Object param, Object result) {
		super.onActionResult(types, param, result);
		if (result instanceof StarRankInfo.ScoreRank) {
			StarRankInfo.ScoreRank scoreRank = (StarRankInfo.ScoreRank) result;
			// The rank is tagged with the fragment's star id before it is added, and a result of
			// another type adds nothing.
			scoreRank.starId = fragment.star.id;
			fragment.adapter.addItem(0, 0, scoreRank);
		}
		fragment.isUserLoaded = true;
		fragment.pageCount = 0;
		fragment.hideLoadingIfReady();
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes types, int errorCode, String errorString, Object param) {
		super.onActionError(types, errorCode, errorString, param);
		fragment.isUserLoaded = true;
		fragment.pageCount = errorCode;
		fragment.hideLoadingIfReady();
	}
}
