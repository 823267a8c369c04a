/*
 * Fetches the followed-star list for StarFragment and refreshes its star data. Key mismatches
 * against taskFlag are only logged. Each result and error ends the pull-to-refresh. When no stars
 * are usable, a non-empty cache is kept as is.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.StarListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/** 关注star列表任务管理器. */
class StarListTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarListTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);

	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		// Refresh is completed before the payload is checked, so the spinner stops whatever comes
		// back.
		super.onActionResult(tag, bindObject, returnObject);

		this.fragment.refreshView.onRefreshComplete();

		if (returnObject instanceof StarListParser) {
			if (this.fragment.applyFocusedStars(((StarListParser) returnObject).getStars())) {
				// The fragment redraws its star data only after applyFocusedStars accepts the
				// list.
				this.fragment.refreshStarData();
			} else {
				Logger.f("%s stars is empty", tag.toString());
				if (this.fragment.focusedStarCount() > 0) {
					Logger.f("server not return stars and cache star exists, so do nothing");
				} else {
					// With no cached stars, progress is hidden here only. The stars are cleared
					// and the list is hidden so that the empty state shows alone.
					this.fragment.progressLayout.hide();
					this.fragment.titleBar.setStars(null);
					this.fragment.refreshView.setVisibility(View.GONE);
					this.fragment.errorHolder.showEmptyState(0, false, 0);
				}
			}
		} else {
			// A payload of another type is only logged; progress and list visibility are left
			// unchanged.
			Logger.f("%s data should be starlist", tag.toString());
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionError(tag, code, info, returnObject);
		this.fragment.refreshView.onRefreshComplete();

		// On failure, cached stars stay on screen. Otherwise the list is hidden and the error code
		// is shown in its place.
		if (this.fragment.focusedStarCount() > 0) {
			Logger.f("server not return stars and cache star exists, so do nothing");
		} else {
			this.fragment.progressLayout.hide();
			this.fragment.titleBar.setStars(null);
			this.fragment.refreshView.setVisibility(View.GONE);
			this.fragment.errorHolder.showErrorCode(code, 0);
		}
	}
}
