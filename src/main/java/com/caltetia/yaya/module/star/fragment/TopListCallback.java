/*
 * Handles the month top-list request that starts after the top fan has loaded. The same first
 * entry backs both the header row and the first rank row. Only a non-empty list goes on to
 * loadUserInfo, and an empty list or a failure marks the user load as done instead.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the month's top fans, numbered from 1 in list order, under a header of the first one;
 * then the login user's own rank is loaded.
 */
class TopListCallback extends DefaultServiceListener {
	final StarFanTopFragment fragment;

	TopListCallback(StarFanTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes types, Object param) {
		super.onAction(types, param);
		fragment.progressLayout.show();
		fragment.isTopLoaded = false;
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes types, Object param, Object result) {
		super.onActionResult(types, param, result);
		if (result instanceof DateParser) {
			List ranks = ((DateParser) result).monthIndexList;
			if (ranks == null || ranks.isEmpty()) {
				Logger.e("Month ranks is empty");
				// the user's rank is not loaded without a top list
				fragment.isUserLoaded = true;
			} else {
				List<BaseBean> rows = new ArrayList<>();
				for (int i = 0; i < ranks.size(); i++) {
					FanPraiseInfo info = (FanPraiseInfo) ranks.get(i);
					// Ranks follow list order, so three entries become ranks 1, 2 and 3. The rank
					// is written into the entry objects themselves.
					info.rank = i + 1;
					rows.add(info);
				}
				// The header gets the first entry object, which is the same object that opens the
				// rows.
				fragment.adapter.setHeader(new TypedData(1862270991, ranks.get(0)));
				fragment.adapter.addItemsAt(0, rows);
				fragment.loadUserInfo();
			}
		}
		fragment.isTopLoaded = true;
		fragment.pageCount = 0;
		fragment.hideLoadingIfReady();
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes types, int errorCode, String errorString, Object param) {
		super.onActionError(types, errorCode, errorString, param);
		// A failure also clears the wait for the user's rank, since loadUserInfo is only called on
		// success.
		fragment.isUserLoaded = true;
		fragment.isTopLoaded = true;
		fragment.pageCount = errorCode;
		fragment.hideLoadingIfReady();
	}
}
