/*
 * Opens the announcement now shown in the carousel as a simple web page with the public title.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

/** 公告点击监听器. */
class StarPublicClickListener implements View.OnClickListener {
	final StarFragment fragment;

	StarPublicClickListener(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null or empty list is logged and ignored.
		if (null == this.fragment.activityList || this.fragment.activityList.isEmpty()) {
			Logger.f("Publics is empty");
			return;
		}

		// pageIndex is shared with the carousel task. It is checked against the list size before
		// use, and an out-of-range index is only logged.
		if (this.fragment.pageIndex < this.fragment.activityList.size()) {
			Logger.d("click public %s", this.fragment.activityList.get(this.fragment.pageIndex).getTitle());

			WebViewActivity.launchSimple(this.fragment.getActivity(), this.fragment.getString(R.string.public_title),
					this.fragment.activityList.get(this.fragment.pageIndex).getStaticUrl());
		} else {
			Logger.f("mCurrPublicIndex = %d, size = %d", this.fragment.pageIndex, this.fragment.activityList.size());
		}
	}
}
