/*
 * First of the chained loads of StarFanTopFragment: only a non-empty top-fan result starts the
 * reward and top-list loads, and the top-list callback in turn starts the user load. Each end path
 * marks every load that can no longer run as done, so those flags read as finished.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;

import java.util.List;

/**
 * Loads the star's top fan and puts it at the head of the list; once it is there, the rewards and
 * the top list are loaded.
 */
class StarCallback extends DefaultServiceListener {
	final StarFanTopFragment fragment;

	StarCallback(StarFanTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes types, Object param) {
		super.onAction(types, param);
		fragment.progressLayout.show();
		fragment.isStarLoaded = false;
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes types, Object param, Object result) {
		super.onActionResult(types, param, result);
		// A result that is not a DateParser is treated like an empty list.
		List ranks = result instanceof DateParser ? ((DateParser) result).monthIndexList : null;
		if (ranks == null || ranks.isEmpty()) {
			// without the top fan the other loads don't start, so they count as done
			Logger.f("No fan rank one");
			fragment.isFansLoaded = true;
			fragment.isTopLoaded = true;
			fragment.isUserLoaded = true;
		} else {
			// Only the first entry is used, and it is stored on the fragment before the follow-up
			// loads start.
			fragment.starInfo = (FanPraiseInfo) ranks.get(0);
			fragment.adapter.addItem(0, new TypedData(1862270988, fragment.starInfo));
			fragment.loadFansList();
			fragment.loadTopList();
		}
		fragment.isStarLoaded = true;
		fragment.pageCount = 0;
		fragment.hideLoadingIfReady();
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes types, int errorCode, String errorString, Object param) {
		super.onActionError(types, errorCode, errorString, param);
		// After a failure here none of the chained loads run, so all four flags are set.
		fragment.isStarLoaded = true;
		fragment.isFansLoaded = true;
		fragment.isTopLoaded = true;
		fragment.isUserLoaded = true;
		fragment.pageCount = errorCode;
		fragment.hideLoadingIfReady();
	}
}
