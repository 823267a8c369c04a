/*
 * Advances the announcement carousel one step, shows that title, then reposts the fragment's
 * refreshTask after 3 seconds to keep cycling.
 */
package com.caltetia.yaya.module.star;

/** 公告轮播任务. */
class PublicCarouselTask implements Runnable {
	final StarFragment fragment;

	PublicCarouselTask(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.pageIndex++;
		// The index wraps to the start: with 3 items it goes 2, then 0.
		if (this.fragment.pageIndex >= this.fragment.activityList.size()) {
			this.fragment.pageIndex = 0;
		}

		this.fragment.publicTextSwitcher.setText(this.fragment.activityList.get(this.fragment.pageIndex).getTitle());

		this.fragment.mHandler.postDelayed(this.fragment.refreshTask, 3 * 1000);
	}
}
