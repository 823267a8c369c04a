/*
 * Opens the charm star list screen from the fragment's activity when tapped.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.caltetia.yaya.module.star.activity.CharmStarListActivity;

/** 打开魅力star列表的点击监听器. */
class StarListClickListener implements View.OnClickListener {
	final StarFragment fragment;

	StarListClickListener(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CharmStarListActivity.start(this.fragment.getActivity());
	}
}
