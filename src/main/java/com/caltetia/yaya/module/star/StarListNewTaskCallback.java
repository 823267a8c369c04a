/*
 * Fetches the followed-star list for StarFragmentNew and drives its loading, empty and error
 * views. Key mismatches against taskFlag are logged in all three callbacks and never stop
 * processing. When the server gives no stars, already cached stars are kept; only with none cached
 * are the stars cleared and an empty or error state shown.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.StarListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/** 关注star列表任务管理器. */
class StarListNewTaskCallback extends DefaultServiceListener {
	final StarFragmentNew fragment;

	StarListNewTaskCallback(StarFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);

		// Before the request, any error view is hidden, the title bar and title are shown, and the
		// progress layout is shown.
		this.fragment.errorHolder.hide();
		this.fragment.titleBar.setVisibility(View.VISIBLE);
		this.fragment.titleBar.showTitle();
		this.fragment.progressLayout.show();
	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionResult(tag, bindObject, returnObject);

		// Progress is hidden on any result, before the payload type is checked.
		this.fragment.progressLayout.hide();

		if (returnObject instanceof StarListParser) {
			// applyFocusedStars returns false when the list is not applied, which this code treats
			// as empty.
			if (!this.fragment.applyFocusedStars(((StarListParser) returnObject).getStars())) {
				Logger.f("%s stars is empty", tag.toString());
				if (this.fragment.focusedStarCount() > 0) {
					Logger.f("server not return stars and cache star exists, so do nothing");
				} else {
					// With nothing cached, the title bar's stars are cleared and the empty state
					// is shown.
					this.fragment.titleBar.setStars(null);
					this.fragment.errorHolder.showEmptyState(0, false, 0);
				}
			}
		} else {
			// A payload of another type is only logged, so the views stay as they are with
			// progress hidden.
			Logger.f("%s data should be starlist", tag.toString());
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionError(tag, code, info, returnObject);
		this.fragment.progressLayout.hide();

		// On failure the cache decides the same way: cached stars stay on screen, otherwise the
		// error code is shown.
		if (this.fragment.focusedStarCount() > 0) {
			Logger.f("server not return stars and cache star exists, so do nothing");
		} else {
			this.fragment.titleBar.setStars(null);
			this.fragment.errorHolder.showErrorCode(code, 0);
		}
	}
}
