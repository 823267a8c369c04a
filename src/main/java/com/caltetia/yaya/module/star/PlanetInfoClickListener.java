/*
 * Opens the info web page for a tapped headline cell, looked up by the headline id.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Headline;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;

/** info click listener. */
class PlanetInfoClickListener implements View.OnClickListener {
	final StarPlanetFragment.PlanetInfoHolder holder;
	final Headline info;

	PlanetInfoClickListener(StarPlanetFragment.PlanetInfoHolder holder, Headline info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Taps that come too fast after the previous one are ignored, so the page does not open
		// twice.
		if (UrlUtils.isFastClick()) {
			return;
		}

		InfoWebViewActivity.launchById(holder.fragment.activity, info.id);
	}
}
