/*
 * Loads the announcement list for StarFragment and starts its carousel. On start the running
 * carousel is stopped and the index reset. On a result the first title is shown and cycling is
 * scheduled when there is more than one. On failure the announcement bar is hidden.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.SectionListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/** star上方公告任务管理器. */
class StarPublicTaskCallback extends DefaultServiceListener {
	final StarFragment fragment;

	StarPublicTaskCallback(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(final ServiceListener.ActionTypes tag, final Object bindObject) {

		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onAction(tag, bindObject);

		// The pending carousel step is removed before reloading, so an old task does not step
		// through the list being replaced.
		this.fragment.mHandler.removeCallbacks(this.fragment.refreshTask);
		// Resetting to 0 keeps clicks and the carousel on the first entry of the new list.
		this.fragment.pageIndex = 0;
	}

	@Override
	public void onActionResult(final ServiceListener.ActionTypes tag, final Object bindObject,
			final Object returnObject) {
		// Results whose key does not match taskFlag are logged and dropped.
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
			return;
		}

		super.onActionResult(tag, bindObject, returnObject);

		if (returnObject instanceof SectionListParser) {
			// The fetched list replaces activityList, which the click listener and carousel both read.
			this.fragment.activityList = ((SectionListParser) returnObject).getItems();
			if (null != this.fragment.activityList && !this.fragment.activityList.isEmpty()) {
				this.fragment.publicLayout.setVisibility(View.VISIBLE);
				// The first title is shown at once, matching pageIndex 0.
				this.fragment.publicTextSwitcher.setText(this.fragment.activityList.get(0).getTitle());
				// The carousel is posted only with at least two entries; with one, its title just
				// stays.
				if (this.fragment.activityList.size() > 1) {
					this.fragment.mHandler.postDelayed(this.fragment.refreshTask, 3 * 1000);
				}
			} else {
				// A null or empty list hides the bar. A payload of another type changes nothing.
				this.fragment.publicLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes tag, int code, String info, Object returnObject) {
		if (!this.isUserKey(this.fragment.taskFlag)) {
			Logger.e("Invalid task %s", tag.toString());
		}

		super.onActionError(tag, code, info, returnObject);
		// On failure the bar is hidden and the carousel stays stopped.
		this.fragment.publicLayout.setVisibility(View.GONE);
	}
}
