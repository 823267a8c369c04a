/*
 * Fetches the current star's rank for StarFragment. On a result the rank row is shown and its text
 * is set; on failure the row is hidden.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/** 获取star排行任务管理器. */
class StarRankTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarRankTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		// On start a key mismatch is only logged.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);
	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		// A result whose key does not match taskFlag is logged and dropped, leaving the rank row
		// as it was.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
			return;
		}

		super.onActionResult(tag, bindObject, returnObject);

		// The row is made visible only when the payload is a RankBean; any other payload leaves it
		// unchanged.
		if (returnObject instanceof RankBean) {
			this.fragment.rankLayout.setVisibility(View.VISIBLE);
			RankBean rankBean = (RankBean) returnObject;
			this.fragment.updateRankText(rankBean.getRank());
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionError(tag, code, info, returnObject);
		// On failure the row is hidden, whatever the task key.
		this.fragment.rankLayout.setVisibility(View.GONE);
	}
}
