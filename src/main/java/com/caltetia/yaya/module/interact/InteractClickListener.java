/*
 * Click listener for one recommended interact page that opens it in InteractWebActivity through
 * the pager adapter's context.
 */
package com.caltetia.yaya.module.interact;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

/**
 * Opens the tapped recommended interact's web page; fast repeat taps are ignored.
 */
class InteractClickListener implements View.OnClickListener {
	final InteractRecommendFragment.RecommendPagerAdapter adapter;
	final Interact interact;

	InteractClickListener(InteractRecommendFragment.RecommendPagerAdapter adapter, Interact interact) {
		this.adapter = adapter;
		this.interact = interact;
	}

	@Override
	public void onClick(View v) {
		// Both conditions are required: the tap must not be too fast, and the context must be an
		// Activity. Otherwise the tap does nothing.
		if (!UrlUtils.isFastClick() && adapter.mContext instanceof Activity) {
			InteractWebActivity.startInteract((Activity) adapter.mContext, interact);
		}
	}
}
